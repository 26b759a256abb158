/*
 * Builds the main screen's view tree in code. A bottom navigation bar is pinned to the bottom of a
 * ConstraintLayout, and a fragment container fills the space above it. A view from ButtonFactory,
 * as tall as the divider height, sits on the bar's top edge. The ConstraintLayout fills a
 * CoordinatorLayout root. The properties initialize in declaration order, so bottomNav and
 * fragmentContainer exist before the root's initializer adds them.
 */
package app.nav

import android.content.Context
import android.content.res.ColorStateList
import android.view.Gravity
import android.view.View
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import androidx.compose.runtime.internal.StabilityInferred
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintLayout.LayoutParams.PARENT_ID
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentContainerView
import app.analytics.ViewUtils
import app.binding.ButtonFactory
import app.style.ViewStyler
import com.google.android.material.bottomnavigation.BottomNavigationView
import ir.mimelin.android.R
import splitties.views.dsl.core.wrapCtxIfNeeded
import splitties.views.existingOrNewId
import splitties.views.dsl.constraintlayout.lParams

@StabilityInferred(parameters = 0)
class BottomNavLayout(override val ctx: Context) : MainScreen {

  /**
   * The checked item takes the first color and every other item the second. Text and icons share
   * one list, so they switch together.
   */
  override val bottomNav: BottomNavigationView =
    BottomNavigationView(ctx).apply {
      labelVisibilityMode = BottomNavigationView.LABEL_VISIBILITY_LABELED

      inflateMenu(R.menu.menu_bottom_nav)

      // First color for the checked item, second for all others
      val itemColors = ColorStateList(
        arrayOf(
          intArrayOf(android.R.attr.state_checked),
          intArrayOf(-android.R.attr.state_checked)
        ),
        intArrayOf(
          ContextCompat.getColor(ctx, 2131100738),
          ContextCompat.getColor(ctx, 2131099827)
        )
      )

      ViewStyler.applyColor(this, 2131099926)

      elevation = 0f

      itemTextColor = itemColors
      itemIconTintList = itemColors
      itemRippleColor = ContextCompat.getColorStateList(context, R.color.light)
    }

  override val fragmentContainer: FragmentContainerView =
    FragmentContainerView(ctx).apply {
      // A fixed id lets other code find this container through R.id.nav_host_fragment.
      id = R.id.nav_host_fragment
    }

  /**
   * This must stay below bottomNav and fragmentContainer. Declared above them, it would read both
   * properties before they are set.
   */
  override val root: CoordinatorLayout =
    CoordinatorLayout(ctx.wrapCtxIfNeeded(0)).apply {
      id = View.NO_ID

      val content = ConstraintLayout(context.wrapCtxIfNeeded(0)).apply {
        id = View.NO_ID

        addView(
          fragmentContainer,
          this.lParams(0, 0).apply {
            topToTop = PARENT_ID
            startToStart = PARENT_ID
            endToEnd = PARENT_ID
            bottomToTop = bottomNav.existingOrNewId
            validate()
          }
        )

        addView(
          ButtonFactory.create(this@BottomNavLayout),
          this.lParams(MATCH_PARENT, ViewUtils.dividerHeight(context)).apply {
            topToTop = bottomNav.existingOrNewId
            validate()
          }
        )

        addView(
          bottomNav,
          this.lParams(MATCH_PARENT, WRAP_CONTENT).apply {
            // Only the bottom is constrained, so the bar's wrapped height decides where the
            // fragment container ends.
            bottomToBottom = PARENT_ID
            validate()
          }
        )
      }

      addView(
        content,
        CoordinatorLayout.LayoutParams(MATCH_PARENT, MATCH_PARENT).apply {
          gravity = Gravity.NO_GRAVITY
        }
      )
    }
}
