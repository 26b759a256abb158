/*
 * Builds the charity showcase screen in code: an app bar with a "my charities" button, a tappable
 * search row, and a vertical list driven by ShowcaseAdapter. Each adapter click listener, the app
 * bar button and the search row start either BaseCharityActivity, with a destination name in the
 * extras, or ShopActivity. Data comes from the ShopViewModel that the fragment shares with its
 * activity. setUp asks that model to refresh the showcase and collects its flows into the adapter
 * and the markup sheet. An element with a markupId first loads markups, and the sheet's button
 * then hands the remembered element to handleElement.
 */
package ir.mimelin.android.ui.vitrin.charities.institutes.showcase

import android.content.Intent
import android.content.res.ColorStateList
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.showcase.ShowcaseAdapter
import app.analytics.EventTracker
import app.analytics.FontUtils
import app.theme.ColorResolver
import app.util.layout.LayoutParamsUtils
import appbar.appBarLayoutUi
import charity.CharityDestination
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.button.MaterialButton
import dagger.hilt.android.AndroidEntryPoint
import ir.mimelin.android.R
import ir.mimelin.android.data.model.api.element.Element
import ir.mimelin.android.data.model.api.shop.IdType
import ir.mimelin.android.ui.shop.self.ShopActivity
import ir.mimelin.android.ui.shop.self.ShopViewModel
import ir.mimelin.android.ui.useful.MarkupBottomSheet
import ir.mimelin.android.ui.vitrin.charities.baseActivity.BaseCharityActivity
import java.io.Serializable
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.collectLatest
import markup.MarkupResponse
import shop.ShopIntent
import shop.ShopCartState
import shop.ShopTypeState
import splitties.dimensions.dip
import splitties.dimensions.dp
import splitties.resources.color
import splitties.views.dsl.coordinatorlayout.coordinatorLayout
import splitties.views.dsl.coordinatorlayout.defaultLParams
import splitties.views.dsl.core.add
import splitties.views.dsl.core.horizontalMargin
import splitties.views.dsl.core.imageView
import splitties.views.dsl.core.lParams
import splitties.views.dsl.core.linearLayout
import splitties.views.dsl.core.matchParent
import splitties.views.dsl.core.textView
import splitties.views.dsl.core.verticalLayout
import splitties.views.dsl.core.verticalMargin
import splitties.views.dsl.core.wrapContent
import splitties.views.dsl.material.MaterialComponentsStyles
import splitties.views.padding
import ui.base.viewmodel.Navigator2
import wishlist.ProductType

