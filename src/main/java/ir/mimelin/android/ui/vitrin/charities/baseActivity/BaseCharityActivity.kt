/*
 * Hosts the charity screens in one navigation graph and opens the screen named by the launching
 * intent. onCreate builds a full-screen container in code and posts setupNavHost, which attaches a
 * NavHostFragment and then posts handleIntentDestination. Each post waits until the previous step
 * has taken effect. handleIntentDestination registers a status-bar listener for every destination
 * change. It then reads the "destination" extra and either does nothing, opens the product list,
 * or opens a store, each time with the same slide animations.
 */
package ir.mimelin.android.ui.vitrin.charities.baseActivity

import android.os.Build
import android.os.Bundle
import android.widget.LinearLayout
import androidx.activity.viewModels
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentContainerView
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.NavHostFragment
import androidx.navigation.navOptions
import dagger.hilt.android.AndroidEntryPoint
import charity.CharityDestination as Destination
import ir.mimelin.android.R
import ir.mimelin.android.data.model.api.shop.Store
import ir.mimelin.android.ui.vitrin.charities.viewModel.CharityViewModel
import javax.inject.Inject
import kotlinx.coroutines.cancel
import ui.base.viewmodel.Navigator2
import org.jetbrains.anko.verticalLayout
import presenter.TransactionPresenter
import app.analytics.ViewUtils
import wishlist.Category
import wishlist.ProductType

@AndroidEntryPoint
class BaseCharityActivity : Hilt_BaseCharityActivity(), Navigator2 {

    /**
     * Hilt fills this field during super.onCreate, so it is only used after that call.
     */
    @Inject
    lateinit var mPresenter: TransactionPresenter

    lateinit var fragmentContainerView: FragmentContainerView

    /**
     * A new NavHostFragment is built with each activity instance. setupNavHost then puts it in the
     * container with replace, in place of any fragment already there.
     */
    private val navHostFragment: NavHostFragment = NavHostFragment.create(R.navigation.charities_nav_graph)

    val viewModel: CharityViewModel by viewModels()

    private fun setupNavHost() {
        // commit() is asynchronous, so the fragment is not yet created when this method returns.
        supportFragmentManager.beginTransaction()
            .replace(fragmentContainerView.id, navHostFragment)
            .setPrimaryNavigationFragment(navHostFragment)
            .commit()
        // navController is read only inside the posted block, after the commit has run. Reading it
        // before the fragment is created throws IllegalStateException.
        fragmentContainerView.post {
            handleIntentDestination()
        }
    }

