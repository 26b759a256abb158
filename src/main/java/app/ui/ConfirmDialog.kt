/*
 * Builds a right-to-left confirmation dialog entirely in code: a title, a description and two
 * equal-width buttons inside a rounded card. The child views are created when the dialog is
 * constructed, so setContent and setListeners can run before show, and onCreate only arranges
 * those views into the layout. Both click listeners receive the dialog and the payload as it is
 * when clicked, so a payload set after setListeners still reaches them.
 */
package app.ui

import android.app.AlertDialog
import android.content.Context
import android.content.res.ColorStateList
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import app.analytics.FontUtils
import app.binding.buildMaterialButton
import app.theme.ColorResolver
import com.google.android.material.button.MaterialButton
import com.google.android.material.card.MaterialCardView
import ir.mimelin.android.R
import splitties.views.dsl.material.R as MaterialDslR
import splitties.views.dsl.core.viewFactory
import splitties.views.dsl.core.wrapCtxIfNeeded
import splitties.views.dsl.material.MaterialComponentsStyles
import splitties.views.dsl.material.withMaterialTheme

class ConfirmDialog(ctx: Context) : AlertDialog(ctx) {
  // save payload
  var payload: Any? = null

  /**
   * Created in the constructor so that setContent can fill it before onCreate attaches it.
   */
  private val titleView = (ctx.viewFactory(TextView::class.java, ctx.wrapCtxIfNeeded(0)).apply { id = -1 } as TextView).apply {
    typeface = FontUtils.regular(ctx)

    textSize = 16f
    setTextColor(ColorResolver.getColor(context, 2131099798))
  }
  private val descriptionView = (ctx.viewFactory(TextView::class.java, ctx.wrapCtxIfNeeded(0)).apply { id = -1 } as TextView).apply {
    typeface = FontUtils.regular(ctx)
    textSize = 12f
    setTextColor(ColorResolver.getColor(context, R.color.shared_common_black_70))
  }


  private val acceptButton: MaterialButton = ctx.buildMaterialButton(
    R.string.shared_widget_agree_button,
    R.color.shared_common_white_100
  )

  private val rejectButton: MaterialButton = run {
    // Pixel radius from the shared corner-radius dimension, truncated to Int.
    val radius = ctx.resources.getDimension(R.dimen.shared_common_button_corner_radius).toInt()
    // unelevated Material button style
    val styledContext = MaterialComponentsStyles(ctx).ctx.withMaterialTheme()
    MaterialButton(
      styledContext.wrapCtxIfNeeded(0),
      null,
      MaterialDslR.attr.Widget_MaterialComponents_Button_UnelevatedButton
    ).apply {
      id = -1

      includeFontPadding = false
      setTextColor(ColorResolver.getColor(context, 2131099926))
      typeface = ResourcesCompat.getFont(context, R.font.iranyekanmobile_regular)
      textSize = 14F
      setText(R.string.shared_widget_cancel_button)
      insetBottom = 0
      insetTop = 0
      setRippleColorResource(R.color.shared_common_emerald_120)
      cornerRadius = radius
      setHeight(context.resources.getDimension(R.dimen.shared_common_button_corner_radius).toInt())
      // Enabled state uses white and disabled uses black-25; a negated attribute in a state set
      // matches when that state is absent.
      backgroundTintList = ColorStateList(
        arrayOf(intArrayOf(android.R.attr.state_enabled), intArrayOf(-android.R.attr.state_enabled)),
        intArrayOf(
          ContextCompat.getColor(context, R.color.shared_common_white_100),
          ContextCompat.getColor(context, R.color.shared_common_black_25)
        )
      )
    }
  }

  /**
   * set accept,reject listeners
   */
  fun setListeners(
    acceptListener: ((dialog: ConfirmDialog, payload: Any?) -> Unit),
    rejectListener: ((dialog: ConfirmDialog, payload: Any?) -> Unit),
  ): AlertDialog = apply {
    // Neither listener dismisses the dialog; closing it is left to the callbacks.
    acceptButton.setOnClickListener {
      acceptListener(this, payload)
    }
    rejectButton.setOnClickListener {
      rejectListener(this, payload)
    }
  }

