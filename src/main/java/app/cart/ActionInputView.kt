/*
 * Builds an input field as one FrameLayout that stacks a CustomEditText, a full-size inquiry
 * button drawn over it, and a looping loading animation drawn on top of both. A button click
 * passes this view to the listener set through setOnValueChange. setEnabled(true) puts the field
 * into its loading state: it shows and plays the animation and removes the refresh icon. setValue
 * shows an item's title and keeps the item for getValue, while setHint writes plain text and keeps
 * it for getText. Both setters write the same input text, so whichever runs last decides what is
 * shown.
 */
package app.cart

import android.content.Context
import android.content.res.ColorStateList
import android.view.Gravity
import android.widget.FrameLayout
import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import app.analytics.setupInput
import app.analytics.setupView
import selection.SelectableItem
import com.airbnb.lottie.LottieAnimationView
import com.airbnb.lottie.LottieDrawable
import com.google.android.material.button.MaterialButton
import ir.mimelin.android.R
import ir.mimelin.android.widget.CustomEditText
import splitties.dimensions.dip
import splitties.resources.color
import splitties.views.dsl.core.add
import splitties.views.dsl.core.frameLayout
import splitties.views.dsl.core.horizontalMargin
import splitties.views.dsl.core.lParams
import splitties.views.dsl.core.matchParent
import splitties.views.dsl.core.view
import splitties.views.dsl.core.wrapContent
import splitties.views.dsl.material.MaterialComponentsStyles
import splitties.views.onClick
import app.analytics.setVisible

class ActionInputView(
    override val ctx: Context, val title: String, private val isShopSection: Boolean
) : InputFieldView {

    override val root: FrameLayout
    private val input: CustomEditText
    private val actionButton: MaterialButton
    private val loadingAnimation: LottieAnimationView
    /**
     * Item from the last setValue call; it is null until then, or after setValue(null), and
     * getValue returns it unchanged.
     */
    private var selectedItem: SelectableItem? = null
    /**
     * Holds the last argument given to setEnabled, so it is true while the loading animation runs.
     */
    private var loading: Boolean = false
    /**
     * Last string given to setHint and returned by getText; it stays empty until setHint runs and
     * does not change when setValue runs or the user types.
     */
    private var text: String = ""
    /**
     * Stays null until setOnValueChange runs, and until then the safe call makes button clicks do
     * nothing.
     */
    private var clickListener: ((item: InputFieldView) -> Unit)? = null

    init {
        input = CustomEditText(ctx).apply {
            setTitle(this@ActionInputView.title)
            setLeftIcon(R.drawable.ic_round_refresh)
            applyDefaults()
            setMaxLength(120)
            setupInput()
        }
        // Used as the corner radius below: a radius equal to the full height is at least half of
        // it, so the button ends are drawn fully round.
        val buttonHeight = ctx.resources.getDimension(R.dimen.keyboard_num_button_height).toInt()
        actionButton = MaterialComponentsStyles(ctx).button.unelevated {
            id = -1
            setIncludeFontPadding(false)
            setTextColor(color(R.color.white))
            typeface = ResourcesCompat.getFont(context, R.font.iran_yekan_bold)
            textSize = 14f
            setText(R.string.inquiry)
            insetBottom = 0
            insetTop = 0
            setRippleColorResource(R.color.mtrl_btn_transparent_bg_color)
            cornerRadius = buttonHeight
            height = resources.getDimension(R.dimen.keyboard_num_button_height).toInt()
            // ColorStateList takes the first state set that matches, so an enabled button gets
            // authColorPrimary and any other state gets disabled_button.
            backgroundTintList =
                ColorStateList(
                    arrayOf(
                        intArrayOf(
                            android.R.attr.state_enabled
                        ), intArrayOf(
                            -android.R.attr.state_enabled
                        )
                    ), intArrayOf(
                        ContextCompat.getColor(
                            context, R.color.authColorPrimary
                        ), ContextCompat.getColor(context, R.color.disabled_button)
                    )
                )
            // This replaces the ripple colour set a few lines above, so only this choice takes
            // effect; the shop section also gets its own loading animation below.
            if (isShopSection) setRippleColorResource(R.color.rippleAmazing)
            else setRippleColorResource(R.color.rippleColor)
            // The listener receives this ActionInputView rather than the button, so it can call
            // getValue or getText on the field.
            onClick {
                clickListener?.invoke(
                    this@ActionInputView
                )
            }
        }
        loadingAnimation = view<LottieAnimationView> {
            if (isShopSection) setAnimation(R.raw.loading_amazing_dots_lottie)
            else setAnimation(R.raw.loading)
            setPadding(paddingLeft, dip(4), paddingRight, paddingBottom)
            repeatMode = LottieDrawable.RESTART
            repeatCount = LottieDrawable.INFINITE
            scaleX = 5f
            scaleY = 5f
            speed = 2.5f
            // The animation starts paused and only plays after setEnabled(true) resumes it;
            // scaling it by 5 enlarges the drawing inside its 38dp box.
            pauseAnimation()
            setupView()
        }
        // Children are stacked in the order they are added: the input at the bottom, the button
        // covering the whole frame, and the animation on top at the left edge.
        root = frameLayout {
            add(input, lParams(matchParent, wrapContent, gravity = Gravity.CENTER) {
                bottomMargin = dip(3)
                horizontalMargin = dip(4)
            })

            add(actionButton, lParams(matchParent, matchParent))

            add(loadingAnimation, lParams(dip(38), dip(38), gravity = Gravity.LEFT or Gravity.CENTER_VERTICAL) {
                leftMargin = dip(8)
            })
        }
    }

    /**
     * A null item clears the visible text to an empty string.
     */
    override fun setValue(value: SelectableItem?) {
        input.setText(value?.getTitle() ?: "")
        selectedItem = value
    }

    /**
     * true means loading: the animation is shown and resumed, and the left icon is removed. false
     * pauses and hides it and puts back the refresh icon set in init.
     */
    override fun setEnabled(value: Boolean) {
        loadingAnimation.setVisible(value)
        if (value) {
            loadingAnimation.resumeAnimation()
            input.setLeftIcon(null)
        } else {
            loadingAnimation.pauseAnimation()
            input.setLeftIcon(R.drawable.ic_round_refresh)
        }
        loading = value
    }

    /**
     * The value becomes the input's actual text, not an Android hint, and it replaces any title
     * written by setValue.
     */
    override fun setHint(value: String) {
        input.setText(value)
        text = value
    }

    override fun getValue(): SelectableItem? {
        return selectedItem
    }

    override fun setOnValueChange(onClickListener: (item: InputFieldView) -> Unit) {
        clickListener = onClickListener
    }

    /**
     * The icon goes on the right side, because the left side holds the refresh icon that
     * setEnabled toggles.
     */
    override fun setIcon(@DrawableRes icon: Int) {
        input.setRightIcon(icon)
    }

    override fun getText() = text
}
