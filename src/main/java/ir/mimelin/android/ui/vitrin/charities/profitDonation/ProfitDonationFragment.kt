/*
 * Shows a shop's donation screen under a toolbar, with three cards: a charity toggle (primary), an
 * income toggle (tertiary) and a recurring profit-donation entry (secondary). onCreateView builds
 * the views and attaches the presenter. setUp binds the store from the navigation arguments, sends
 * a CharityRoute event to request the shop's donation state, wires the card clicks and collects
 * filterState to paint and cache each card. A toggle click records donationType and sends a
 * CharityDonationRoute, after a confirmation sheet when that donation is enabled but not selected.
 * Each priceRange result recolors the card named by donationType and requests the state again.
 */
package ir.mimelin.android.ui.vitrin.charities.profitDonation

import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import app.binding.ToolbarFactory
import app.binding.ToolbarView
import bottomsheet.BottomSheetFactory
import bottomsheet.ConfirmBottomSheet
import app.shop.contract.ShopFilterContract
import app.shop.contract.ShopRoute
import dagger.hilt.android.AndroidEntryPoint
import donation.DonationStates
import model.CharityResponses
import ir.mimelin.android.R
import ir.mimelin.android.data.model.api.shop.Store
import ir.mimelin.android.ui.vitrin.charities.recurrent.addRecurrent.Action
import ir.mimelin.android.ui.vitrin.charities.viewModel.CharityViewModel
import javax.inject.Inject
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.collectLatest
import zaldaTec.ProfitDonationFragmentArgs
import zaldaTec.ProfitDonationFragmentDirections
import profitdonation.ProfitDonationPresenter
import ui.base.viewmodel.Navigator2
import app.analytics.getColorCompat
import app.cart.CartItemViewContract
import views.CartItemViewFactory
import splitties.views.dsl.core.wrapCtxIfNeeded

/**
 * Implements Navigator2 so the view model can take this fragment through attachNavigator in setUp.
 */
@AndroidEntryPoint
class ProfitDonationFragment : Hilt_ProfitDonationFragment(), Navigator2 {


    /**
     * Supplies the Store; its shopId is required before any route is sent or any navigation
     * happens.
     */
    private val navArgs: ProfitDonationFragmentArgs by navArgs()

    /**
     * Assigned in onCreateView, so setUp and the click handlers must run after it; its primary,
     * tertiary and secondary actions are the charity, income and recurring cards.
     */
    private lateinit var layout: CartItemViewContract
    private lateinit var mToolbar: ToolbarView
    /**
     * Typed as ShopFilterContract but created as CharityViewModel; navigationEvents carries
     * outgoing routes, while filterState and priceRange carry results back.
     */
    private val viewModel: ShopFilterContract by viewModels<CharityViewModel>()
    /**
     * Created in setUp and shared by both toggle handlers; each click that needs confirmation
     * replaces its actions and content before showing it.
     */
    private lateinit var confirmBottomSheet: ConfirmBottomSheet

    /**
     * Both hold the latest selected flag of their state, not its enabled flag, and stay null until
     * a state with that part arrives.
     */
    private var charityEnabled: Boolean? = null
    private var incomeEnabled: Boolean? = null
    /**
     * Cached so the click handlers can check enabled and selected without waiting for a new
     * emission.
     */
    private var charityState: DonationStates.CharityDonationState? = null
    private var incomeState: DonationStates.IncomeDonationState? = null
    /**
     * Replaced on every shop state, even with a null payment, which switches
     * navigateToProfitDonation between its two routes.
     */
    private var shopCharity: CharityResponses.RecurrentPayment? = null

    /**
     * The priceRange collection; cancelled before relaunch so a repeated setUp does not leave two
     * collectors recoloring the cards.
     */
    private var pendingJob: Job? = null
    private var incomeId: String? = null
    /**
     * 0 until a toggle is clicked, then 1 for the charity card or 2 for the income card; the
     * priceRange collector recolors only the card it names, so 0 recolors nothing.
     */
    private var donationType: Int = 0
    private var store: Store? = null
    private var charityId: String? = null
    /**
     * Reset to true at each setUp and cleared only after a non-null filterState has been painted;
     * while true, both toggle handlers return without sending anything.
     */
    private var loading = true

