/*
 * Builds a horizontal quantity stepper with a plus button, a count, a minus/delete button and a
 * rounded, bordered background. A looping Lottie spinner can cover the count. A tap on either
 * button first switches the middle slot to the spinner, then calls onNumberChangeListener with the
 * direction. The count changes, and the spinner stops, only when the caller calls setProductCount
 * and setInLoading(false).
 */
package ir.mimelin.android.widget

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import app.analytics.getColorCompat
import app.analytics.FontUtils
import app.analytics.setVisible
import app.binding.createButton
import com.airbnb.lottie.LottieAnimationView
import com.airbnb.lottie.LottieDrawable
import ir.mimelin.android.R
import splitties.dimensions.dip
import splitties.resources.color
import splitties.views.dsl.core.frameLayout
import splitties.views.dsl.core.textView
import splitties.views.dsl.core.view
import styling.applyTextStyle

@SuppressLint("ViewConstructor")
class AddProductCount(context: Context) : LinearLayout(context) {

    /**
     * The setter changes the left button's icon but not the shown text, so setProductCount also
     * writes number_tv to keep them matched. The initial 0 is stored directly, without running the
     * setter.
     */
    var number = 0
        set(value) {
            // Values of 1 or lower, including 0 and negatives, show the delete icon. For example,
            // 1 shows delete while 2 shows minus. Both branches tint the icon with the theme's
            // colorPrimary.
            if (value <= 1) {
                val colorPrimary = TypedValue()
                delete.context.theme.resolveAttribute(android.R.attr.colorPrimary, colorPrimary, true)
                delete.setIconResource(R.drawable.ic_delete_regular)
                delete.setIconTintResource(colorPrimary.resourceId)
            } else {
                delete.setIconResource(R.drawable.ic_minus_regular)
                val colorPrimary = TypedValue()
                delete.context.theme.resolveAttribute(android.R.attr.colorPrimary, colorPrimary, true)
                delete.setIconTintResource(colorPrimary.resourceId)
            }
            field = value
            invalidate()
        }
    var maxNumber = -1
    private val add = context.createButton(
        icon = R.drawable.ic_plus_regular,
        textColor = R.color.white
    ).apply {
        // With resolveRefs true, resolveAttribute puts the colour resource that colorPrimary
        // refers to into resourceId, which setIconTintResource takes.
        val colorPrimary = TypedValue()
        context.theme.resolveAttribute(android.R.attr.colorPrimary, colorPrimary, true)
        setIconTintResource(colorPrimary.resourceId)
    }
    private val number_tv = textView {
        applyTextStyle()
        typeface = FontUtils.regular(context)
        this.text = number.toString()
        textSize = 18F
        val colorPrimary = TypedValue()
        context.theme.resolveAttribute(android.R.attr.colorPrimary, colorPrimary, true)
        setTextColor(color(colorPrimary.resourceId))
    }
    private val delete = context.createButton(
        icon = R.drawable.ic_delete_regular,
        textColor = R.color.white
    ).apply {
        val colorPrimary = TypedValue()
        context.theme.resolveAttribute(android.R.attr.colorPrimary, colorPrimary, true)
        setIconTintResource(colorPrimary.resourceId)
    }
    /**
     * Starts paused and hidden, and setInLoading shows and resumes it. The 5x scale draws the
     * animation larger than its 38dp box.
     */
    private val progress = view<LottieAnimationView> {
        setAnimation(R.raw.loading_action)
        speed = 2.5F
        repeatCount = LottieDrawable.INFINITE
        pauseAnimation()
        setVisible(false)
        scaleX = 5.0F
        scaleY = 5.0F
    }
    /**
     * Places the count and the spinner at the same centre, so loading swaps one for the other
     * without moving the buttons.
     */
    private val stack = frameLayout {
        addView(number_tv, FrameLayout.LayoutParams(dip(32), dip(32)).apply { gravity = Gravity.CENTER })
        addView(progress, FrameLayout.LayoutParams(dip(38), dip(38)).apply { gravity = Gravity.CENTER })
    }

    /**
     * Must be assigned before either button is tapped, because both click handlers invoke it and
     * reading an unset lateinit throws.
     */
    lateinit var onNumberChangeListener: ((isIncrement: Boolean, addProductView: AddProductCount) -> Unit)

    init {
        // Right-to-left direction puts the first child at the right, so add sits on the right and
        // delete on the left. It also makes marginStart the right edge and marginEnd the left.
        layoutDirection = View.LAYOUT_DIRECTION_RTL
        background = GradientDrawable().apply {
            setColor(getColorCompat(R.color.encrust_1))
            setStroke(dip(1), ContextCompat.getColor(context, R.color.cy))
            cornerRadius = dip(10F)
        }
        delete.setOnClickListener {
            // Loading starts before the callback runs, so a callback that finishes at once can
            // still end it with setInLoading(false).
            setInLoading(true)
            onNumberChangeListener.invoke(false, this)
        }
        add.setOnClickListener {
            setInLoading(true)
            onNumberChangeListener.invoke(true, this)
        }
        addView(
            add,
            LayoutParams(
                dip(32),
                dip(32)
            ).apply { gravity = Gravity.CENTER_VERTICAL; marginStart = dip(8) }
        )
        addView(stack, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT).apply { gravity = Gravity.CENTER_VERTICAL })
        addView(
            delete,
            LayoutParams(dip(32), dip(32)).apply { gravity = Gravity.CENTER_VERTICAL; marginEnd = dip(8) }
        )
    }

    fun setInLoading(state: Boolean) {
        progress.run { if (!state) pauseAnimation() else resumeAnimation() }
        progress.setVisible(state)
        number_tv.setVisible(!state)
    }

    /**
     * Updates both the icon, through the number setter, and the visible text.
     */
    fun setProductCount(count: Int) {
        number = count
        number_tv.text = count.toString()
    }
}
