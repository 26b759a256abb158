/*
 * Hosts the main screen. It builds the layout from MainScreenUi, puts the home showcase in the
 * content area and swaps fragments there as bottom-bar tabs are picked, reporting each index to
 * MainViewModel. On creation it attaches the injected presenter and registers itself as the view
 * model's navigator, then sends the role and in-app-message intents. The MainView callbacks mostly
 * hide loading, show messages, update the unread badge, or rebuild the home. refreshHome rebuilds
 * it in place when signed in and otherwise restarts from the splash.
 */
package ir.mimelin.android.ui.main.view

import android.content.Intent
import android.os.Bundle
import android.widget.Toast
import androidx.activity.viewModels
import androidx.lifecycle.lifecycleScope
import app.main.ui.MainScreenUi
import app.main.ui.MainView
import dagger.hilt.android.AndroidEntryPoint
import intent.MainIntent
import ir.mimelin.android.R
import ir.mimelin.android.ui.income.self.view.IncomeFragment
import ir.mimelin.android.ui.main.sections.profile.ProfileFragment
import ir.mimelin.android.ui.main.sections.showcase.main.MainShowcaseFragment
import ir.mimelin.android.ui.messaging.channel.ChannelFragment
import ir.mimelin.android.ui.splash.view.SplashActivity
import ir.mimelin.android.ui.main.viewmodel.MainViewModel
import javax.inject.Inject
import kotlinx.coroutines.launch
import mainpresenter.MainPresenter
import model.ButtonLabels
import phonenumber.BillData

/**
 * The main screen that the splash and the sign-in open: the toolbar, the content area with the
 * home showcase, and the bottom bar that switches the content between its tabs. It is the navigator of the main view model.
 */
@AndroidEntryPoint
class MainActivity : Hilt_MainActivity(), MainView {
    /**
     * Filled in by the parent's injection during super.onCreate, before it is used below.
     */
    @Inject
    lateinit var presenter: MainPresenter<MainView>

    /**
     * Activity-scoped; MainShowcaseFragment reaches the same instance through activityViewModels.
     */
    private val viewModel: MainViewModel by viewModels()

    private lateinit var ui: MainScreenUi

    /** The bottom bar's tabs, in their order. */
    private val tabs = listOf(R.id.nav_home, R.id.nav_income, R.id.nav_channels, R.id.nav_profile)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ui = MainScreenUi(this)
        setContentView(ui.root)
        // On recreation the fragment manager restores the shown fragment itself. Adding the home
        // again would stack a second copy.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .replace(R.id.content, MainShowcaseFragment())
                .commit()
        }
        ui.getBottomNavigation().inflateMenu(R.menu.menu_main_tabs)
        ui.getBottomNavigation().setOnItemSelectedListener { item ->
            viewModel.selectTab(tabs.indexOf(item.itemId))
            val tab = when (item.itemId) {
                R.id.nav_income -> IncomeFragment()
                R.id.nav_channels -> ChannelFragment()
                R.id.nav_profile -> ProfileFragment()
                else -> MainShowcaseFragment()
            }
            // Each selection builds a new fragment and replaces the content. Returning true marks
            // the item as selected.
            supportFragmentManager.beginTransaction().replace(R.id.content, tab).commit()
            true
        }
        // The presenter and navigator are attached before any intent is sent, so replies have a
        // view to reach.
        presenter.attachView(this)
        setBasePresenter(presenter)
        viewModel.attachNavigator(this)
        viewModel.onRetry()
        // send suspends, so it runs in a coroutine; the role is requested before the in-app
        // message.
        lifecycleScope.launch {
            viewModel.getIntentChannel().send(MainIntent.GetRole)
            viewModel.getIntentChannel().send(MainIntent.GetInAppMessage)
        }
    }

    override fun showOrderResult(result: ButtonLabels) = hideLoading()

    override fun showErrorMessage(text: Int) = showErrorMessage(getString(text), null)

    override fun registerUser(userPhone: String, name: String) {
        presenter.dataManager.setPhone(userPhone)
    }

    /** Builds the home again; a signed-out user starts the app again from its launcher, which routes to sign-in. */
    override fun refreshHome() {
        // recreate returns Unit, so the early return leaves the activity in place and rebuilds it.
        if (viewModel.isLoggedIn()) return recreate()
        startActivity(Intent(this, SplashActivity::class.java))
        finish()
    }

    override fun showToast(text: Int) = Toast.makeText(this, text, Toast.LENGTH_LONG).show()

    override fun showUserProfile(user: BillData) {
        viewModel.setUserInfo(user)
    }

    override fun showPaymentResult(result: ButtonLabels) = hideLoading()

    override fun onUserChanged() = refreshHome()

    override fun showUnreadCount(count: Int) {
        // The badge is created on first use and then reused on every update.
        ui.getBottomNavigation().getOrCreateBadge(R.id.nav_channels).number = count
    }

    override fun dismiss() = hideLoading()

    override fun openPage(page: String, language: String) = openLink(page, false)
}
