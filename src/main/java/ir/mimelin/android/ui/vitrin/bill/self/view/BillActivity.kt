package ir.mimelin.android.ui.vitrin.bill.self.view

import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import androidx.fragment.app.FragmentContainerView
import androidx.navigation.NavOptions
import androidx.navigation.fragment.NavHostFragment
import com.google.android.material.tabs.TabLayout
import dagger.hilt.android.AndroidEntryPoint
import ir.mimelin.android.R
import javax.inject.Inject

/**
 * The bills screen of the home grid, a host of the bill nav graph: the user's saved bills, paying
 * a bill by its bill id and payment id, and the bill inquiry with the bill cart, one tab each. The
 * "page" extra ("0", "1" or "2") picks the tab shown first.
 */
@AndroidEntryPoint
class BillActivity : Hilt_BillActivity() {

    /** Written by the container's injector. */
    @Inject
    lateinit var presenter: presenter.TransactionPresenter

    private val destinations = intArrayOf(R.id.myBillsFragment, R.id.billServiceFragment, R.id.batchInquiryFragment)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val tabs = TabLayout(this).apply {
            addTab(newTab().setText(R.string.my_bills))
            addTab(newTab().setText(R.string.bill_payment_by_id))
            addTab(newTab().setText(R.string.bill_cart))
        }
        setContentView(LinearLayout(this).apply {
            orientation = LinearLayout.VERTICAL
            layoutDirection = View.LAYOUT_DIRECTION_RTL
            addView(tabs, LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT))
            addView(FragmentContainerView(context).apply { id = R.id.container },
                LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f))
        })
        if (savedInstanceState == null) {
            val host = NavHostFragment.create(R.navigation.bill_nav_graph)
            supportFragmentManager.beginTransaction().replace(R.id.container, host).setPrimaryNavigationFragment(host).commitNow()
        } else {
            val current = (supportFragmentManager.findFragmentById(R.id.container) as? NavHostFragment)?.navController?.currentDestination?.id
            val restored = if (current == null) -1 else destinations.indexOf(current)
            if (restored > 0) tabs.getTabAt(restored)?.select()
        }
        tabs.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) = show(tab.position)
            override fun onTabUnselected(tab: TabLayout.Tab) {}
            override fun onTabReselected(tab: TabLayout.Tab) {}
        })
        val page = intent?.getStringExtra("page")?.toIntOrNull()?.coerceIn(0, destinations.size - 1) ?: 0
        if (savedInstanceState == null && page != 0) tabs.getTabAt(page)?.select()
    }

    /** Each tab's screen replaces the one shown, over the saved bills (the graph's start). */
    private fun show(position: Int) {
        val navController = (supportFragmentManager.findFragmentById(R.id.container) as NavHostFragment).navController
        if (position == 0) navController.popBackStack(R.id.myBillsFragment, false)
        else navController.navigate(destinations[position], null,
            NavOptions.Builder().setPopUpTo(R.id.myBillsFragment, false).build())
    }
}