    /**
     * Attached in onCreateView and released in onDestroyView, so it is only used while the view
     * exists.
     */
    @Inject
    lateinit var mPresenter: ProfitDonationPresenter

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        layout = CartItemViewFactory.create(requireContext())
        // Attached before the toolbar is built, so the help click can already call loadMarkup.
        mPresenter.attachView(this)
        // The back icon pops this screen; the help icon calls onNavigatorAttached on the view
        // model and then asks the presenter to load the markup keyed "charityDonation".
        mToolbar = ToolbarFactory.create(
            context = requireContext(),
            titleRes = R.string.charity,
            onBackClick = { findNavController().popBackStack() },
            helpIconRes = R.drawable.ic_helper,
            onHelpClick = {
                viewModel.onNavigatorAttached()
                mPresenter.loadMarkup("charityDonation")
            },
        )
        // The toolbar keeps its own height and the card layout fills the remaining space below it.
        return LinearLayout(requireContext().wrapCtxIfNeeded(0)).apply {
            id = View.NO_ID
            orientation = LinearLayout.VERTICAL

            addView(
                mToolbar.root,
                LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT
                )
            )
            addView(
                layout.root,
                LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.MATCH_PARENT
                ).apply {
                    // Converts 12 dp to pixels: density 2.0 gives 24 px, and 1.5 gives 18 px
                    // because toInt truncates.
                    topMargin = (12 * context.resources.displayMetrics.density).toInt()
                }
            )
        }
    }

    override fun setUp(view: View) {
        loading = true
        // Attached before the first route is sent, so the view model has a navigator when events
        // arrive.
        viewModel.attachNavigator(this)

        confirmBottomSheet = BottomSheetFactory.create(requireContext())
        store = navArgs.store
        store?.let {
            layout.bindStore(it)
            // Without a shopId no state is requested, loading stays true and the toggles stay
            // inactive; launchWhenCreated suspends the send until the lifecycle reaches CREATED.
            it.shopId?.let { shopId ->
                lifecycleScope.launchWhenCreated {
                    viewModel.navigationEvents.send(ShopRoute.CharityRoute(shopId))
                }
            }
        }

        // The charity and income cards toggle on a click anywhere on their container, while the
        // recurring card opens its screen from either its button or its container.
        layout.getPrimaryAction().getContainer().setOnClickListener {
            onProfitDonationClick(it)
        }
        layout.getTertiaryAction().getContainer().setOnClickListener {
            onIncomeDonationClick(it)
        }
        layout.getSecondaryAction().getActionButton().setOnClickListener {
            navigateToProfitDonation(it)
        }
        layout.getSecondaryAction().getContainer().setOnClickListener {
            navigateToProfitDonation(it)
        }


        // Collected through the view's lifecycle, so it stops with the view and runs only while
        // resumed; a null state is skipped and leaves loading unchanged.
        viewLifecycleOwner.lifecycleScope.launchWhenResumed {
            viewModel.filterState.collectLatest {
                if (it == null) return@collectLatest
                val charityDonationState = it.donations?.charity
                // The card data is painted whenever the charity part exists, falling back to 0 for
                // a missing amount, but the checked state and theme follow only from enabled and
                // selected.
                if (charityDonationState != null) {
                    charityState = charityDonationState
                    charityEnabled = charityDonationState.selected
                    layout.getPrimaryAction().setData(
                        titleRes = R.string.donationCharity,
                        description = getString(2131953024),
                        donatedPrice = charityDonationState.amount?.amountRes ?: 0,
                        imageRes = R.drawable.ic_donation,
                    )
                    layout.getPrimaryAction().setContinuousPayment(false)
                    // With enabled null, charityId is not set and no theme is applied; with
                    // enabled true but selected null, neither checked state nor theme changes.
                    // Example: enabled true, selected false gives an unchecked card with the white
                    // stroke and the ic_donation icon.
                    charityDonationState.enabled?.let { enabled ->
                        charityId = charityDonationState.key
                        if (enabled) {
                            charityDonationState.selected?.let { selected ->
                                layout.getPrimaryAction().setChecked(selected)
                                if (selected) {
                                    layout.getPrimaryAction().setCardThemeColor(
                                        backColor = Color.parseColor("#6687E5BF"),
                                        strokeColor = requireContext().getColorCompat(R.color.color_white),
                                        iconRes = R.drawable.chevrons_circle
                                    )
                                } else layout.getPrimaryAction().setCardThemeColor(
                                    strokeColor = requireContext().getColorCompat(R.color.color_white),
                                    iconRes = R.drawable.ic_donation,
                                )
                            }

                        } else {
                            // A disabled charity keeps only the white stroke, with no back color
                            // or icon change.
                            layout.getPrimaryAction().setCardThemeColor(
                                strokeColor = requireContext().getColorCompat(R.color.color_white),
                            )

                        }
                    }
                } else {
                    // No charity part paints only the stroke; the cached charityState keeps its
                    // older value.
                    layout.getPrimaryAction().setCardThemeColor(
                        strokeColor = requireContext().getColorCompat(R.color.color_white),
                    )
                }
                // Mirrors the charity branch on the tertiary card with its own resources and
                // colors, and stores incomeId instead of charityId.
                val incomeDonationState = it.donations?.income
                if (incomeDonationState != null) {
                    incomeState = incomeDonationState
                    incomeEnabled = incomeDonationState.selected
                    layout.getTertiaryAction().setData(
                        titleRes = 2131952475,
                        description = getString(2131952476),
                        donatedPrice = incomeDonationState.amount?.amountRes ?: 0,
                        imageRes = 2131231154,
                    )
                    layout.getTertiaryAction().setContinuousPayment(false)
                    incomeDonationState.enabled?.let { enabled ->
                        incomeId = incomeDonationState.key
                        if (enabled) {
                            incomeDonationState.selected?.let { selected ->
                                layout.getTertiaryAction().setChecked(selected)
                                if (selected) {
                                    layout.getTertiaryAction().setCardThemeColor(
                                        backColor = Color.parseColor("#E2D2FC"),
                                        strokeColor = Color.parseColor("#809651F5"),
                                        iconRes = 2131231155
                                    )
                                } else layout.getTertiaryAction().setCardThemeColor(
                                    strokeColor = Color.parseColor("#809651F5"),
                                    iconRes = 2131231154,
                                )
                            }
                        } else {
                            layout.getTertiaryAction().setCardThemeColor(
                                strokeColor = Color.parseColor("#809651F5"),
                            )
                        }
                    }
                } else {
                    layout.getTertiaryAction().setCardThemeColor(
                        strokeColor = Color.parseColor("#809651F5"),
                    )
                }
                // Unlike the toggle cards, the secondary card is marked as a continuous payment;
                // its price comes from payment.colorRes and its period from payment.iconRes, each
                // falling back to 0.
                val donationRecurrent = it.shop
                if (donationRecurrent != null) {
                    shopCharity = donationRecurrent.payment
                    layout.getSecondaryAction().setData(
                        titleRes = R.string.profitDonation,
                        description = getString(R.string.donateProfitFromPurchases, store?.title),
                        donatedPrice = donationRecurrent.payment?.colorRes ?: 0,
                        imageRes = R.drawable.heart_set,
                        period = donationRecurrent.payment?.iconRes ?: 0,
                    )
                    layout.getSecondaryAction().setContinuousPayment(true)
                    // Enabled shows the add_recurrent icon over a back color; disabled shows
                    // heart_set with the stroke only; null leaves the theme untouched.
                    donationRecurrent.enabled?.let { enabled ->

                        if (enabled) {
                            layout.getSecondaryAction().setCardThemeColor(
                                backColor = Color.parseColor("#B8E8F5"),
                                strokeColor = Color.parseColor("#B251C8E5"),
                                iconRes = R.drawable.add_recurrent,
                            )
                        } else {
                            layout.getSecondaryAction().setCardThemeColor(
                                strokeColor = Color.parseColor("#B251C8E5"),
                                iconRes = R.drawable.heart_set,
                            )
                        }

                    }
                } else {
                    layout.getSecondaryAction().setCardThemeColor(
                        strokeColor = Color.parseColor("#809651F5"),
                    )
                }
                // Cleared even when the state has no donation or shop part, so the toggles become
                // active after any non-null state.
                loading = false
            }
        }
        pendingJob?.cancel()
        pendingJob = lifecycleScope.launchWhenResumed {
            // The pair's first value gates the recolor and the second chooses between the selected
            // theme and the dark card colors. Example: donationType 2 and (true, false) paint the
            // income card dark with its own stroke.
            viewModel.priceRange.collectLatest { value ->
                value?.let {
                    if (value.first) {
                        when (donationType) {
                            1 -> if (value.second) {
                                layout.getPrimaryAction().setCardThemeColor(
                                    backColor = Color.parseColor("#6687E5BF"),
                                    strokeColor = requireContext().getColorCompat(R.color.color_white),
                                )
                            } else {
                                layout.getPrimaryAction().setCardColors(
                                    backColor = requireContext().getColorCompat(R.color.color_dark),
                                    strokeColor = requireContext().getColorCompat(R.color.color_white)
                                )
                            }

                            2 -> if (value.second) {
                                layout.getTertiaryAction().setCardThemeColor(
                                    backColor = Color.parseColor("#E2D2FC"),
                                    strokeColor = Color.parseColor("#809651F5"),
                                )
                            } else {
                                layout.getTertiaryAction().setCardColors(
                                    backColor = requireContext().getColorCompat(R.color.color_dark),
                                    strokeColor = Color.parseColor("#809651F5")
                                )
                            }

                        }
                    }
                    // Reload the donation state of the shop after each toggle result
                    lifecycleScope.launchWhenResumed {
                        // Runs for every non-null value, even when first is false; the outer
                        // launch waits for RESUMED and the inner one for CREATED, and nothing is
                        // sent without a store and shopId.
                        store?.let { store ->
                            store.shopId?.let { shopId ->
                                lifecycleScope.launchWhenCreated {
                                    viewModel.navigationEvents.send(ShopRoute.CharityRoute(shopId))
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    override fun onDestroyView() {
        // Released before super.onDestroyView so the presenter drops this view while it is still
        // being torn down.
        mPresenter.release()
        super.onDestroyView()
    }

    private fun onProfitDonationClick(view: View) {
        // Set before the store and loading checks, so even a click ignored while loading changes
        // which card the next priceRange result recolors.
        donationType = 1
        store?.shopId?.let { shopId ->
            if (loading) return
            // An enabled but unselected donation needs a confirmation first
            if (charityState?.enabled == true) {
                if (charityState?.selected == false) {
                    // Confirming dismisses the sheet and sends the same route as the direct path,
                    // reading isChecked only at confirmation time; cancelling only dismisses.
                    confirmBottomSheet.setActions(primaryAction = {
                        confirmBottomSheet.dismiss()
                        lifecycleScope.launchWhenResumed {
                            viewModel.navigationEvents.send(
                                ShopRoute.CharityDonationRoute(
                                    shopId,
                                    true,
                                    layout.getPrimaryAction().isChecked().not()
                                )
                            )
                        }
                    },
                        secondaryAction = { confirmBottomSheet.dismiss() })
                    // The description combines the cached charity title with the store title.
                    confirmBottomSheet.setContent(
                        getString(R.string.title_profit_donation),
                        getString(
                            R.string.donate_charity_description,
                            charityState?.title,
                            store?.title
                        ),
                        getString(R.string.yes),
                        getString(R.string.cancel_btn)
                    )
                    confirmBottomSheet.show()
                    // Returns so that no route is sent until the user confirms.
                    return
                }
            }
            // Reached when the charity is disabled, already selected or not yet known. The second
            // argument true marks the charity kind and the third asks for the opposite of the
            // current check, so a checked card sends false.
            lifecycleScope.launchWhenResumed {
                viewModel.navigationEvents.send(
                    ShopRoute.CharityDonationRoute(
                        shopId,
                        true,
                        layout.getPrimaryAction().isChecked().not()
                    )
                )
            }
        }
    }

    private fun onIncomeDonationClick(view: View) {
        // Same flow as the charity handler on the tertiary card, with false as the second route
        // argument to mark the income kind.
        donationType = 2
        store?.shopId?.let { shopId ->
            if (loading) return
            // An enabled but unselected donation needs a confirmation first
            if (incomeState?.enabled == true) {
                if (incomeState?.selected == false) {
                    confirmBottomSheet.setActions(primaryAction = {
                        confirmBottomSheet.dismiss()
                        lifecycleScope.launchWhenResumed {
                            viewModel.navigationEvents.send(
                                ShopRoute.CharityDonationRoute(
                                    shopId,
                                    false,
                                    layout.getTertiaryAction().isChecked().not()
                                )
                            )

                        }
                    },
                        secondaryAction = { confirmBottomSheet.dismiss() })
                    // The description combines the cached income title with the store title.
                    confirmBottomSheet.setContent(
                        getString(R.string.title_income_donation),
                        getString(
                            R.string.donate_charity_income_description,
                            incomeState?.title,
                            store?.title
                        ),
                        getString(R.string.yes),
                        getString(R.string.cancel_btn)
                    )
                    confirmBottomSheet.show()
                    // Returns so that no route is sent until the user confirms.
                    return
                }
            }
            // Reached when the income donation is disabled, already selected or not yet known; a
            // checked card sends false as its new state.
            lifecycleScope.launchWhenResumed {
                viewModel.navigationEvents.send(
                    ShopRoute.CharityDonationRoute(
                        shopId,
                        false,
                        layout.getTertiaryAction().isChecked().not()
                    )
                )

            }
        }
    }

    /**
     * Does nothing without a shopId. With a cached payment it opens the recurrent screen with
     * ResponseReceived wrapping that payment, otherwise with an empty ResponseUpdated.
     */
    private fun navigateToProfitDonation(view: View) {
        store?.shopId?.let { shopId ->
            shopCharity?.let { shopCharity ->
                findNavController().navigate(
                    ProfitDonationFragmentDirections.actionToAddRecurrent(
                        Action.ResponseReceived(shopCharity),
                        shopId
                    )
                )
            } ?: run {
                findNavController().navigate(
                    ProfitDonationFragmentDirections.actionToAddRecurrent(
                        Action.ResponseUpdated(),
                        shopId
                    )
                )
            }
        }

    }

    companion object {
    }


}
