/*
 * Builds the main screen's view tree in code and exposes the fragment container and bottom
 * navigation through the MainScreenLayout getters. The toolbar and a divider sit in a column at
 * the top, and the bottom navigation is pinned to the bottom with its own divider. The fragment
 * container fills the space between them. Properties initialize in declaration order, and
 * rootLayout's block reads contentLayout, bottomNav and fragmentContainer, so rootLayout must stay
 * declared after all three.
 */
package app.main.ui

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.res.ColorStateList
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.compose.runtime.internal.StabilityInferred
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentContainerView
import app.analytics.ViewUtils
import app.binding.ToolbarView
import app.binding.createSpacer
import app.binding.createToolbar
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.android.material.navigation.NavigationBarView
import ir.mimelin.android.R
import ir.mimelin.android.data.model.api.shop.IdType
import ir.mimelin.android.ui.shop.self.ShopActivity
import splitties.views.dsl.material.R as MaterialR
import backgrounds.BackgroundUtil
import viewattrs.LayoutSizes
import splitties.views.dsl.core.viewFactory
import splitties.views.dsl.core.wrapCtxIfNeeded
import splitties.views.existingOrNewId
import splitties.views.dsl.material.withMaterialTheme
import splitties.views.dsl.material.MaterialComponentsStyles
import splitties.views.dsl.constraintlayout.lParams

@StabilityInferred(parameters = 0)
class MainScreenUi(override val ctx: Context) : MainScreenLayout {
    override val root: ConstraintLayout
        get() = rootLayout

    private val ctxWrapper = MaterialComponentsStyles(ctx)

    /**
     * Toolbar built from fixed title and icon resource ids, with AppBarLogo handed in as its setup
     * function.
     */
    private val appBarUi: ToolbarView =
        createToolbar(
            titleRes = 2131953240,
            iconRes = 2131231114,
            onIconClick = {
                // Open a shop
                if (ctx is Activity) {
                    // Starting the activity needs an Activity context, so from any other context
                    // the click does nothing.
                    val intent = Intent(ctx, ShopActivity::class.java)
                    intent.putExtra("t", IdType.Transaction.value)
                    ctx.startActivity(intent)
                }
            },
            setup = AppBarLogo
        )

    /**
     * Top column: the toolbar, then a full-width divider whose height comes from
     * ViewUtils.dividerHeight.
     */
    private val contentLayout: LinearLayout =
        LinearLayout(ctx.wrapCtxIfNeeded(0)).apply {
            id = View.NO_ID
            orientation = LinearLayout.VERTICAL

            ViewUtils.applyDefaults(this)

            addView(
                appBarUi.root,
                LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
                )
            )

