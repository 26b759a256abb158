/*
 * onCreate wires the submit button, then attaches the view to the presenter and asks it to load.
 * The presenter answers through showGuides, showMessageDefault and onUserIdAdded, and the
 * presenter is released in onDestroy.
 */
package ir.mimelin.android.ui.profile.tabs.user_ids.add.view

import android.app.Activity
import android.os.Bundle
import android.widget.EditText
import android.widget.TextView
import adduseridview.AddUserIdView
import app.user.AddUserContract
import com.google.android.material.button.MaterialButton
import dagger.hilt.android.AndroidEntryPoint
import ir.mimelin.android.R
import javax.inject.Inject
import markup.MarkupResponse

/**
 * Makes a new invite id: shows the id guide, sends the typed id, and closes with RESULT_OK once
 * it was added, so the ids list reloads.
 */
@AndroidEntryPoint
class AddUserIdActivity : Hilt_AddUserIdActivity(), AddUserIdView {

    @Inject
    lateinit var mPresenter: AddUserContract<AddUserIdView>

    /**
     * These getters look the view up on every access, so they work only after setContentView.
     */
    private val tvGuide: TextView get() = findViewById(R.id.tvGuide)
    private val etUserId: EditText get() = findViewById(R.id.etUserId)
    private val btnSubmit: MaterialButton get() = findViewById(R.id.btnSubmit)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_add_id)
        btnSubmit.setText(R.string.save_button)
        btnSubmit.setOnClickListener {
            // The id is trimmed before sending, so "  abc " is sent as "abc"; all-blank input
            // shows the required error and sends nothing.
            val id = etUserId.text.toString().trim()
            if (id.isEmpty()) {
                etUserId.error = getString(R.string.this_feild_required)
                return@setOnClickListener
            }
            mPresenter.addUser(id)
        }
        mPresenter.attachView(this)
        mPresenter.loadData()
    }

    override fun onDestroy() {
        mPresenter.release()
        super.onDestroy()
    }

    override fun showGuides(items: ArrayList<MarkupResponse.Markup>) {
        // Each markup becomes its title and description on separate lines with nulls dropped, and
        // markups are split by a blank line. For example, (A, null) and (B, C) give A, then a
        // blank line, then B and C on their own lines.
        tvGuide.text = items.joinToString("\n\n") { listOfNotNull(it.title, it.description).joinToString("\n") }
    }

    override fun showMessageDefault(message: String) = showMessage(message)

    override fun onUserIdAdded(id: String) {
        setResult(Activity.RESULT_OK)
        finish()
    }
}
