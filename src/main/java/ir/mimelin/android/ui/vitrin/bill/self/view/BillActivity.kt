package ir.mimelin.android.ui.vitrin.bill.self.view

import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.fragment.app.Fragment
import com.google.android.material.tabs.TabLayout
import dagger.hilt.android.AndroidEntryPoint
import ir.mimelin.android.R
import ir.mimelin.android.ui.vitrin.bill.myBills.MyBillsFragment
import ir.mimelin.android.ui.vitrin.bill.services.BillServiceFragment
import javax.inject.Inject

/**
 * The bills screen of the home grid: the user's saved bills and paying a bill by its bill id and
 * payment id, one tab each. The "page" extra ("0" or "1") picks the tab shown first.
 */
@AndroidEntryPoint
class BillActivity : Hilt_BillActivity() {

    /** Written by the container's injector. */
    @Inject
    lateinit var presenter: presenter.TransactionPresenter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val tabs = TabLayout(this).apply {
            addTab(newTab().setText(R.string.my_bills))
            addTab(newTab().setText(R.string.bill_payment_by_id))
        }
        setContentView(LinearLayout(this).apply {
            orientation = LinearLayout.VERTICAL
            layoutDirection = View.LAYOUT_DIRECTION_RTL
            addView(tabs, LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT))
            addView(FrameLayout(context).apply { id = R.id.container },
                LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f))
        })
        tabs.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) = show(tab.position)
            override fun onTabUnselected(tab: TabLayout.Tab) {}
            override fun onTabReselected(tab: TabLayout.Tab) {}
        })
        val page = intent?.getStringExtra("page")?.toIntOrNull()?.coerceIn(0, 1) ?: 0
        if (savedInstanceState == null) {
            if (page == 0) show(0) else tabs.getTabAt(page)?.select()
        }
    }

    private fun show(position: Int) {
        val fragment: Fragment = if (position == 0) MyBillsFragment() else BillServiceFragment().apply { arguments = Bundle() }
        supportFragmentManager.beginTransaction().replace(R.id.container, fragment).commit()
    }
}
