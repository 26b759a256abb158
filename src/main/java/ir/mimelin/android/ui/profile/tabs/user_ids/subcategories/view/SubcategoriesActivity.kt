/*
 * onCreate sets the title from the intent extras, then attaches the view and asks the presenter
 * for invitees, which come back through showInvitees. onDestroy releases the presenter before the
 * base class tears down.
 */
package ir.mimelin.android.ui.profile.tabs.user_ids.subcategories.view

import android.os.Bundle
import android.widget.LinearLayout
import android.widget.TextView
import app.analytics.ShowType
import app.analytics.SubcategoryType
import dagger.hilt.android.AndroidEntryPoint
import ir.mimelin.android.R
import javax.inject.Inject
import phonenumber.InviteesListResponse
import subcategoriespresenter.SubcategoriesPresenter
import subcategoriesview.SubcategoriesView

/**
 * The invitees of an invite id ("TYPE" REFER_ID with the id), or those left from deleted ids
 * ("SHOW_TYPE" SHOW_DELETEDREFERID_INVITEES): the title names the id, the list shows the invitee
 * counts the server reports.
 */
@AndroidEntryPoint
class SubcategoriesActivity : Hilt_SubcategoriesActivity(), SubcategoriesView {

    @Inject
    lateinit var mPresenter: SubcategoriesPresenter<SubcategoriesView>

    private val tvTitle: TextView get() = findViewById(R.id.tvTitle)
    private val llInvitees: LinearLayout get() = findViewById(R.id.llInvitees)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_subcategories)

        // as? yields null for a missing extra or one of another type; then neither branch below
        // matches and the title stays empty.
        val type = intent?.getSerializableExtra("TYPE") as? SubcategoryType
        val showType = intent?.getSerializableExtra("SHOW_TYPE") as? ShowType
        // REFER_ID is tested first, so it wins when both extras are set; a referral with no id
        // also gives an empty title.
        tvTitle.text = when {
            type == SubcategoryType.REFER_ID -> type.myReferId?.id.orEmpty()
            showType == ShowType.SHOW_DELETEDREFERID_INVITEES -> getString(R.string.invite_way_with_id)
            else -> ""
        }

        mPresenter.attachView(this)
        mPresenter.loadInvitees()
    }

    override fun onDestroy() {
        mPresenter.release()
        super.onDestroy()
    }

    override fun showInvitees(groups: List<InviteesListResponse.Group>) {
        // Cleared first, so each call replaces the rows; there is one text row per group, showing
        // its count.
        llInvitees.removeAllViews()
        groups.forEach { group ->
            llInvitees.addView(TextView(this).apply { text = group.count.toString() })
        }
    }
}