  /**
   * set dialog  contents
   */
  fun setContent(
    title: String,
    description: String,
    btnAcceptTitle: String,
    btnRejectTitle: String,
  ): AlertDialog = apply {
    // Replaces any earlier text, including the reject button's default cancel label.
    titleView!!.text = title
    descriptionView!!.text = description
    acceptButton!!.text = btnAcceptTitle
    rejectButton!!.text = btnRejectTitle
  }


  /**
   * create dialog view
   */
  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)

    // Clears the window's own background so the card supplies the visible surface.
    window?.setBackgroundDrawable(null)

    // Back press can dismiss the dialog without either listener being called.
    setCancelable(true)
    val root = FrameLayout(context.wrapCtxIfNeeded(0)).apply {
      id = -1
      // Converts 32dp to pixels, so density 2.0 gives 64px on each side; top and bottom padding
      // stay unchanged.
      val horizontalPadding = (32 * context.resources.displayMetrics.density).toInt()
      setPadding(horizontalPadding, paddingTop, horizontalPadding, paddingBottom)
    }
    val card = (root.context.viewFactory(MaterialCardView::class.java, root.context.wrapCtxIfNeeded(0)).apply { id = -1 } as MaterialCardView).apply {
      // A 10dp corner radius in pixels; elevation 0 removes the card shadow.
      radius = context.resources.displayMetrics.density * 10f
      elevation = 0f
      // In RTL the first-added accept button sits on the right, and the reject button's start
      // margin becomes the 16dp gap to its right.
      layoutDirection = View.LAYOUT_DIRECTION_RTL
    }
    val content = LinearLayout(card.context.wrapCtxIfNeeded(0)).apply {
      id = -1
      orientation = LinearLayout.VERTICAL
      addView(titleView, LinearLayout.LayoutParams(WRAP_CONTENT, WRAP_CONTENT))
      // The description fills the width, 8dp below the title.
      addView(descriptionView, LinearLayout.LayoutParams(MATCH_PARENT, WRAP_CONTENT).apply {
        topMargin = (8 * context.resources.displayMetrics.density).toInt()
      })
      val buttons = LinearLayout(context.wrapCtxIfNeeded(0)).apply {
        id = -1
        // Width 0 with weight 1 on both buttons splits the row equally after the margin.
        addView(acceptButton, LinearLayout.LayoutParams(0, WRAP_CONTENT).apply { weight = 1f })
        addView(rejectButton, LinearLayout.LayoutParams(0, WRAP_CONTENT).apply {
          weight = 1f
          marginStart = (16 * context.resources.displayMetrics.density).toInt()
        })
      }
      addView(buttons, LinearLayout.LayoutParams(MATCH_PARENT, WRAP_CONTENT).apply {
        topMargin = (24 * context.resources.displayMetrics.density).toInt()
      })
    }
    // Inner margins of 22dp left and right and 18dp top and bottom keep the content off the card
    // edges.
    card.addView(content, FrameLayout.LayoutParams(MATCH_PARENT, WRAP_CONTENT).apply {
      gravity = -1
      leftMargin = (22 * card.context.resources.displayMetrics.density).toInt()
      rightMargin = leftMargin
      topMargin = (18 * card.context.resources.displayMetrics.density).toInt()
      bottomMargin = topMargin
    })
    // Centred in the root and spanning its width minus the 32dp side padding.
    root.addView(card, FrameLayout.LayoutParams(MATCH_PARENT, WRAP_CONTENT).apply {
      gravity = Gravity.CENTER
    })
    setContentView(root)
  }

  /**
   * Set arbitrary data for this dialog
   */
  fun setPayload(data: Any): AlertDialog = apply {
    // Takes only non-null data; clearing it needs the payload property directly.
    this.payload = data
  }
}
