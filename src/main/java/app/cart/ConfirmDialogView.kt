/*
 * Builds a bottom-sheet confirmation with a bold title, a smaller description and a row of accept
 * and reject buttons, all stacked in a right-to-left vertical layout. Construction does all the
 * wiring in property order. The views are built first, and root assembles them. Then dialog takes
 * root as its content, and behavior reads the sheet container that now holds root, so the sheet
 * opens fully expanded with no peek. Callers fill the texts with setContent and attach click
 * handlers with setButtonListeners. Visibility is controlled through show and dismiss.
 */
package app.cart

import android.content.Context
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView

import splitties.views.dsl.core.Ui

import splitties.resources.color

import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog

import ir.mimelin.android.R

import app.analytics.boldTypeface
import app.analytics.regularTypeface

import widgets.createButton
import splitties.dimensions.dip
import splitties.views.dsl.core.viewFactory
import splitties.views.dsl.core.wrapCtxIfNeeded

class ConfirmDialogView(override val ctx: Context) : Ui {

    private val titleView = (ctx.viewFactory(TextView::class.java, ctx.wrapCtxIfNeeded(0)) as TextView).apply {
        id = View.NO_ID
        setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f)
        setTypeface(ctx.boldTypeface())
        setTextColor(context.color(R.color.colorOnSurface))
    }

    private val descriptionView = (ctx.viewFactory(TextView::class.java, ctx.wrapCtxIfNeeded(0)) as TextView).apply {
        id = View.NO_ID
        setTextSize(TypedValue.COMPLEX_UNIT_SP, 12f)
        setTypeface(ctx.regularTypeface())
        setTextColor(context.color(R.color.colorOnSurfaceMedium))
    }



    private val acceptButton = createButton(
        textRes = 2131952090,
        textColorRes = 2131099815,
        textSize = 12f,
        cornerRadius = dip(24),
        backgroundColorRes = 2131099926,
        rippleColorRes = 2131099881
    )

    private val rejectButton = createButton(
        textRes = 2131952090,
        textColorRes = R.color.colorOnSurfaceMedium,
        textSize = 12f,
        cornerRadius = dip(24),
        backgroundColorRes = 2131099926,
        rippleColorRes = 2131099881
    )

    /**
     * The right-to-left direction puts START gravity and margins on the right edge. The nested
     * button row inherits that direction, so the accept button ends up rightmost. Margins are
     * converted from dp by the screen density and truncated, so 18dp at density 1.5 becomes 27px.
     */
    override val root = LinearLayout(ctx.wrapCtxIfNeeded(0)).apply {
        id = View.NO_ID
        orientation = LinearLayout.VERTICAL
        layoutDirection = View.LAYOUT_DIRECTION_RTL
        val density = context.resources.displayMetrics.density

        addView(titleView, LinearLayout.LayoutParams(WRAP_CONTENT, WRAP_CONTENT).apply {
            gravity = Gravity.TOP or Gravity.START
            topMargin = (18 * density).toInt()
            marginStart = (density * 16).toInt()
        })
        addView(descriptionView, LinearLayout.LayoutParams(MATCH_PARENT, WRAP_CONTENT).apply {
            topMargin = (density * 16).toInt()
            marginStart = (16 * density).toInt()
        })
        addView(LinearLayout(context.wrapCtxIfNeeded(0)).apply {
            id = View.NO_ID
            addView(acceptButton, LinearLayout.LayoutParams(WRAP_CONTENT, WRAP_CONTENT).apply {
                // This gap separates the two buttons; under right-to-left layout, marginEnd falls
                // on the accept button's left side.
                marginEnd = (context.resources.displayMetrics.density * 24).toInt()
            })
            addView(rejectButton, LinearLayout.LayoutParams(WRAP_CONTENT, WRAP_CONTENT))
        }, LinearLayout.LayoutParams(MATCH_PARENT, WRAP_CONTENT).apply {
            topMargin = (32 * density).toInt()
            marginStart = (24 * density).toInt()
        })
    }

    private val dialog = ctx.let {
        BottomSheetDialog(it, R.style.TransparentBottomSheetDialog).apply {
            setContentView(root.apply {
                // The 20dp bottom margin keeps root off the lower edge of the container the dialog
                // places it in.
                layoutParams = FrameLayout.LayoutParams(MATCH_PARENT, WRAP_CONTENT).apply {
                    setMargins(0, 0, 0, (20 * context.resources.displayMetrics.density).toInt())
                }
            })
        }
    }

    /**
     * root.parent exists only after setContentView in dialog's initializer, so this property must
     * stay declared after dialog. BottomSheetBehavior.from throws if that parent carries no
     * bottom-sheet behavior. With a peek height of 0, a collapsed sheet leaves nothing visible.
     */
    private val behavior = (root.parent as View).let {
        BottomSheetBehavior.from(it).apply {
            state = BottomSheetBehavior.STATE_EXPANDED
            setPeekHeight(0, true)
        }
    }

    fun setContent(title: String, description: String, accept: String, reject: String) {
        titleView.text = title
        descriptionView.text = description
        acceptButton.text = accept
        rejectButton.text = reject
    }

    /**
     * Clicks only run the given lambdas, so the sheet stays open unless a listener calls
     * dismiss(). Calling this again replaces the earlier listeners.
     */
    fun setButtonListeners(acceptListener: () -> Unit, rejectListener: () -> Unit) {
        acceptButton.setOnClickListener { acceptListener() }
        rejectButton.setOnClickListener { rejectListener() }
    }

    fun dismiss() {
        this.dialog.dismiss()
    }

    fun show() {
        this.dialog.show()
    }
}
