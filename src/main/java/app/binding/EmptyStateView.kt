/*
 * Builds a scrollable, centered empty-state column from optional resource ids: an image, a title,
 * a helper text and a button. Each part is a lazy property that stays null when its id is null.
 * The root initializer reads these properties in order, so only the parts that were given are
 * created and added. The column is then wrapped in a ScrollView, and that ScrollView is what
 * callers receive as root.
 */
package app.binding

import android.content.Context
import android.content.res.ColorStateList
import android.view.Gravity
import android.view.View
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import app.analytics.FontUtils
import app.theme.ColorResolver
import com.google.android.material.button.MaterialButton
import splitties.dimensions.dip
import splitties.views.dsl.core.Ui
import splitties.views.dsl.core.imageView
import splitties.views.dsl.core.textView
import splitties.views.dsl.core.verticalLayout
import splitties.views.dsl.core.view
import splitties.views.dsl.material.R
import app.style.ViewStyler
import splitties.views.dsl.material.withMaterialTheme
import splitties.views.dsl.material.MaterialComponentsStyles

/**
 * titleColor has two uses: it colors the title text, and when given it is also the enabled
 * background of the button. The click listener is attached only if a button is built.
 */
internal class EmptyStateView(
    override val ctx: Context,
    @DrawableRes image: Int?,
    @StringRes title: Int?,
    @ColorRes titleColor: Int?,
    @StringRes helper: Int?,
    @StringRes buttonText: Int?,
    @DrawableRes buttonIcon: Int?,
    onButtonClickListener: (View) -> Unit
) : Ui {

    /**
     * Inside this initializer the constructor parameter of the same name shadows the property, so
     * helperRes is the string id and not a view. A null id leaves the property null.
     */
    val helper: TextView? by lazy {
        helper?.let { helperRes ->
            ctx.textView {
                setTextColor(ColorResolver.getColor(context, 2131099829))
                ViewStyler.style(this)
                typeface = FontUtils.regular(context)
                textSize = 12f
                setText(helperRes)
            }
        }
    }

    val image: ImageView? by lazy {
        image?.let { imageRes ->
            ctx.imageView {
                setImageResource(imageRes)
            }
        }
    }

    val title: TextView? by lazy {
        title?.let { titleRes ->
            ctx.textView {
                // A null titleColor falls back to a fixed color id for the title text.
                setTextColor(ColorResolver.getColor(context, titleColor ?: 2131099826))
                ViewStyler.style(this)
                typeface = FontUtils.medium(context)
                textSize = 12f
                setText(titleRes)
            }
        }
    }

    /**
     * The button is created only when buttonText is given. buttonIcon then only picks between the
     * icon and plain unelevated styles, and both branches share the same text, ripple, height,
     * corner and tint setup.
     */
    val button: MaterialButton? by lazy {
        buttonText?.let { textRes ->
            val tc = titleColor ?: 2131099823
            // getDimension returns pixels as a float and toInt truncates it, so 40.5px becomes 40.
            // That value becomes the corner radius, while setHeight below reads the same dimension
            // again.
            val r = ctx.resources.getDimension(2131165281).toInt()
            val themeBuilder = MaterialComponentsStyles(ctx)
            val button = when {
                buttonIcon != null -> {
                    themeBuilder.ctx.withMaterialTheme().view({
                        MaterialButton(it, null, R.attr.Widget_MaterialComponents_Button_UnelevatedButton_Icon)
                    }) {
                        id = View.NO_ID
                        includeFontPadding = false
                        setIconTintResource(2131099926)
                        typeface = ResourcesCompat.getFont(context, 2131296263)
                        textSize = 14f
                        setText(textRes)
                        // The icon sits just before the text rather than at the button edge, with
                        // a 24dp icon and an 8dp gap.
                        iconGravity = MaterialButton.ICON_GRAVITY_TEXT_START
                        setTextColor(ColorResolver.getColor(context, 2131099926))
                        iconGravity = MaterialButton.ICON_GRAVITY_TEXT_START
                        iconSize = dip(24)
                        iconPadding = dip(8)
                        insetBottom = 0
                        insetTop = 0
                        setRippleColorResource(2131099896)
                        setIconResource(buttonIcon)
                        cornerRadius = r
                        setHeight(context.resources.getDimension(2131165281).toInt())

                        // The states are checked in order. An enabled button matches the first
                        // entry and gets tc; a disabled one fails it, matches the negated entry
                        // and gets the fixed fallback color.
                        backgroundTintList = ColorStateList(
                            arrayOf(
                                intArrayOf(android.R.attr.state_enabled),
                                intArrayOf(-android.R.attr.state_enabled)
                            ),
                            intArrayOf(
                                ContextCompat.getColor(context, tc),
                                ContextCompat.getColor(context, 2131099823)
                            )
                        )
                        iconTint = ContextCompat.getColorStateList(context, 2131099926)
                    }
                }
                else -> {
                    themeBuilder.ctx.withMaterialTheme().view({
                        MaterialButton(it, null, R.attr.Widget_MaterialComponents_Button_UnelevatedButton)
                    }) {
                        id = View.NO_ID
                        includeFontPadding = false
                        setIconTintResource(2131099926)
                        setTextColor(ColorResolver.getColor(context, 2131099926))
                        typeface = ResourcesCompat.getFont(context, 2131296263)
                        textSize = 14f
                        setText(textRes)
                        insetBottom = 0
                        insetTop = 0
                        setRippleColorResource(2131099896)
                        cornerRadius = r
                        setHeight(context.resources.getDimension(2131165281).toInt())

                        backgroundTintList = ColorStateList(
                            arrayOf(
                                intArrayOf(android.R.attr.state_enabled),
                                intArrayOf(-android.R.attr.state_enabled)
                            ),
                            intArrayOf(
                                ContextCompat.getColor(context, tc),
                                ContextCompat.getColor(context, 2131099823)
                            )
                        )
                    }
                }
            }
            // The listener, icon padding and start padding are applied after either branch, so
            // they hold for both styles.
            button.setOnClickListener(onButtonClickListener)
            button.iconPadding = button.dip(8)

            // Only the start padding changes, to 24dp; top, end and bottom keep the values the
            // style gave. Because the padding is relative, start follows the layout direction.
            button.setPaddingRelative(
                button.dip(24), button.paddingTop, button.paddingEnd, button.paddingBottom
            )

            button
        }
    }

    /**
     * The lazy delegates are declared above root, so they already exist when this initializer
     * reads them, and each part is first built here. Moving root above them would make these reads
     * fail on a delegate that is not yet initialized.
     */
    override val root: ScrollView = ctx.verticalLayout {
        layoutDirection = View.LAYOUT_DIRECTION_RTL

        // Absent parts are skipped, and each following part keeps its own top margin. For example,
        // with no title, the helper sits 32dp below the image.
        this@EmptyStateView.image?.let {
            addView(it, LinearLayout.LayoutParams(WRAP_CONTENT, WRAP_CONTENT).apply {
                gravity = Gravity.CENTER_HORIZONTAL
            })
        }

        this@EmptyStateView.title?.let {
            addView(
                it,
                LinearLayout.LayoutParams(WRAP_CONTENT, WRAP_CONTENT).apply {
                    gravity = Gravity.CENTER_HORIZONTAL
                    leftMargin = dip(24)
                    rightMargin = leftMargin
                    topMargin = dip(16)
                }
            )
        }

        this@EmptyStateView.helper?.let {
            addView(
                it,
                LinearLayout.LayoutParams(WRAP_CONTENT, WRAP_CONTENT).apply {
                    gravity = Gravity.CENTER_HORIZONTAL
                    leftMargin = dip(24)
                    rightMargin = leftMargin
                    topMargin = dip(32)
                }
            )
        }

        this@EmptyStateView.button?.let {
            addView(it, LinearLayout.LayoutParams(WRAP_CONTENT, WRAP_CONTENT).apply {
                gravity = Gravity.CENTER_HORIZONTAL
                topMargin = dip(16)
            })
        }
    }.let { layout ->
        // The content column is wrapped in a vertically scrolling container.
        layout.context.view(::ScrollView) {
            // Full width with content height lets the column grow past the screen and scroll; a
            // column shorter than the screen does not scroll.
            addView(layout, FrameLayout.LayoutParams(MATCH_PARENT, WRAP_CONTENT).apply {
                gravity = FrameLayout.LayoutParams.UNSPECIFIED_GRAVITY
            })
        }
    }
}