    private fun handleIntentDestination() {
        // On every destination change the status bar is reset to white with
        // setLightStatusBar(false). Only productCharityFragment with a primaryDarkColor argument
        // changes it again.
        navHostFragment.navController.addOnDestinationChangedListener { _, destination, arguments ->
            ViewUtils.setLightStatusBar(this, false)
            ViewUtils.setStatusBarColor(this, ContextCompat.getColor(this, R.color.white))
            if (destination.id == R.id.productCharityFragment) {
                try {
                    // The color must be a decimal integer string. "-65536" parses, but "#FF0000"
                    // makes toInt throw NumberFormatException. setLightStatusBar(true) has already
                    // run by then, so the bar is left white and light. The navigations below pass
                    // null here, so this block is skipped for them.
                    arguments?.getString("primaryDarkColor")?.let {
                        ViewUtils.setLightStatusBar(this, true)
                        ViewUtils.setStatusBarColor(this, it.toInt())
                    }
                } catch (e: Exception) {
                    // Malformed color values are ignored
                }
            }
        }
        if (intent.hasExtra("destination")) {
            intent.getStringExtra("destination")?.let { destinationName ->
                val destination = Destination.valueOf(destinationName)
                when (destination) {
                    Destination.MyCharity -> {

                    }
                    // The category navigation and the tag navigation below are checked separately.
                    // Each one runs when its own extras are present.
                    Destination.MoreCharityItems -> {
                        // Pop the current destination before navigating
                        navHostFragment.navController.popBackStack()

                        // The typed getSerializableExtra overload exists only from API 33. Older
                        // versions use the deprecated call and a safe cast, which gives null if
                        // the type does not match.
                        val category = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                            intent.getSerializableExtra("category", Category::class.java)
                        } else {
                            @Suppress("DEPRECATION")
                            intent.getSerializableExtra("category") as? Category
                        }
                        category?.let {
                            // With no "tag" extra, the list is opened with the tag "all". The
                            // category's id is passed as categoryId and its title as the title, or
                            // "" if the title is null.
                            val tag = intent.getStringExtra("tag") ?: "all"
                            val title = it?.title
                            navHostFragment.navController.navigate(
                                R.id.productCharityFragment,
                                bundleOf(
                                    "tag" to tag,
                                    "productType" to ProductType.CHARITY.type,
                                    "componentType" to "shop",
                                    "primaryColor" to null,
                                    "primaryDarkColor" to null,
                                    "title" to (title ?: ""),
                                    "storeId" to null,
                                    "categoryId" to category.id
                                ),
                                navOptions {
                                    anim {
                                        enter = R.anim.slide_in_right
                                        popExit = R.anim.slide_out_left
                                        exit = R.anim.slide_out_left
                                        popEnter = R.anim.slide_in_right
                                    }
                                }
                            )
                        }

                        // This navigation needs all three extras, "tag", "toolbarTitle" and
                        // "componentType". If any one is missing, nothing happens. Here categoryId
                        // is null, and componentType comes from the intent rather than being fixed
                        // to "shop".
                        val tag = intent.getStringExtra("tag")
                        tag?.let {
                            val title = intent.getStringExtra("toolbarTitle")
                            title?.let {
                                val componentType = intent.getStringExtra("componentType")
                                componentType?.let {
                                    navHostFragment.navController.navigate(
                                        R.id.productCharityFragment,
                                        bundleOf(
                                            "tag" to tag,
                                            "productType" to ProductType.CHARITY.type,
                                            "componentType" to componentType,
                                            "primaryColor" to null,
                                            "primaryDarkColor" to null,
                                            "title" to title,
                                            "storeId" to null,
                                            "categoryId" to null
                                        ),
                                        navOptions {
                                            anim {
                                                enter = R.anim.slide_in_right
                                                popExit = R.anim.slide_out_left
                                                exit = R.anim.slide_out_left
                                                popEnter = R.anim.slide_in_right
                                            }
                                        }
                                    )
                                }
                            }
                        }
                    }
                    // The start destination is popped the same way, then the store screen is
                    // opened. If the "store" extra is missing or not a Store, the pop still
                    // happens and no navigation follows.
                    Destination.CharityStore -> {
                        navHostFragment.navController.popBackStack()
                        val store = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                            intent.getSerializableExtra("store", Store::class.java)
                        } else {
                            @Suppress("DEPRECATION")
                            intent.getSerializableExtra("store") as? Store
                        }
                        store?.let {
                            navHostFragment.navController.navigate(
                                R.id.charityShopFragment,
                                bundleOf("store" to store),
                                navOptions {
                                    anim {
                                        enter = R.anim.slide_in_right
                                        popExit = R.anim.slide_out_left
                                        exit = R.anim.slide_out_left
                                        popEnter = R.anim.slide_in_right
                                    }
                                }
                            )
                        }
                    }
                }

            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The presenter is set up and given this view before the view model gets its navigator.
        // Both happen before any UI exists.
        initPresenter(mPresenter)
        mPresenter.attachView(this)
        viewModel.attachNavigator(this)

        fragmentContainerView = FragmentContainerView(this).apply {
            // The container is built in code, so it needs an id for the fragment transaction to
            // find it by; a fixed one is found again by restored fragments after recreation.
            id = R.id.container
        }

        // Anko's verticalLayout builds a LinearLayout. The container fills it in both directions.
        setContentView(
            verticalLayout {
                addView(
                    fragmentContainerView,
                    LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT,
                        LinearLayout.LayoutParams.MATCH_PARENT
                    )
                )
            }
        )

        // setupNavHost is posted so that the fragment transaction runs after the content view has
        // been set and attached.
        fragmentContainerView.post {
            setupNavHost()
        }
    }

    override fun onDestroy() {
        // Coroutines launched in lifecycleScope are cancelled before the base class runs its own
        // destroy steps.
        lifecycleScope.cancel()
        super.onDestroy()
    }

    companion object
}
