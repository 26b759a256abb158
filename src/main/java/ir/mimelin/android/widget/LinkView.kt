/*
 * Builds a link input row: a magnifier icon, a link icon and an edit field inside this frame, laid
 * out left to right. All child views are created in the init block through the splitties view
 * factory and given no id. The edit field is kept in a public property so callers can read or
 * change the typed link, and link returns its current text.
 */
package ir.mimelin.android.widget

import android.content.Context
import android.text.Editable
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.compose.runtime.internal.StabilityInferred
import ir.mimelin.android.R
import app.theme.ColorResolver
import app.analytics.FontUtils
import backgrounds.BackgroundUtil
import splitties.views.dsl.core.viewFactory
import splitties.views.dsl.core.wrapCtxIfNeeded

@StabilityInferred(parameters = 0)
class LinkView(val ctx: Context) : FrameLayout(ctx) {

    /**
     * Assigned in init before the row is built, because it is added as the row's third child.
     */
    val etLink: EditText

    /**
     * Returns the field's live Editable rather than a copy taken at construction, so it reflects
     * later edits; callers must handle null.
     */
    val link: Editable? get() = etLink.text

    init {
        // With View.NO_ID, Android's instance-state saving skips this field, so the framework does
        // not restore typed text.
        etLink = (context.viewFactory(EditText::class.java, context.wrapCtxIfNeeded(0)).apply {
            id = View.NO_ID
        } as EditText).apply {
            textSize = 12f
            // Removing the default background also drops its built-in padding, which the explicit
            // padding below replaces.
            background = null
            typeface = FontUtils.regular(context)

            ellipsize = TextUtils.TruncateAt.END

            setLinkTextColor(ColorResolver.getColor(context, R.color.sharpgrey))
            setTextColor(ColorResolver.getColor(context, R.color.sharpgrey))

            // 8dp on each side is converted to pixels by density, e.g. 8 × 2.0 = 16 px; toInt
            // truncates, so 8 × 1.33 gives 10.
            setPadding(
                (context.resources.displayMetrics.density * 8).toInt(),
                (context.resources.displayMetrics.density * 8).toInt(),
                (context.resources.displayMetrics.density * 8).toInt(),
                (context.resources.displayMetrics.density * 8).toInt()
            )

            gravity = Gravity.CENTER_VERTICAL
        }

        LinearLayout(context.wrapCtxIfNeeded(0)).apply {
            id = View.NO_ID
            BackgroundUtil.applyBackground(this, R.drawable.bg_item_purchase)
            // Forced left-to-right so the icons stay on the left even in right-to-left locales.
            layoutDirection = LAYOUT_DIRECTION_LTR

            val ivSearch = (context.viewFactory(ImageView::class.java, context.wrapCtxIfNeeded(0)).apply {
                id = View.NO_ID
            } as ImageView).apply {
                setImageResource(R.drawable.ic_magnifierglass)
            }
            addView(
                ivSearch,
                LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            )

            val ivLink = (context.viewFactory(ImageView::class.java, context.wrapCtxIfNeeded(0)).apply {
                id = View.NO_ID
            } as ImageView).apply {
                setImageResource(R.drawable.ic_link_filled)
            }
            addView(
                ivLink,
                LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT).apply {
                    width = ViewGroup.LayoutParams.WRAP_CONTENT
                    height = ViewGroup.LayoutParams.WRAP_CONTENT
                    marginStart = (context.resources.displayMetrics.density * 8).toInt()
                    gravity = Gravity.CENTER
                }
            )

            addView(
                etLink,
                LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT).apply {
                    // Width 0 with weight 1 gives the field all the width left after the icons and
                    // the 8dp margins.
                    width = 0
                    height = ViewGroup.LayoutParams.MATCH_PARENT
                    weight = 1F
                    gravity = Gravity.CENTER_VERTICAL
                    marginStart = (context.resources.displayMetrics.density * 8).toInt()
                    marginEnd = (context.resources.displayMetrics.density * 8).toInt()
                }
            )
        }.also { linearLayout ->
            addView(
                linearLayout,
                FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT).apply {
                    // FrameLayout treats -1 as unspecified gravity and falls back to its default
                    // top-start placement.
                    gravity = -1
                }
            )
        }
    }
}
