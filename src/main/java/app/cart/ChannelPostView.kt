/*
 * Builds, in code, a form for composing a channel post: outlined title and description fields, a
 * fixed-height media area, a link editor, and a send control. The send control is either a
 * floating button or a full-width text button. Views are created in property initializers and
 * placed by root's initializer into a right-to-left coordinator layout around a scrolling column,
 * so everything exists once the constructor returns. Callers drive the form through the
 * ProfileScreen overrides. showShareDialog wires sending, refreshList and dismissDialog toggle a
 * shimmer placeholder over the media, openFile and showMediaType choose which media views show,
 * and showLoading and hideLoading reset the preview and the spinner.
 */
package app.cart

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.drawable.GradientDrawable
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView

import androidx.annotation.ColorInt
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible

import com.airbnb.lottie.LottieAnimationView
import com.airbnb.lottie.LottieDrawable
import com.facebook.shimmer.ShimmerFrameLayout
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.google.android.material.textfield.TextInputLayout

import app.analytics.dp
import app.analytics.fadeIn
import app.analytics.getColorCompat
import app.analytics.hide
import app.analytics.regularTypeface
import app.analytics.loadImage
import app.analytics.mediumTypeface
import app.analytics.reset
import app.analytics.show
import app.analytics.getString
import splitties.dimensions.dip
import app.binding.linearProgress
import app.util.layout.LayoutParamsUtils

import ir.mimelin.android.R
import ir.mimelin.android.widget.LinkView

import splitties.resources.color
import splitties.views.dsl.coordinatorlayout.coordinatorLayout
import splitties.views.dsl.core.frameLayout
import splitties.views.dsl.core.imageView
import splitties.views.dsl.core.textView
import splitties.views.dsl.core.verticalLayout
import splitties.views.dsl.core.view

class ChannelPostView(override val ctx: Context) : ProfileScreen {

    /**
     * ivClose's click invokes this before swapping the media back to the preview; null means the
     * click only swaps views.
     */
    var closeListener: (() -> Unit)? = null
        private set

    override fun setOnBackListener(listener: (() -> Unit)?) {
        closeListener = listener
    }

    val linkView = LinkView(ctx)

    /**
     * Background of submitButton: a 1dp white outline with a corner radius of 36dp in pixels, e.g.
     * 36 × 2.0 density = 72px, so the short button gets fully rounded ends.
     */
    private val previewBackground = GradientDrawable().apply {
        setStroke(dip(1), ctx.getColorCompat(R.color.white))
        cornerRadius = ctx.resources.displayMetrics.density * 36f
    }

    /**
     * Starts hidden; requestPermission shows it in place of fabSend. Padding multiplies dp by
     * density and truncates, e.g. 16 × 2.625 = 42.0 → 42px.
     */
    val submitButton = with(ctx) {
        textView {
            text = getString(R.string.send_channel_post)
            setTextSize(TypedValue.COMPLEX_UNIT_SP, 12f)
            typeface = ctx.regularTypeface()
            setTextColor(color(R.color.white))
            gravity = Gravity.CENTER
            setPadding(
                (16 * context.resources.displayMetrics.density).toInt(),
                (12 * context.resources.displayMetrics.density).toInt(),
                (16 * context.resources.displayMetrics.density).toInt(),
                (12 * context.resources.displayMetrics.density).toInt()
            )
            background = previewBackground
            hide()
        }
    }

    /**
     * Its helper text carries the validation message from setHelperText. The expanded hint is off,
     * so the hint stays in the collapsed label position even while the field is empty.
     */
    val tilChannelTitle = TextInputLayout(ctx).apply {
        hint = getString(R.string.title_hint)
        isExpandedHintEnabled = false
        gravity = Gravity.RIGHT
        boxBackgroundColor = ContextCompat.getColor(ctx, android.R.color.transparent)
        boxBackgroundMode = TextInputLayout.BOX_BACKGROUND_OUTLINE
        ContextCompat.getColorStateList(
            context,
            R.color.bg_edit_text_state_list
        )?.apply {
            setBoxStrokeColorStateList(this)
        }

        typeface = context.mediumTypeface()
        setBoxCornerRadiiResources(
            R.dimen.rect_conner_16_dp,
            R.dimen.rect_conner_16_dp,
            R.dimen.rect_conner_16_dp,
            R.dimen.rect_conner_16_dp
        )

        boxStrokeWidth =
            (1 * context.resources.displayMetrics.density).toInt()
        boxStrokeWidthFocused =
            (1 * context.resources.displayMetrics.density).toInt()
    }

