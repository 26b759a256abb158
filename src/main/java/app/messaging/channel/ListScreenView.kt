/*
 * Builds a channel screen in code: a toolbar titled with the channel, a divider, and a weighted
 * frame that stacks a message list, a top divider, an empty-state view, a looping loading
 * animation and a floating action button. Each view is a property created during construction, and
 * root adds them in declaration order, so root must stay declared after them. The empty state and
 * the button start hidden and the animation starts playing at once. Callers change them through
 * the exposed views, setButtonVisible and setOnButtonClickListener.
 */
package app.messaging.channel

import android.content.Context
import android.content.res.ColorStateList
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.analytics.ViewUtils
import app.analytics.setVisible
import app.binding.ButtonFactory
import app.binding.EmptyStateView
import app.binding.ToolbarFactory
import app.binding.ToolbarView
import app.binding.createEmptyStateView
import app.messaging.Channel
import app.theme.ColorResolver
import com.airbnb.lottie.LottieAnimationView
import com.airbnb.lottie.LottieDrawable
import com.google.android.material.button.MaterialButton
import splitties.dimensions.dip
import splitties.views.dsl.core.Ui
import splitties.views.dsl.recyclerview.R
import splitties.views.dsl.material.R as MaterialR
import splitties.views.backgroundColor
import splitties.resources.color
import app.analytics.hide

class ListScreenView(override val ctx: Context, channel: Channel?) : Ui {

    /**
     * The title is an empty string when channel is null.
     */
    val appBar: ToolbarView = ToolbarFactory.create(ctx, 2131952203).apply {
        setTitle(channel?.title ?: "")
    }

    /**
     * Inflated with a null parent, so the list gets its layout params only when the frame below
     * adds it.
     */
    val recyclerView = ((ctx.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater)
        .inflate(R.layout.recyclerview_with_scrollbars, null, false) as RecyclerView).apply {
        // With clipToPadding off, rows still draw into the 52dp bottom padding while scrolling,
        // and the last row can scroll up clear of the button that floats at the bottom.
        clipToPadding = false
        setPadding(
            paddingLeft,
            paddingTop,
            paddingRight,
            dip(52)
        )

        layoutManager = LinearLayoutManager(null, RecyclerView.VERTICAL, false).apply {
            // stackFromEnd with reverseLayout off keeps adapter order top to bottom but fills from
            // the bottom, so a short list sits against the bottom edge and the list opens at its
            // last item.
            stackFromEnd = true
            reverseLayout = false
        }
    }

    /**
     * It loops forever from construction on, and nothing in this class stops or hides it.
     */
    val loadingAnimation = LottieAnimationView(ctx).apply {
        setAnimation(2131886089)
        repeatCount = LottieDrawable.INFINITE
        resumeAnimation()
    }

    internal val emptyState: EmptyStateView = ctx.createEmptyStateView(2131231493).also {
        it.root.hide()
    }

    /**
     * The value from ButtonFactory.dpToPx(this, 50) becomes the button's corner radius.
     */
    val actionButton = ButtonFactory.dpToPx(this, 50).let { radius ->
        MaterialButton(ctx, null, MaterialR.attr.Widget_MaterialComponents_Button_UnelevatedButton_Icon).apply {
            id = View.NO_ID
            includeFontPadding = false
            setIconTintResource(2131099926)
            typeface = ResourcesCompat.getFont(context, 2131296263)
            textSize = 14f
            setText(2131952813)
            iconGravity = MaterialButton.ICON_GRAVITY_TEXT_START
            setTextColor(ColorResolver.getColor(context, 2131099926))
            iconGravity = MaterialButton.ICON_GRAVITY_TEXT_START
            // Sizes are scaled by screen density and truncated: at density 1.5 the icon is 36px
            // and its padding 12px.
            iconSize = (24 * context.resources.displayMetrics.density).toInt()
            iconPadding = (8 * context.resources.displayMetrics.density).toInt()
            // Zero insets let the tinted background fill the whole height set below.
            insetBottom = 0
            insetTop = 0
            setRippleColorResource(2131099896)
            setIconResource(2131231358)
            cornerRadius = radius
            setHeight(context.resources.getDimension(2131165281).toInt())
            // Enabled and disabled background colors
            backgroundTintList = ColorStateList(
                arrayOf(intArrayOf(android.R.attr.state_enabled), intArrayOf(-android.R.attr.state_enabled)),
                intArrayOf(
                    ContextCompat.getColor(context, 2131099880),
                    ContextCompat.getColor(context, 2131099823)
                )
            )
            iconTint = ContextCompat.getColorStateList(context, 2131099926)
            // Stays hidden until setButtonVisible(true) is called.
            this.hide()
        }
    }

    override val root = LinearLayout(ctx).apply {
        id = View.NO_ID
        orientation = LinearLayout.VERTICAL
        backgroundColor = color(2131099922)
        // Forced RTL makes START mean the right side, so the button sits at bottom-right with its
        // 16dp start margin on the right.
        layoutDirection = View.LAYOUT_DIRECTION_RTL

        // The width and height set here override the WRAP_CONTENT passed to the constructor.
        addView(appBar.root, LinearLayout.LayoutParams(WRAP_CONTENT, WRAP_CONTENT).apply {
            width = MATCH_PARENT
            height = WRAP_CONTENT
        })
        addView(
            ButtonFactory.spacer(this@ListScreenView),
            LinearLayout.LayoutParams(MATCH_PARENT, ViewUtils.dividerHeight(context))
        )
        // Children of a FrameLayout draw in the order added, so the button is on top, then the
        // animation, the empty state, the divider and the list.
        addView(FrameLayout(context).apply {
            id = View.NO_ID

            addView(recyclerView, FrameLayout.LayoutParams(WRAP_CONTENT, WRAP_CONTENT).apply {
                gravity = FrameLayout.LayoutParams.UNSPECIFIED_GRAVITY
                width = MATCH_PARENT
                height = MATCH_PARENT
            })
            addView(ButtonFactory.spacer(this@ListScreenView), FrameLayout.LayoutParams(WRAP_CONTENT, WRAP_CONTENT).apply {
                gravity = FrameLayout.LayoutParams.UNSPECIFIED_GRAVITY
                width = MATCH_PARENT
                height = ViewUtils.dividerHeight(context)
                // This later gravity replaces UNSPECIFIED_GRAVITY, pinning the divider to the top
                // edge over the list.
                gravity = Gravity.TOP
            })
            addView(emptyState.root, FrameLayout.LayoutParams(WRAP_CONTENT, WRAP_CONTENT).apply {
                gravity = Gravity.CENTER
            })

            addView(loadingAnimation, FrameLayout.LayoutParams(dip(120), dip(120)).apply {
                gravity = Gravity.CENTER
            })

            addView(actionButton, FrameLayout.LayoutParams(WRAP_CONTENT, WRAP_CONTENT).apply {
                gravity = Gravity.START or Gravity.BOTTOM
                marginStart = dip(16)
                bottomMargin = dip(16)
            })
        }, LinearLayout.LayoutParams(WRAP_CONTENT, WRAP_CONTENT).apply {
            width = MATCH_PARENT
            // Zero height with weight 1 gives the frame all vertical space left after the toolbar
            // and divider.
            height = 0
            weight = 1f
        })
    }

    fun setButtonVisible(isVisible: Boolean) = actionButton.setVisible(isVisible)

    /**
     * Each call replaces the previous listener on the button.
     */
    fun setOnButtonClickListener(listener: () -> Unit) = actionButton.setOnClickListener { listener() }
}