@AndroidEntryPoint
class CharityShowcaseFragment : Hilt_CharityShowcaseFragment(),
    Navigator2 {
    /**
     * Scoped to the host activity, so this fragment and anything else in that activity share one
     * ShopViewModel and its flows.
     */
    private val viewModel: ShopViewModel by activityViewModels()
    /**
     * Last element clicked in the adapter, kept so that showMarkups can take its title and button
     * text and so that the sheet's button can pass it on to handleElement; each element click
     * overwrites it.
     */
    private var element: Element? = null

    /**
     * Lazy, so it is built on first use in onCreateView, once the fragment is attached and the
     * listeners can reach activity and requireActivity().
     */
    private val adapter: ShowcaseAdapter by lazy {
        ShowcaseAdapter(
            productType = ProductType.CHARITY,
            categoryClickListener = { category ->
                startActivity(Intent(activity, BaseCharityActivity::class.java).apply {
                    putExtra("destination", CharityDestination.MoreCharityItems.name)
                    putExtra("category", category)
                })
            },
            elementClickListener = {
                element = it
                if (!it.markupId.isNullOrEmpty()) {
                    // An element with markups only starts a load here; the bottom sheet is opened
                    // later, when markUpsFlow emits, and handleElement runs only from that sheet's
                    // button.
                    viewModel.getMarkUps(it.markupId)
                } else handleElement(it)
            },
            productClickListener = { product ->
                val ty = ShopTypeState.getShopType()
                val context = requireActivity()
                context.startActivity(Intent(context, ShopActivity::class.java).apply {
                    // ShopActivity reads "t" as the id kind and "i" as the id; here they always
                    // describe a product, with the current cart and the product itself added as
                    // extras.
                    putExtra(
                        "t",
                        IdType.Product.value,
                    )
                    putExtra(
                        "i",
                        product.id,
                    )
                    putExtra(
                        "CART_RESPONSE",
                        ShopCartState.getCartFlow().value as Serializable?,
                    )
                    putExtra("productType", ty)
                    putExtra("DATA", product)
                })
            },
            moreClickListener = { tag, title, componentType, _, _ ->
                startActivity(
                    Intent(
                        activity,
                        BaseCharityActivity::class.java,
                    ).apply {
                        putExtra("destination", CharityDestination.MoreCharityItems.name)
                        putExtra("tag", tag)
                        putExtra("componentType", componentType)
                        putExtra("toolbarTitle", title)
                    },
                )
            },
            storeClickListener = { store ->
                startActivity(
                    Intent(
                        activity,
                        BaseCharityActivity::class.java,
                    ).apply {
                        putExtra("destination", CharityDestination.CharityStore.name)
                        putExtra("store", store)
                    },
                )
            },
            cartNumberChangeListener = { pid, isPersonal ->
                lifecycleScope.launchWhenCreated {
                }
            },
        )
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        // The root is a CoordinatorLayout, so the app bar and the content below it can scroll
        // together through the behavior set on the content's params.
        return requireContext().coordinatorLayout {
            val appBar = context.appBarLayoutUi(
                R.string.title_charities,
                onNavigationClick = {
                    EventTracker.logShowcaseEvent()
                    requireActivity().finish()
                },
                initContent = {
                    val layoutContext = this@coordinatorLayout.context
                    val radius = layoutContext.resources.getDimension(R.dimen.dimen40).toInt()
                    val button = MaterialComponentsStyles(layoutContext).button.unelevatedWithIcon {
                        id = View.NO_ID
                        includeFontPadding = false
                        iconTintMode = null
                        iconTint = null
                        typeface = ResourcesCompat.getFont(context, R.font.regular)
                        textSize = 10f
                        setText(R.string.charity_msg_my_charities)
                        iconGravity = MaterialButton.ICON_GRAVITY_START
                        setTextColor(color(R.color.black))
                        iconGravity = MaterialButton.ICON_GRAVITY_START
                        iconSize = dip(24)
                        iconPadding = dip(8)
                        insetBottom = 0
                        insetTop = 0
                        setRippleColorResource(R.color.white)
                        setIconResource(R.drawable.ic_charity)
                        cornerRadius = radius
                        setHeight(context.resources.getDimension(R.dimen.dimen40).toInt())
                        // Two states map to two colors by index: enabled gets red_main and
                        // disabled gets gray_main, applied as the background tint.
                        val colorStates = arrayOf(
                            intArrayOf(android.R.attr.state_enabled),
                            intArrayOf(-android.R.attr.state_enabled),
                        )
                        val strokeColors = intArrayOf(
                            ContextCompat.getColor(context, R.color.red_main),
                            ContextCompat.getColor(context, R.color.gray_main),
                        )
                        backgroundTintList = ColorStateList(
                            colorStates,
                            strokeColors,
                        )

                        setOnClickListener {
                            startActivity(Intent(activity, BaseCharityActivity::class.java).apply {
                                putExtra("destination", CharityDestination.MyCharity.name)
                            })
                        }
                    }
                    contentLayout.addView(button, this@coordinatorLayout.defaultLParams())
                },
            ).root
            add(appBar, defaultLParams(matchParent, wrapContent))
            // A vertical column holding the search row on top and the list below it, which takes
            // the remaining height.
            add(verticalLayout {
                // Right-to-left direction puts the search icon at the right edge, with the hint
                // text after it to its left, spaced by marginStart.
                layoutDirection = View.LAYOUT_DIRECTION_RTL
                layoutParams = LayoutParamsUtils.create(LayoutParamsUtils.matchParent(), LayoutParamsUtils.matchParent())
                // Created first but added after the search row, so the search row still appears
                // above the list.
                val recyclerView = RecyclerView(requireContext()).apply {
                    layoutManager = LinearLayoutManager(null, RecyclerView.VERTICAL, false)
                    adapter = this@CharityShowcaseFragment.adapter
                }
                add(linearLayout {
                    padding = dip(12)
                    background = GradientDrawable().apply {
                        setCornerRadius(dp(10))
                        setTint(ColorResolver.getColor(requireContext(), R.color.gray_100))
                    }
                    add(imageView {
                        setImageResource(R.drawable.ic_search_2_outline)
                        setColorFilter(ColorResolver.getColor(context, R.color.gray_550))
                    }, lParams(dip(24), dip(24)))
                    add(textView {
                        text = getString(R.string.message_search_hint)
                        setTextColor(color(R.color.gray_450))
                        textSize = 12f
                        typeface = FontUtils.regular(requireContext())
                    }, lParams(wrapContent, wrapContent) {
                        marginStart = dip(10)
                    })
                    setOnClickListener {
                        openSearch(it)
                    }
                }, lParams(matchParent, wrapContent) {
                    horizontalMargin = dip(16)
                    verticalMargin = dip(12)
                })
                // Height 0 with weight 1 makes the list fill whatever height the search row leaves
                // free.
                add(recyclerView, lParams(matchParent, 0) {
                    weight = 1f
                })
            }, defaultLParams(matchParent, wrapContent) {
                // Places the content below the app bar and links its scrolling to the app bar.
                behavior = AppBarLayout.ScrollingViewBehavior()
            })
        }
    }

    override fun onDestroy() {
        lifecycleScope.cancel()
        super.onDestroy()
    }

    /**
     * Builds a new bottom sheet for each emission; if no element was clicked, the title and button
     * text fall back to string resources.
     */
    override fun showMarkups(markups: ArrayList<MarkupResponse.Markup>) {
        markups?.let {
            MarkupBottomSheet(requireContext()).setTitle(element?.title ?: getString(R.string.haftadsi_business_guide)).setButtonText(
                element?.buttonText ?: getString(R.string.ok),
            ).setOnButtonClick {
                // Reads the field when the button is tapped, so if another element was clicked in
                // the meantime, the sheet acts on that newer element.
                handleElement(element)
            }.setMarkups(it).show()
        }
    }

    override fun setUp(view: View) {
        // Registers this fragment as the view model's Navigator2, so the model can call back into
        // methods like showMarkups and handleElement.
        viewModel.attachNavigator(this)

        // launchWhenCreated runs each block once the lifecycle reaches CREATED and suspends it
        // while the lifecycle is below that state; the refresh request is sent once per setUp.
        lifecycleScope.launchWhenCreated {
            viewModel.intents().send(ShopIntent.RefreshShopShowCase)
        }
        lifecycleScope.launchWhenCreated {
            // collectLatest drops work on an older emission when a newer one arrives; null
            // emissions are skipped, so the adapter keeps its previous items.
            viewModel.showCase().collectLatest {
                it?.let {
                    adapter.submitItems(it)
                }
            }
        }
        lifecycleScope.launchWhenCreated {
            // The flow emits pairs, and only the second part, the markup list, is used.
            viewModel.markUpsFlow.collectLatest { showMarkups(it.second) }
        }
    }

    override fun handleElement(element: Element?) {
        // Runs the navigation in a post to the fragment's view, so it happens on that view's
        // thread after the click returns; requireView() throws if the view does not exist.
        requireView().post {
            // Only "charity" actions are handled here, and every other type goes to the Navigator2
            // default. Example: params id="12" and idType="product" start ShopActivity with
            // i="12", t set to the Product value and productType CHARITY.
            when (element?.action?.type) {
                "charity" -> {
                    element?.action?.let { ca ->
                        val id = ca.params?.find { it.key == "id" }?.value ?: return@post
                        if (id.isEmpty()) return@post
                        // A missing "idType" also ends the block; any value other than the three
                        // listed does nothing.
                        when (ca.params?.find { it.key == "idType" }
                            ?.value ?: return@post) {
                            "product" -> {
                                startActivity(
                                    Intent(
                                        activity,
                                        ShopActivity::class.java,
                                    ).apply {
                                        putExtra("i", id)
                                        putExtra("t", IdType.Product.value)
                                        putExtra("productType", ProductType.CHARITY)
                                    },
                                )
                            }
                            "store" -> {
                            }
                            "category" -> {
                            }
                        }
                    }
                }
                else -> {
                    super.handleElement(element)
                }
            }
        }
    }

    /**
     * Starts ShopActivity in search mode, passing the current shop type's type field and a fixed
     * primary color string.
     */
    private fun openSearch(view: View) {
        EventTracker.logShowcaseEvent()
        startActivity(
            Intent(
                activity,
                ShopActivity::class.java,
            ).apply {
                putExtra("search", true)
                putExtra("productType", ShopTypeState.getShopType().type)
                putExtra("primaryColor", "#F24C27")
            },
        )
    }

    companion object
}