            addView(
                createSpacer(),
                LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewUtils.dividerHeight(context)
                )
            )
        }

    private var isActive = true

    /**
     * Material widgets expect a Material Components theme, so the bar is created from a context
     * given one by withMaterialTheme.
     */
    private val bottomNav: BottomNavigationView = BottomNavigationView(
        ctxWrapper.ctx.withMaterialTheme().wrapCtxIfNeeded(0),
        null,
        MaterialR.attr.Widget_MaterialComponents_BottomNavigationView
    ).apply {
        id = View.NO_ID
        labelVisibilityMode = NavigationBarView.LABEL_VISIBILITY_LABELED
        tag = "bottomNavigationView"

        // set tintList for items on unselected/selected state
        val colorOnUnselected = ContextCompat.getColor(context, 2131099825)
        val colorOnSelected = ContextCompat.getColor(context, 2131099880)
        // A ColorStateList returns the color of the first state set that matches, so an unchecked
        // item gets colorOnUnselected and a checked one gets colorOnSelected.
        val tintList = ColorStateList(
            arrayOf(intArrayOf(-android.R.attr.state_checked), intArrayOf(android.R.attr.state_checked)),
            intArrayOf(colorOnUnselected, colorOnSelected)
        )

        // The product is always 0, so the bar casts no shadow and only the divider added in
        // rootLayout separates it from the content.
        elevation = 0f * this.context.resources.displayMetrics.density
        itemTextColor = tintList
        itemIconTintList = tintList
        itemRippleColor = ContextCompat.getColorStateList(context, 2131099881)
    }

    /**
     * A FragmentManager places fragments by container id, so this view carries the fixed
     * R.id.content rather than NO_ID.
     */
    private val fragmentContainer = FragmentContainerView(ctx).apply {
        id = R.id.content
    }

    /**
     * Children are added in this order. Because the nav bar's elevation is 0, later children draw
     * on top, so the divider added third lies over the top edge of bottomNav.
     */
    private val rootLayout = ConstraintLayout(ctx.wrapCtxIfNeeded(0)).apply {
        id = View.NO_ID

        addView(
            contentLayout,
            lParams(0, 0).apply {
                // A width of 0 means match constraints, so with start and end tied to the parent
                // the column spans the full width.
                width = 0
                height = ViewGroup.LayoutParams.WRAP_CONTENT
                topToTop = ConstraintLayout.LayoutParams.PARENT_ID
                startToStart = ConstraintLayout.LayoutParams.PARENT_ID
                // Re-applying the relative margins marks them for resolution
                marginStart = marginStart
                endToEnd = ConstraintLayout.LayoutParams.PARENT_ID
                marginEnd = marginEnd
                validate()
            }
        )

        addView(
            bottomNav,
            lParams(0, 0).apply {
                width = 0
                height = ViewGroup.LayoutParams.WRAP_CONTENT
                bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID
                startToStart = ConstraintLayout.LayoutParams.PARENT_ID
                marginStart = marginStart
                endToEnd = ConstraintLayout.LayoutParams.PARENT_ID
                marginEnd = marginEnd
                validate()
            }
        )

        addView(
            createSpacer(),
            lParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewUtils.dividerHeight(context)
            ).apply {
                // bottomNav was created with NO_ID, so existingOrNewId gives it a generated id for
                // this constraint to reference.
                topToTop = bottomNav.existingOrNewId
                validate()
            }
        )

        // With height 0, top tied to contentLayout's bottom and bottom tied to bottomNav's top,
        // the container fills exactly the gap between them. For example, an 800px parent minus a
        // 120px column and a 150px nav leaves 530px.
        addView(
            fragmentContainer,
            lParams(0, 0).apply {
                topToBottom = contentLayout.existingOrNewId
                startToStart = ConstraintLayout.LayoutParams.PARENT_ID
                marginStart = marginStart
                endToEnd = ConstraintLayout.LayoutParams.PARENT_ID
                marginEnd = marginEnd
                bottomToTop = bottomNav.existingOrNewId
                validate()
            }
        )
    }

    override fun getFragmentContainer(): FragmentContainerView = fragmentContainer

    override fun getBottomNavigation(): BottomNavigationView = bottomNav

    /**
     * Setup function for the toolbar: it adds a centered logo to the toolbar's bottomContainer and
     * then calls setRefreshing(true) on the toolbar.
     */
    object AppBarLogo : (ToolbarView) -> Unit {
        override fun invoke(toolbar: ToolbarView) {
            val container = toolbar.bottomContainer
            val ctx = toolbar.ctx
            val view = ctx.viewFactory(ImageView::class.java, ctx.wrapCtxIfNeeded(0))
            view.id = View.NO_ID
            val logo = view as ImageView
            BackgroundUtil.setDrawable(logo, 2131231296)

            container.addView(
                logo,
                FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
                ).apply {
                    this.gravity = View.NO_ID
                    // Both sides use LayoutSizes.iconSize(), which keeps the logo square. The last
                    // gravity assignment, CENTER, is the one that takes effect.
                    this.width = LayoutSizes.iconSize()
                    this.height = LayoutSizes.iconSize()
                    this.gravity = Gravity.CENTER
                }
            )

            toolbar.setRefreshing(true)
        }
    }
}