    /**
     * Added straight into tilChannelTitle, which makes it that layout's edit text; showShareDialog
     * rejects a send while it is empty.
     */
    val etChannelTitle = EditText(tilChannelTitle.context).apply {
        setHintTextColor(getColorCompat(R.color.white70))
        setTextColor(color(R.color.text_primary))
        gravity = Gravity.TOP
        textAlignment = View.TEXT_ALIGNMENT_TEXT_START
        typeface = context.mediumTypeface()
        setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f)
        setPadding(10.dp, 10.dp, 20.dp, 10.dp)
        maxLines = 1
    }.also {
        tilChannelTitle.addView(
            it,
            LayoutParamsUtils.withWidth(
                LayoutParamsUtils.newParams(),
                WRAP_CONTENT
            )
        )
    }

    val tilDescription = TextInputLayout(ctx).apply {
        hint = getString(R.string.description_hint)
        isExpandedHintEnabled = false
        gravity = Gravity.RIGHT
        boxBackgroundColor = ContextCompat.getColor(ctx, android.R.color.transparent)
        boxBackgroundMode = TextInputLayout.BOX_BACKGROUND_OUTLINE
        ContextCompat.getColorStateList(
            context,
            R.color.bg_edit_text_state_list
        )?.apply {
            setBoxStrokeColorStateList(this)
        }

        typeface = context.mediumTypeface()
        setBoxCornerRadiiResources(
            R.dimen.rect_conner_16_dp,
            R.dimen.rect_conner_16_dp,
            R.dimen.rect_conner_16_dp,
            R.dimen.rect_conner_16_dp
        )

        boxStrokeWidth =
            (1 * context.resources.displayMetrics.density).toInt()
        boxStrokeWidthFocused =
            (1 * context.resources.displayMetrics.density).toInt()
    }

    /**
     * Grows to at most 10 lines but never below 148dp, e.g. 296px at density 2.0, so an empty
     * description still shows a tall box.
     */
    val etDescription = EditText(tilDescription.context).apply {
        setHintTextColor(getColorCompat(R.color.white70))
        setTextColor(color(R.color.text_primary))
        gravity = Gravity.TOP
        textAlignment = View.TEXT_ALIGNMENT_TEXT_START
        typeface = context.mediumTypeface()
        setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f)
        setPadding(10.dp, 10.dp, 20.dp, 10.dp)
        maxLines = 10
        minimumHeight = (148 * context.resources.displayMetrics.density).toInt()
    }.also {
        tilDescription.addView(
            it,
            LayoutParamsUtils.withWidth(
                LayoutParamsUtils.newParams(),
                WRAP_CONTENT
            )
        )
    }

    var tvTitleHint: TextView = with(ctx) {
        textView {
            setTextSize(TypedValue.COMPLEX_UNIT_SP, 12f)
            typeface = ctx.regularTypeface()
            setTextColor(color(R.color.text_primary))
            text = getString(R.string.media_title)
        }
    }

    var tvFooter: TextView = with(ctx) {
        textView {
            setTextSize(TypedValue.COMPLEX_UNIT_SP, 12f)
            typeface = ctx.regularTypeface()
            setTextColor(color(R.color.text_primary))
            text = getString(R.string.footer)
        }
    }

    /**
     * Default send control. Its icon is cleared while a send runs and restored by hideLoading.
     */
    val fabSend = with(ctx) {
        view<FloatingActionButton> {
            compatElevation = 0f
            setImageResource(R.drawable.ic_v_request)
            size = FloatingActionButton.SIZE_NORMAL
            backgroundTintList = ContextCompat.getColorStateList(
                ctx,
                R.color.color_primary
            )
        }
    }

    /**
     * Loops once resumed; its visibility is the is-sending flag checked first in fabSend's click
     * handler.
     */
    val loadingAnimation = with(ctx) {
        view<LottieAnimationView> {
            setAnimation(R.raw.shape_button_loading_contact)
            repeatCount = LottieDrawable.INFINITE
            hide()
        }
    }

    /**
     * Centres the 56dp fab and the 56×32dp animation on the same point, so with the fab icon
     * cleared the animation appears inside the button.
     */
    val fabContainer = with(ctx) {
        frameLayout {
            addView(fabSend, FrameLayout.LayoutParams(
                (56 * context.resources.displayMetrics.density).toInt(),
                (56 * context.resources.displayMetrics.density).toInt()
            ).apply {
                gravity = Gravity.CENTER
            })
            addView(loadingAnimation, FrameLayout.LayoutParams(
                (56 * context.resources.displayMetrics.density).toInt(),
                (32 * context.resources.displayMetrics.density).toInt()
            ).apply {
                gravity = Gravity.CENTER
            })
        }
    }

    /**
     * Default image in the media frame when no media is loaded; tapping it runs the listener from
     * setOnCloseListener.
     */
    val ivPreview = with(ctx) {
        imageView {
            setImageResource(R.drawable.avatar_default)
            adjustViewBounds = true
        }
    }

    /**
     * Target of loadImage in openFile; CENTER_CROP fills the 128dp-high frame and crops the
     * overflow.
     */
    val ivMedia = with(ctx) {
        imageView {
            scaleType = ImageView.ScaleType.CENTER_CROP
            hide()
            adjustViewBounds = true
        }
    }

    /**
     * Hidden until dismissDialog shows it, hidden again by refreshList. A tap notifies
     * closeListener first, then returns to the default preview.
     */
    val ivClose = with(ctx) {
        imageView {
            setImageResource(R.drawable.ic_dialog_close)
            hide()
            setOnClickListener {
                closeListener?.invoke()
                ivMedia.hide()
                ivPreview.show()
            }
        }
    }

    val ivPlay = with(ctx) {
        imageView {
            setImageResource(R.drawable.ic_v_und_play)
            hide()
        }
    }

    val progressBinding = linearProgress().apply {
        progressBar.max = 1000000000
        progressBar.secondaryProgress
        root.hide()
    }

    /**
     * Fills the shimmer container so the shimmer has an area to animate over.
     */
    private val viewPlaceholder = ctx.view<View>()

    /**
     * Assigned inside root's initializer while the media frame is built, so it is set before any
     * method here can run.
     */
    private lateinit var shimmerView: ShimmerFrameLayout

    /**
     * Kotlin runs property initializers in declaration order, so every view used here must be
     * declared above this property.
     */
    override val root: View = with(ctx) {
        coordinatorLayout {
            // RTL makes marginStart and Gravity.START refer to the right edge, so labels indent
            // from the right and the fab sits bottom-right.
            layoutDirection = CoordinatorLayout.LAYOUT_DIRECTION_RTL
            val content = verticalLayout {
                addView(tilChannelTitle, LinearLayout.LayoutParams(MATCH_PARENT, WRAP_CONTENT).apply {
                    topMargin = (36 * context.resources.displayMetrics.density).toInt()
                })

                addView(tilDescription, LinearLayout.LayoutParams(MATCH_PARENT, WRAP_CONTENT).apply {
                    topMargin = (14 * 2 * context.resources.displayMetrics.density).toInt()
                })

                addView(tvTitleHint, LinearLayout.LayoutParams(WRAP_CONTENT, WRAP_CONTENT).apply {
                    topMargin = (12 * context.resources.displayMetrics.density).toInt()
                    marginStart = (16 * context.resources.displayMetrics.density).toInt()
                })
                // Children draw in add order, so later ones cover earlier ones: preview, media,
                // shimmer, progress, then the play icon on top.
                val mediaFrame = frameLayout {
                    addView(
                        ivPreview,
                        FrameLayout.LayoutParams(MATCH_PARENT, MATCH_PARENT).apply {
                            gravity = Gravity.CENTER
                        }
                    )
                    addView(
                        ivMedia,
                        FrameLayout.LayoutParams(MATCH_PARENT, MATCH_PARENT).apply {
                            gravity = FrameLayout.LayoutParams.UNSPECIFIED_GRAVITY
                        }
                    )
                    shimmerView = ShimmerFrameLayout(ctx).apply {
                        hide()
                    }
                    shimmerView.addView(
                        viewPlaceholder,
                        FrameLayout.LayoutParams(MATCH_PARENT, MATCH_PARENT).apply {
                            gravity = FrameLayout.LayoutParams.UNSPECIFIED_GRAVITY
                        }
                    )
                    addView(
                        shimmerView,
                        FrameLayout.LayoutParams(MATCH_PARENT, MATCH_PARENT).apply {
                            gravity = FrameLayout.LayoutParams.UNSPECIFIED_GRAVITY
                        }
                    )
                    addView(
                        progressBinding.root,
                        FrameLayout.LayoutParams(MATCH_PARENT, WRAP_CONTENT).apply {
                            gravity = Gravity.CENTER
                        }
                    )
                    addView(ivPlay, FrameLayout.LayoutParams(WRAP_CONTENT, WRAP_CONTENT).apply {
                        gravity = Gravity.CENTER
                    })
                }
                // Fixed at 128dp tall, e.g. 384px at density 3.0.
                addView(
                    mediaFrame,
                    LinearLayout.LayoutParams(
                        MATCH_PARENT,
                        (128 * context.resources.displayMetrics.density).toInt()
                    ).apply {
                        topMargin = (8 * context.resources.displayMetrics.density).toInt()
                    }
                )
                addView(ivClose, LinearLayout.LayoutParams(WRAP_CONTENT, WRAP_CONTENT).apply {
                    gravity = Gravity.END
                    topMargin = (6 * context.resources.displayMetrics.density).toInt()
                })
                addView(tvFooter, LinearLayout.LayoutParams(WRAP_CONTENT, WRAP_CONTENT).apply {
                    topMargin = (12 * context.resources.displayMetrics.density).toInt()
                    marginStart = (16 * context.resources.displayMetrics.density).toInt()
                })
                addView(linkView, LinearLayout.LayoutParams(MATCH_PARENT, WRAP_CONTENT).also {
                    it.topMargin = (4 * context.resources.displayMetrics.density).toInt()
                    it.bottomMargin = (32 * context.resources.displayMetrics.density).toInt()
                })
            }
            // Only the column scrolls; the fab and submitButton are coordinator siblings and stay
            // pinned at the bottom over it.
            val scrollView = ScrollView(ctx)
            scrollView.addView(content, FrameLayout.LayoutParams(MATCH_PARENT, WRAP_CONTENT).apply {
                gravity = FrameLayout.LayoutParams.UNSPECIFIED_GRAVITY
                marginStart = (16 * scrollView.context.resources.displayMetrics.density).toInt()
                marginEnd = (16 * scrollView.context.resources.displayMetrics.density).toInt()
                bottomMargin = (16 * scrollView.context.resources.displayMetrics.density).toInt()
            })
            addView(scrollView, ViewGroup.LayoutParams(MATCH_PARENT, WRAP_CONTENT))

            addView(
                fabContainer,
                CoordinatorLayout.LayoutParams(
                    (56 * context.resources.displayMetrics.density).toInt(),
                    (56 * context.resources.displayMetrics.density).toInt()
                ).apply {
                    gravity = Gravity.START or Gravity.BOTTOM
                    marginStart = (16 * context.resources.displayMetrics.density).toInt()
                    bottomMargin = (16 * context.resources.displayMetrics.density).toInt()
                })
            // Spans the bottom edge with 28dp side insets; requestPermission hides the fab when it
            // shows this.
            addView(
                submitButton,
                CoordinatorLayout.LayoutParams(MATCH_PARENT, WRAP_CONTENT).apply {
                    gravity = Gravity.BOTTOM
                    leftMargin = (28 * context.resources.displayMetrics.density).toInt()
                    rightMargin = leftMargin
                    bottomMargin = (32 * context.resources.displayMetrics.density).toInt()
                }
            )

        }
    }

    /**
     * Nothing is sent until this has installed the handler. A click while the animation is visible
     * calls errorListener and sends nothing. Otherwise the title is checked, then the description;
     * the first empty field gets a fixed message in the accent colour, and any earlier title
     * message is cleared. With both filled, both messages are cleared, the fab switches to the
     * loading look, and listener receives the title, the description and the link.
     */
    override fun showShareDialog(listener: (String, String, String) -> Unit, errorListener: () -> Unit) {
        fabSend.setOnClickListener {
            // fabSend.isClickable is false while sending, but submitButton reaches this handler
            // through callOnClick, which ignores clickability, so this visibility check is what
            // turns a second send into an error.
            if (loadingAnimation.isVisible) {
                errorListener.invoke()
                return@setOnClickListener
            }
            if (etChannelTitle.text.isEmpty()) {
                setHelperText(
                    "عنوان پیام را وارد نمایید",
                    color = ctx.getColorCompat(R.color.colorAccent),
                    input = tilChannelTitle
                )
            } else if (etDescription.text.isEmpty()) {
                setHelperText(input = tilChannelTitle)
                setHelperText(
                    "توضیحات پیام را وارد نمایید",
                    color = ctx.getColorCompat(R.color.colorAccent),
                    input = tilDescription
                )
            } else {
                setHelperText(input = tilChannelTitle)
                setHelperText(input = tilDescription)
                fabSend.setImageDrawable(null)
                loadingAnimation.show()
                loadingAnimation.resumeAnimation()
                // hideLoading leaves this false; setNotificationsEnabled(true) makes the fab
                // clickable again.
                fabSend.isClickable = false
                // A null or empty link becomes ""; any other text passes through unchanged.
                val linkUrl = linkView.link.let { if (it.isNullOrEmpty()) "" else it }
                listener.invoke(
                    etChannelTitle.text.toString(),
                    etDescription.text.toString(),
                    linkUrl.toString()
                )

            }

        }
        // The resend mode's Send post (requestPermission shows it instead of the FAB) sends the same way.
        submitButton.setOnClickListener { fabSend.callOnClick() }
    }

    /**
     * Always hides the preview and ends the shimmer via dismissDialog, then picks views by type.
     * WrapSizeMode shows the image alone, FixedSizeMode shows the image with the play icon over
     * it, and FillSizeMode shows only the progress bar. Any other value leaves media, play icon
     * and progress as they were.
     */
    fun showMediaType(type: Int) {
        ivPreview.hide()
        dismissDialog()
        when (type) {
            SizeMode.WrapSizeMode.value -> {
                progressBinding.root.hide()
                ivMedia.show()
                ivPlay.hide()
            }
            SizeMode.FixedSizeMode.value -> {
                ivPlay.show()
                ivMedia.show()
                progressBinding.root.hide()
            }
            SizeMode.FillSizeMode.value -> {
                ivMedia.hide()
                ivPlay.hide()
                progressBinding.root.show()
            }
        }
    }

    /**
     * Swaps the fab for submitButton, then calls reset on both text fields, the preview, the link
     * view and its edit text, and the close icon.
     */
    override fun requestPermission() {
        fabSend.hide()
        submitButton.show()
        with(etDescription) {
            reset()
        }
        with(etChannelTitle) {
            reset()
        }
        ivPreview.reset()
        with(linkView) {
            reset()
            etLink.reset()
        }
        with(ivClose) {
            reset()
        }
    }

    /**
     * Ends the placeholder state entered by refreshList and reveals ivClose.
     */
    override fun dismissDialog() {
        viewPlaceholder.hide()
        shimmerView.visibility = View.GONE
        ivClose.show()
    }

    /**
     * Covers the media frame with a fading-in placeholder under a running shimmer and hides the
     * close icon; showMediaType, showLoading and hideLoading all undo it through dismissDialog.
     */
    override fun refreshList() {
        ivPreview.hide()
        viewPlaceholder.show()
        viewPlaceholder.fadeIn()
        shimmerView.startShimmer()
        shimmerView.visibility = View.VISIBLE
        ivClose.hide()
    }

    /**
     * Prefills the form; a null link leaves the link field empty. Validation messages are not
     * touched.
     */
    override fun showInfoDialog(title: String, description: String, link: String?) {
        etDescription.setText(description)
        etChannelTitle.setText(title)
        linkView.etLink.setText(link ?: "")
    }

    /**
     * Hiding the spinner also lets the next click past the is-sending check in showShareDialog.
     */
    override fun hideLoading() {
        dismissDialog()
        loadingAnimation.hide()
        fabSend.setImageResource(R.drawable.ic_v_request)
    }

    override fun showLoading() {
        dismissDialog()
        ivMedia.hide()
        ivPreview.show()
    }

    /**
     * Also restores the clickability that a started send removes.
     */
    override fun setNotificationsEnabled(isEnable: Boolean) {
        fabSend.isEnabled = isEnable
        fabSend.isClickable = isEnable
    }

    /**
     * Only the two image modes load from path; FillSizeMode shows the progress bar and loads
     * nothing.
     */
    override fun openFile(path: String, type: Int) {
        showMediaType(type)
        when (type) {
            SizeMode.WrapSizeMode.value -> {
                ivMedia loadImage path
            }
            SizeMode.FixedSizeMode.value -> {
                ivMedia loadImage path
            }
            SizeMode.FillSizeMode.value -> {
            }
        }
    }

    /**
     * Attaches to the preview image, not to ivClose, which uses closeListener instead.
     */
    override fun setOnCloseListener(listener: () -> Unit) {
        ivPreview.setOnClickListener {
            listener.invoke()
        }
    }

    /**
     * A null text clears the message to "". A given colour becomes a one-entry ColorStateList
     * whose empty state set matches every state, so it applies whether or not the field is
     * focused. A null colour keeps the colour set earlier.
     */
    fun setHelperText(
        textInfo: String? = null,
        @ColorInt color: Int? = null,
        typeface: Int? = null,
        gravity: Int = Gravity.RIGHT,
        input: TextInputLayout
    ) {
        input.helperText = textInfo ?: ""
        color?.let {
            input.setHelperTextColor(
                ColorStateList(
                    arrayOf(intArrayOf()),
                    intArrayOf(it)
                )
            )
        }
    }
}
