/*
 * Builds the whole screen in code: three text rows, a banner image, a tab strip and a frame with
 * id container that holds the current page. Four collectors bound to the view's lifecycle write
 * the shared view model's flows into those views. A separate coroutine sends the requests that
 * make the view model fill those flows. Selecting a tab calls show, which swaps the page in the
 * container through the child fragment manager.
 */
package ir.mimelin.android.ui.income.self.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import app.analytics.CardUtils
import app.analytics.loadImage
import com.google.android.material.tabs.TabLayout
import intent.MainIntent
import ir.mimelin.android.R
import ir.mimelin.android.ui.income.tabs.ids.view.MyIdsFragment
import ir.mimelin.android.ui.income.tabs.invitees.view.InviteesFragment
import ir.mimelin.android.ui.income.tabs.learn.LearnIncomeFragment
import ir.mimelin.android.ui.main.viewmodel.MainViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.combine

/**
 * The income tab of the main screen: today's profit, the latest profits, the invitee counts and
 * the income banner from the main view model, above three pages (invite friends, my invite ids,
 * learn to earn).
 */
class IncomeFragment : Fragment() {
    @Inject
    lateinit var presenter: incomepresenter.IncomePresenter<Any>

    /**
     * Scoped to the host activity, so every fragment of the main screen reads from and sends
     * requests to the same view model instance.
     */
    private val viewModel: MainViewModel by activityViewModels()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val ctx = requireContext()
        // Local factory for the plain text rows; the padding values are raw pixels.
        fun text() = TextView(ctx).apply { setPadding(24, 8, 24, 8) }
        val profit = text()
        val profits = text()
        val invitees = text()
        val banner = ImageView(ctx).apply { visibility = View.GONE }
        val tabs = TabLayout(ctx).apply {
            addTab(newTab().setText(R.string.invite_friends))
            addTab(newTab().setText(R.string.my_invite_ids))
            addTab(newTab().setText(R.string.learn_to_earn))
        }
        tabs.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            // Only a new selection swaps pages; reselecting the current tab leaves its page as it
            // is.
            override fun onTabSelected(tab: TabLayout.Tab) = show(tab.position)
            override fun onTabUnselected(tab: TabLayout.Tab) {}
            override fun onTabReselected(tab: TabLayout.Tab) {}
        })
        // Each collector pauses while the view is stopped and is cancelled with the view's
        // lifecycle, so the captured views are not written after they are gone.
        viewLifecycleOwner.lifecycleScope.launchWhenStarted {
            // A null profit is shown as a formatted zero.
            viewModel.getTodayProfitFlow().collectLatest { profit.text = getString(R.string.today_profit, CardUtils.formatPrice(it ?: 0)) }
        }
        viewLifecycleOwner.lifecycleScope.launchWhenStarted {
            // Shows one formatted amount per line; a null list clears the text.
            viewModel.getLatestProfits().collectLatest { list ->
                profits.text = list?.joinToString("\n") { CardUtils.formatPrice(it.amount) }.orEmpty()
            }
        }
        viewLifecycleOwner.lifecycleScope.launchWhenStarted {
            // combine waits until both counts have emitted once, then rewrites the text whenever
            // either changes; a null count is shown as "0".
            viewModel.getTotalInviteesCount().combine(viewModel.getLastWeekInviteesCount()) { total, week -> total to week }
                .collectLatest { (total, week) -> invitees.text = getString(R.string.invitees_count, total ?: "0", week ?: "0") }
        }
        viewLifecycleOwner.lifecycleScope.launchWhenStarted {
            viewModel.getIncomeBannerFlow().collectLatest { data ->
                data?.elements?.firstOrNull()?.image?.url?.let {
                    banner.visibility = View.VISIBLE
                    loadImage(banner, it, 0)
                }
            }
        }
        // Runs on the fragment's own lifecycle rather than the view's; the results arrive through
        // the flows collected above.
        lifecycleScope.launchWhenCreated {
            viewModel.getIntentChannel().send(MainIntent.GetTodayUserProfit)
            viewModel.getIntentChannel().send(MainIntent.GetTotalInvitees)
            viewModel.getIntentChannel().send(MainIntent.GetLastWeekInvitees)
            viewModel.getIntentChannel().send(MainIntent.GetIncomeBanner)
            viewModel.getIntentChannel().send(MainIntent.GetMinCreditTransfer)
        }
        // On a fresh start the first tab's page goes in. After a restore, the child fragment
        // manager brings back the page it already held.
        if (savedInstanceState == null) show(0)
        return LinearLayout(ctx).apply {
            orientation = LinearLayout.VERTICAL
            // Lays the rows and tabs out right to left, whatever the device locale.
            layoutDirection = View.LAYOUT_DIRECTION_RTL
            listOf(profit, profits, invitees, banner, tabs).forEach {
                addView(it, LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT))
            }
            // Zero height with weight 1 lets the page container take all the height the rows above
            // leave free.
            addView(FrameLayout(context).apply { id = R.id.container },
                LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f))
        }
    }

    private fun show(position: Int) {
        // Positions follow the order the tabs were added; any position other than 0 or 1 falls to
        // the learn page.
        val page: Fragment = when (position) {
            0 -> InviteesFragment.newInstance {}
            1 -> MyIdsFragment.newInstance()
            else -> LearnIncomeFragment.newInstance()
        }
        // replace removes the previous page, so the container holds one page at a time. commit
        // runs the change later, by which point the container is part of the returned view.
        childFragmentManager.beginTransaction().replace(R.id.container, page).commit()
    }
}
