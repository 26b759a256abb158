/*
 * Builds a rounded card for one channel message entirely in code and fills it from a
 * MessageWithFlow. The constructor creates every child view once, hides the optional ones and
 * stacks them in a ConstraintLayout in this order: banner, title, thumbnail, body, audio row,
 * link, pin, phone, file, review note, time. setMessage is called for each bind. It resets the
 * reused views, then either shows the review state through showReviewStatus and stops, or shows
 * the message content with its attachment and info blocks. Every tap is passed to onClickListener
 * along with a view, so the owner tells taps apart by that view or its id.
 */
package app.messaging.channel

import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.os.Build
import android.text.SpannableString
import android.text.TextUtils
import android.text.style.UnderlineSpan
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import app.theme.ColorResolver
import app.theme.ColorResolver.dpToPx as dpInt
import app.analytics.CardUtils
import app.analytics.FontUtils
import app.analytics.ViewUtils
import app.analytics.ViewUtils.dp
import app.analytics.hide
import app.analytics.ViewUtils.loadImage
import app.analytics.show
import app.binding.ActionLayout
import app.binding.AudioItemBinding
import app.binding.ButtonFactory
import app.binding.FileBindingFactory
import app.binding.FileItemBinding
import app.binding.PhoneNumberView
import app.binding.TitledView
import app.binding.createActionLayout
import app.binding.createPhoneNumberLayout
import app.messaging.Message
import app.util.layout.Operator
import com.google.android.material.card.MaterialCardView
import ir.mimelin.android.R
import ir.mimelin.android.ui.base.view.BaseActivity
import ir.mimelin.android.ui.messaging.channel.self.ChannelActivity
import ir.mimelin.android.ui.messaging.channel.self.MessageWithFlow
import java.util.Date
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.collect
import splitties.views.dsl.core.viewFactory
import splitties.views.dsl.core.wrapCtxIfNeeded
import splitties.views.existingOrNewId
import splitties.views.dsl.constraintlayout.lParams
import splitties.resources.color
import splitties.views.dsl.core.Ui

/**
 * Construct this once, then call setMessage for each message shown. The same views are rebound
 * each time, so a bind must set or hide every view it touches; anything left alone keeps the
 * previous message's value.
 */
class MessageItemView(
    override val ctx: Context,
    private val onClickListener: (View, MessageWithFlow) -> Unit
) : Ui {

    private val titleText: TextView
    private val thumbnailImage: ImageView
    private val bodyText: TextView
    private val timeText: TextView
    private val audioIcon: ImageView
    private val audioBinding: AudioItemBinding
    private val linkBinding: TitledView
    private val pinBinding: ActionLayout
    private val phoneBinding: PhoneNumberView
    private val fileBinding: FileItemBinding
    private val checkIcon: ImageView
    private val statusIcon: ImageView
    private val reviewText: TextView
    private val statusText: TextView
    /**
     * Two outline backgrounds for statusBanner, built once in init. showReviewStatus swaps between
     * them: the primary-colored one for a queued post and the red one for a rejected post.
     */
    private val approvedBackground: GradientDrawable
    private val rejectedBackground: GradientDrawable
    private val statusBanner: TextView
    private val cardView: MaterialCardView
    private val rootView: View
    /**
     * Coroutines that feed the audio row from the bound message's flows. setMessage cancels and
     * clears them before binding, so collectors started for an earlier message never write into
     * these views after a rebind.
     */
    private val audioJobs = mutableListOf<Job>()

    /**
     * Returns the MaterialCardView built in init, which wraps the ConstraintLayout that holds all
     * the children.
     */
    override val root: View
        get() = rootView

    init {
        val titleContext = ctx
        // viewFactory creates the view through the splitties factory, and wrapCtxIfNeeded with
        // theme 0 leaves the context as it is. The same create, cast and style pattern repeats for
        // each child below.
        val titleCreated = titleContext.viewFactory(TextView::class.java, titleContext.wrapCtxIfNeeded(0))
        // Starts with no id. Views that constraints point at get one later through
        // existingOrNewId, which assigns a generated id when the view has none.
        titleCreated.id = View.NO_ID
        val title = titleCreated as TextView
        title.typeface = FontUtils.regular(title.context)
        title.setTextColor(title.context.color(R.color.greyVeryDark))
        title.textSize = 16f
        titleText = title

        val thumbnailContext = ctx
        val thumbnailCreated = thumbnailContext.viewFactory(ImageView::class.java, thumbnailContext.wrapCtxIfNeeded(0))
        // Some children get fixed resource ids (this one, the play icon, the check icon). Those
        // ids are what the click listener sees when these views are tapped.
        thumbnailCreated.id = R.id.avatarImage
        val thumbnail = thumbnailCreated as ImageView
        // Stays hidden until a video or image attachment is bound.
        thumbnail.hide()
        thumbnail.setBackgroundResource(R.drawable.bg_radius_accent_ligth)
        thumbnail.adjustViewBounds = true
        thumbnailImage = thumbnail

        val bodyContext = ctx
        val bodyCreated = bodyContext.viewFactory(TextView::class.java, bodyContext.wrapCtxIfNeeded(0))
        bodyCreated.id = View.NO_ID
        val body = bodyCreated as TextView
        body.typeface = FontUtils.medium(body.context)
        body.setTextColor(body.context.color(R.color.greyVeryDark))
        body.textSize = 12f
        // Gravity.RIGHT is absolute, so the body text hugs the right edge whatever the layout
        // direction.
        body.gravity = Gravity.RIGHT
        bodyText = body

        val timeContext = ctx
        val timeCreated = timeContext.viewFactory(TextView::class.java, timeContext.wrapCtxIfNeeded(0))
        timeCreated.id = View.NO_ID
        val time = timeCreated as TextView
        time.typeface = FontUtils.medium(time.context)
        time.setTextColor(time.context.color(R.color.greyLight))
        time.textSize = 12f
        timeText = time

        val playContext = ctx
        val playCreated = playContext.viewFactory(ImageView::class.java, playContext.wrapCtxIfNeeded(0))
        playCreated.id = R.id.playButton
        val play = playCreated as ImageView
        play.setImageResource(R.drawable.ic_play_circle)
        audioIcon = play

        val audio = ButtonFactory.audioItem(this)
        // Values collected from playerProgressFlow in setMessage are drawn as a fraction of this
        // maximum.
        audio.progressBar.max = 1000000000
        audio.progressBar.secondaryProgress
        // The audio row stays hidden until a message with an audio attachment is bound.
        audio.root.hide()
        audioBinding = audio

        // The link, pin, phone and file blocks come from factories and start with whatever
        // visibility those factories give. setMessage hides all four on every content bind before
        // showing the one the message needs.
        linkBinding = ButtonFactory.titledItem(this)

        pinBinding = createActionLayout()

        phoneBinding = createPhoneNumberLayout()

        fileBinding = FileBindingFactory.create(this)

        val checkContext = ctx
        val checkCreated = checkContext.viewFactory(ImageView::class.java, checkContext.wrapCtxIfNeeded(0))
        // The check icon is shown only for messages whose verified.editable is true.
        checkCreated.id = R.id.fab_context_menu
        val check = checkCreated as ImageView
        check.setImageResource(R.drawable.ic_check)
        check.hide()
        checkIcon = check

        val infoContext = ctx
        val infoCreated = infoContext.viewFactory(ImageView::class.java, infoContext.wrapCtxIfNeeded(0))
        infoCreated.id = View.NO_ID
        val info = infoCreated as ImageView
        info.setImageResource(R.drawable.ic_info_outline_12dp)
        info.hide()
        statusIcon = info

        val reviewContext = ctx
        val reviewCreated = reviewContext.viewFactory(TextView::class.java, reviewContext.wrapCtxIfNeeded(0))
        reviewCreated.id = View.NO_ID
        val review = reviewCreated as TextView
        // Unit 2 is TypedValue.COMPLEX_UNIT_SP, so the size is 11sp.
        review.setTextSize(2, 11f)
        review.typeface = FontUtils.regular(ctx)
        review.setTextColor(review.context.color(R.color.red))
        // Converts 8dp to pixels for the gap between the text and its end icon. For example, a
        // density of 2.75 gives (8 × 2.75).toInt() = 22 px.
        review.compoundDrawablePadding = (8f * review.context.resources.displayMetrics.density).toInt()
        review.gravity = 16 // Gravity.CENTER_VERTICAL
        // The red tint is applied only when the drawable loads. If it is null,
        // setCompoundDrawablesWithIntrinsicBounds simply shows no end icon.
        val rejectIcon = ContextCompat.getDrawable(ctx, R.drawable.ic_x_circle_18)
        rejectIcon?.let { drawable ->
            ColorResolver.tint(drawable, ColorResolver.getColor(review.context, R.color.red))
        }
        review.setCompoundDrawablesWithIntrinsicBounds(null, null, rejectIcon, null)
        review.hide()
        reviewText = review

        val queueContext = ctx
        val queueCreated = queueContext.viewFactory(TextView::class.java, queueContext.wrapCtxIfNeeded(0))
        queueCreated.id = View.NO_ID
        val queue = queueCreated as TextView
        queue.setTextSize(2, 12f)
        queue.typeface = FontUtils.regular(ctx)
        queue.setTextColor(queue.context.color(R.color.yellowDark))
        queue.compoundDrawablePadding = (8f * queue.context.resources.displayMetrics.density).toInt()
        queue.gravity = 16 // Gravity.CENTER_VERTICAL
        // The clock icon goes on the start side; resource id 0 leaves the other three sides empty.
        queue.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_time_18dp, 0, 0, 0)
        queue.hide()
        statusText = queue

        val approved = GradientDrawable()
        approved.setStroke(ButtonFactory.strokeWidth(this, 1), ColorResolver.getColor(ctx, R.color.primary))
        // 36dp corner radius in pixels, which makes the banner outline pill-shaped.
        approved.cornerRadius = ctx.resources.displayMetrics.density * 36f
        approvedBackground = approved

        val rejected = GradientDrawable()
        rejected.setStroke(ButtonFactory.strokeWidth(this, 1), ColorResolver.getColor(ctx, R.color.red))
        rejected.cornerRadius = ctx.resources.displayMetrics.density * 36f
        rejectedBackground = rejected

        val bannerContext = ctx
        val bannerCreated = bannerContext.viewFactory(TextView::class.java, bannerContext.wrapCtxIfNeeded(0))
        bannerCreated.id = View.NO_ID
        val banner = bannerCreated as TextView
        banner.setTextSize(2, 12f)
        banner.typeface = FontUtils.bold(ctx)
        banner.setTextColor(banner.context.color(R.color.primary))
        banner.gravity = 17 // Gravity.CENTER
        banner.setPadding(
            (16f * banner.context.resources.displayMetrics.density).toInt(),
            (12f * banner.context.resources.displayMetrics.density).toInt(),
            (16f * banner.context.resources.displayMetrics.density).toInt(),
            (12f * banner.context.resources.displayMetrics.density).toInt()
        )
        // Starts with the queued-state outline; showReviewStatus replaces it on each review bind.
        banner.background = approvedBackground
        banner.hide()
        statusBanner = banner

        val cardContext = ctx
        val cardCreated = cardContext.viewFactory(MaterialCardView::class.java, cardContext.wrapCtxIfNeeded(0))
        cardCreated.id = View.NO_ID
        val card = cardCreated as MaterialCardView
        card.id = R.id.cardView
        // With elevation 0 there is no shadow. The 16dp radius is converted to pixels from the
        // display density.
        card.cardElevation = 0f
        card.radius = 16f * card.context.resources.displayMetrics.density
        cardView = card

        // A single ConstraintLayout holds every child. In the params below, a constraint target of
        // 0 is the parent, -1 and -2 are MATCH_PARENT and WRAP_CONTENT, and a width or height of 0
        // means match constraint.
        val layout = ConstraintLayout(cardView.context.wrapCtxIfNeeded(0))
        layout.id = View.NO_ID

        val checkParams = layout.lParams(-2, -2)
        checkParams.topToTop = 0
        checkParams.topMargin = (8f * layout.context.resources.displayMetrics.density).toInt()
        checkParams.endToEnd = 0
        checkParams.setMarginEnd(16)
        // validate() resolves the constraint fields set above; it is called after each view's
        // params are filled and before addView.
        checkParams.validate()
        layout.addView(checkIcon, checkParams)

        // The banner spans the full width at the top, with 20dp side margins.
        val bannerParams = layout.lParams(-1, -2)
        bannerParams.topToTop = 0
        bannerParams.topMargin = (16f * layout.context.resources.displayMetrics.density).toInt()
        bannerParams.startToStart = 0
        bannerParams.setMarginStart((20f * layout.context.resources.displayMetrics.density).toInt())
        bannerParams.endToEnd = 0
        bannerParams.setMarginEnd((20f * layout.context.resources.displayMetrics.density).toInt())
        bannerParams.validate()
        layout.addView(statusBanner, bannerParams)

        val titleParams = layout.lParams(-2, -2)
        val titleTopMargin = (8f * layout.context.resources.displayMetrics.density).toInt()
        // Reading goneTopMargin and writing it back leaves the default gone margin unchanged. The
        // same read-and-restore pattern recurs for each constraint below.
        val titleGoneTopMargin = titleParams.goneTopMargin
        // The title hangs under the banner. When the banner is gone, ConstraintLayout collapses it
        // to a point, so the title moves up toward the top.
        titleParams.topToBottom = statusBanner.existingOrNewId
        titleParams.topMargin = titleTopMargin
        titleParams.goneTopMargin = titleGoneTopMargin
        titleParams.startToStart = 0
        titleParams.setMarginStart((16f * layout.context.resources.displayMetrics.density).toInt())
        titleParams.validate()
        layout.addView(titleText, titleParams)

        // The thumbnail spans the width between 16dp margins, with its top on the title and its
        // bottom on the body. Because the body's top points back at it, the blocks from the
        // thumbnail down to the review note form one chain of mutual top and bottom constraints.
        val thumbnailParams = layout.lParams(0, 0)
        thumbnailParams.width = 0
        thumbnailParams.height = -2
        thumbnailParams.startToStart = 0
        thumbnailParams.setMarginStart((16f * layout.context.resources.displayMetrics.density).toInt())
        thumbnailParams.endToEnd = 0
        thumbnailParams.setMarginEnd((16f * layout.context.resources.displayMetrics.density).toInt())
        val thumbnailTopMargin = (8f * layout.context.resources.displayMetrics.density).toInt()
        val thumbnailGoneTopMargin = thumbnailParams.goneTopMargin
        thumbnailParams.topToBottom = titleText.existingOrNewId
        thumbnailParams.topMargin = thumbnailTopMargin
        thumbnailParams.goneTopMargin = thumbnailGoneTopMargin
        val thumbnailBottomMargin = (8f * layout.context.resources.displayMetrics.density).toInt()
        val thumbnailGoneBottomMargin = thumbnailParams.goneBottomMargin
        thumbnailParams.bottomToTop = bodyText.existingOrNewId
        thumbnailParams.bottomMargin = thumbnailBottomMargin
        thumbnailParams.goneBottomMargin = thumbnailGoneBottomMargin
        thumbnailParams.validate()
        layout.addView(thumbnailImage, thumbnailParams)

        // The play icon is centered over the thumbnail, keeping its current margins
        val playParams = layout.lParams(0, 0)
        playParams.width = -2
        playParams.height = -2
        val playMarginStart = playParams.marginStart
        val playGoneStartMargin = playParams.goneStartMargin
        playParams.startToStart = thumbnailImage.existingOrNewId
        playParams.setMarginStart(playMarginStart)
        playParams.goneStartMargin = playGoneStartMargin
        val playMarginEnd = playParams.marginEnd
        val playGoneEndMargin = playParams.goneEndMargin
        playParams.endToEnd = thumbnailImage.existingOrNewId
        playParams.setMarginEnd(playMarginEnd)
        playParams.goneEndMargin = playGoneEndMargin
        val playTopMargin = playParams.topMargin
        val playGoneTopMargin = playParams.goneTopMargin
        playParams.topToTop = thumbnailImage.existingOrNewId
        playParams.topMargin = playTopMargin
        playParams.goneTopMargin = playGoneTopMargin
        val playBottomMargin = playParams.bottomMargin
        val playGoneBottomMargin = playParams.goneBottomMargin
        playParams.bottomToBottom = thumbnailImage.existingOrNewId
        playParams.bottomMargin = playBottomMargin
        playParams.goneBottomMargin = playGoneBottomMargin
        playParams.validate()
        layout.addView(audioIcon, playParams)

        // The body sits between the thumbnail and the audio row and stretches between 16dp side
        // margins.
        val bodyParams = layout.lParams(0, 0)
        bodyParams.width = 0
        bodyParams.height = -2
        bodyParams.startToStart = 0
        bodyParams.setMarginStart((16f * layout.context.resources.displayMetrics.density).toInt())
        bodyParams.endToEnd = 0
        bodyParams.setMarginEnd((16f * layout.context.resources.displayMetrics.density).toInt())
        val bodyTopMargin = (8f * layout.context.resources.displayMetrics.density).toInt()
        val bodyGoneTopMargin = bodyParams.goneTopMargin
        bodyParams.topToBottom = thumbnailImage.existingOrNewId
        bodyParams.topMargin = bodyTopMargin
        bodyParams.goneTopMargin = bodyGoneTopMargin
        val audioRootBelowBody = audioBinding.root
        val bodyBottomMargin = (8f * layout.context.resources.displayMetrics.density).toInt()
        val bodyGoneBottomMargin = bodyParams.goneBottomMargin
        bodyParams.bottomToTop = audioRootBelowBody.existingOrNewId
        bodyParams.bottomMargin = bodyBottomMargin
        bodyParams.goneBottomMargin = bodyGoneBottomMargin
        bodyParams.validate()
        layout.addView(bodyText, bodyParams)

        val audioRoot = audioBinding.root
        val audioParams = layout.lParams(0, 0)
        audioParams.width = 0
        // The audio row has a fixed height of 44dp; at a density of 3 that is 132 px.
        audioParams.height = (44f * layout.context.resources.displayMetrics.density).toInt()
        audioParams.startToStart = 0
        audioParams.setMarginStart((16f * layout.context.resources.displayMetrics.density).toInt())
        audioParams.endToEnd = 0
        audioParams.setMarginEnd((16f * layout.context.resources.displayMetrics.density).toInt())
        val audioTopMargin = (16f * layout.context.resources.displayMetrics.density).toInt()
        val audioGoneTopMargin = audioParams.goneTopMargin
        audioParams.topToBottom = bodyText.existingOrNewId
        audioParams.topMargin = audioTopMargin
        audioParams.goneTopMargin = audioGoneTopMargin
        val linkRootBelowAudio = linkBinding.root
        val audioBottomMargin = (8f * layout.context.resources.displayMetrics.density).toInt()
        val audioGoneBottomMargin = audioParams.goneBottomMargin
        // The audio row's bottom links to the link row's top, which links back up to it,
        // continuing the chain.
        audioParams.bottomToTop = linkRootBelowAudio.existingOrNewId
        audioParams.bottomMargin = audioBottomMargin
        audioParams.goneBottomMargin = audioGoneBottomMargin
        audioParams.validate()
        layout.addView(audioRoot, audioParams)

        val linkRoot = linkBinding.root
        // The link row is also 44dp tall but uses 12dp side margins, narrower than the 16dp used
        // by most blocks.
        val linkParams = layout.lParams(0, (44f * layout.context.resources.displayMetrics.density).toInt())
        linkParams.startToStart = 0
        linkParams.setMarginStart((12f * layout.context.resources.displayMetrics.density).toInt())
        linkParams.endToEnd = 0
        linkParams.setMarginEnd((12f * layout.context.resources.displayMetrics.density).toInt())
        val audioRootAboveLink = audioBinding.root
        val linkTopMargin = (8f * layout.context.resources.displayMetrics.density).toInt()
        val linkGoneTopMargin = linkParams.goneTopMargin
        linkParams.topToBottom = audioRootAboveLink.existingOrNewId
        linkParams.topMargin = linkTopMargin
        linkParams.goneTopMargin = linkGoneTopMargin
        val pinRootBelowLink = pinBinding.root
        val linkBottomMargin = (8f * layout.context.resources.displayMetrics.density).toInt()
        val linkGoneBottomMargin = linkParams.goneBottomMargin
        linkParams.bottomToTop = pinRootBelowLink.existingOrNewId
        linkParams.bottomMargin = linkBottomMargin
        linkParams.goneBottomMargin = linkGoneBottomMargin
        linkParams.validate()
        layout.addView(linkRoot, linkParams)

        val pinRoot = pinBinding.root
        val pinParams = layout.lParams(0, 0)
        pinParams.width = 0
        pinParams.height = -2
        pinParams.startToStart = 0
        pinParams.setMarginStart((16f * layout.context.resources.displayMetrics.density).toInt())
        pinParams.endToEnd = 0
        pinParams.setMarginEnd((16f * layout.context.resources.displayMetrics.density).toInt())
        val linkRootAbovePin = linkBinding.root
        // A 24dp gap separates the pin block from the link row above it.
        val pinTopMargin = (24f * layout.context.resources.displayMetrics.density).toInt()
        val pinGoneTopMargin = pinParams.goneTopMargin
        pinParams.topToBottom = linkRootAbovePin.existingOrNewId
        pinParams.topMargin = pinTopMargin
        pinParams.goneTopMargin = pinGoneTopMargin
        val phoneRootBelowPin = phoneBinding.root
        val pinBottomMargin = (8f * layout.context.resources.displayMetrics.density).toInt()
        val pinGoneBottomMargin = pinParams.goneBottomMargin
        pinParams.bottomToTop = phoneRootBelowPin.existingOrNewId
        pinParams.bottomMargin = pinBottomMargin
        pinParams.goneBottomMargin = pinGoneBottomMargin
        pinParams.validate()
        layout.addView(pinRoot, pinParams)

        val phoneRoot = phoneBinding.root
        val phoneParams = layout.lParams(0, 0)
        phoneParams.width = 0
        phoneParams.height = -2
        phoneParams.startToStart = 0
        phoneParams.setMarginStart((16f * layout.context.resources.displayMetrics.density).toInt())
        phoneParams.endToEnd = 0
        phoneParams.setMarginEnd((16f * layout.context.resources.displayMetrics.density).toInt())
        val pinRootAbovePhone = pinBinding.root
        // An 18dp gap sits between the pin block and the phone block.
        val phoneTopMargin = (18f * layout.context.resources.displayMetrics.density).toInt()
        val phoneGoneTopMargin = phoneParams.goneTopMargin
        phoneParams.topToBottom = pinRootAbovePhone.existingOrNewId
        phoneParams.topMargin = phoneTopMargin
        phoneParams.goneTopMargin = phoneGoneTopMargin
        val fileRootBelowPhone = fileBinding.root
        val phoneBottomMargin = (8f * layout.context.resources.displayMetrics.density).toInt()
        val phoneGoneBottomMargin = phoneParams.goneBottomMargin
        phoneParams.bottomToTop = fileRootBelowPhone.existingOrNewId
        phoneParams.bottomMargin = phoneBottomMargin
        phoneParams.goneBottomMargin = phoneGoneBottomMargin
        phoneParams.validate()
        layout.addView(phoneRoot, phoneParams)

        val fileRoot = fileBinding.root
        val fileParams = layout.lParams(0, 0)
        fileParams.width = 0
        // The file block has a fixed height of 64dp.
        fileParams.height = (64f * layout.context.resources.displayMetrics.density).toInt()
        fileParams.startToStart = 0
        fileParams.setMarginStart((12f * layout.context.resources.displayMetrics.density).toInt())
        fileParams.endToEnd = 0
        fileParams.setMarginEnd((12f * layout.context.resources.displayMetrics.density).toInt())
        val phoneRootAboveFile = phoneBinding.root
        val fileTopMargin = (12f * layout.context.resources.displayMetrics.density).toInt()
        val fileGoneTopMargin = fileParams.goneTopMargin
        fileParams.topToBottom = phoneRootAboveFile.existingOrNewId
        fileParams.topMargin = fileTopMargin
        fileParams.goneTopMargin = fileGoneTopMargin
        val fileBottomMargin = (8f * layout.context.resources.displayMetrics.density).toInt()
        val fileGoneBottomMargin = fileParams.goneBottomMargin
        // The file block's bottom links to the review note, and the review note's top links back
        // to it, which closes the chain.
        fileParams.bottomToTop = reviewText.existingOrNewId
        fileParams.bottomMargin = fileBottomMargin
        fileParams.goneBottomMargin = fileGoneBottomMargin
        fileParams.validate()
        layout.addView(fileRoot, fileParams)

        // The time sits at the start, below the review note. Its bottom is left unconstrained.
        val timeParams = layout.lParams(0, 0)
        timeParams.width = -2
        timeParams.height = -2
        timeParams.startToStart = 0
        timeParams.setMarginStart((16f * layout.context.resources.displayMetrics.density).toInt())
        val timeTopMargin = (8f * layout.context.resources.displayMetrics.density).toInt()
        val timeGoneTopMargin = timeParams.goneTopMargin
        timeParams.topToBottom = reviewText.existingOrNewId
        timeParams.topMargin = timeTopMargin
        timeParams.goneTopMargin = timeGoneTopMargin
        timeParams.validate()
        layout.addView(timeText, timeParams)

        // statusIcon and statusText share the same end-aligned spot. With both a top (the file
        // block) and a bottom (the parent) set, each is centered between them. After setMessage,
        // at most one of the two is visible.
        val infoParams = layout.lParams(0, 0)
        infoParams.width = -2
        infoParams.height = -2
        infoParams.endToEnd = 0
        infoParams.setMarginEnd((16f * layout.context.resources.displayMetrics.density).toInt())
        infoParams.bottomToBottom = 0
        infoParams.bottomMargin = (8f * layout.context.resources.displayMetrics.density).toInt()
        val fileRootAboveInfo = fileBinding.root
        val infoTopMargin = (8f * layout.context.resources.displayMetrics.density).toInt()
        val infoGoneTopMargin = infoParams.goneTopMargin
        infoParams.topToBottom = fileRootAboveInfo.existingOrNewId
        infoParams.topMargin = infoTopMargin
        infoParams.goneTopMargin = infoGoneTopMargin
        infoParams.validate()
        layout.addView(statusIcon, infoParams)

        val queueParams = layout.lParams(0, 0)
        queueParams.width = -2
        queueParams.height = -2
        queueParams.endToEnd = 0
        queueParams.setMarginEnd((16f * layout.context.resources.displayMetrics.density).toInt())
        queueParams.bottomToBottom = 0
        queueParams.bottomMargin = (8f * layout.context.resources.displayMetrics.density).toInt()
        val fileRootAboveQueue = fileBinding.root
        val queueTopMargin = (8f * layout.context.resources.displayMetrics.density).toInt()
        val queueGoneTopMargin = queueParams.goneTopMargin
        queueParams.topToBottom = fileRootAboveQueue.existingOrNewId
        queueParams.topMargin = queueTopMargin
        queueParams.goneTopMargin = queueGoneTopMargin
        queueParams.validate()
        layout.addView(statusText, queueParams)

        // The review note sits under the file block at the start edge and carries the rejection
        // reason.
        val reviewParams = layout.lParams(-2, -2)
        reviewParams.startToStart = 0
        reviewParams.setMarginStart((16f * layout.context.resources.displayMetrics.density).toInt())
        val fileRootAboveReview = fileBinding.root
        val reviewTopMargin = (8f * layout.context.resources.displayMetrics.density).toInt()
        val reviewGoneTopMargin = reviewParams.goneTopMargin
        reviewParams.topToBottom = fileRootAboveReview.existingOrNewId
        reviewParams.topMargin = reviewTopMargin
        reviewParams.goneTopMargin = reviewGoneTopMargin
        reviewParams.validate()
        layout.addView(reviewText, reviewParams)

        // The ConstraintLayout fills the card. A gravity of -1 is FrameLayout's unspecified
        // gravity.
        val cardParams = FrameLayout.LayoutParams(-1, -1)
        cardParams.gravity = -1
        cardView.addView(layout, cardParams)

        rootView = cardView
    }

    /**
     * Rebinds every view to one message. It first cancels earlier audio collectors and wires the
     * check icon and card. A post that failed verification takes the short review path. Any other
     * post is reset and then filled from body, time, attachment and info, in that order.
     */
    fun setMessage(data: MessageWithFlow) {
        // Cancelling before clearing stops collectors that still hold the previous message's
        // flows.
        audioJobs.forEach { it.cancel() }
        audioJobs.clear()
        data.message.let { message ->
            when (message.verified?.editable) {
                true -> {
                    checkIcon.show()
                    checkIcon.setOnClickListener {
                        onClickListener(it, data)
                    }
                }
                false -> checkIcon.hide()
                else -> checkIcon.hide()
            }

            // The whole card reports taps with the card itself as the view; the owner's card as
            // its resend button.
            cardView.id = if (message.isOwnedByUser == true) R.id.iv_resend_message else R.id.cardView
            // The card listener is reassigned on every bind, so each tap reports the message bound
            // most recently.
            cardView.setOnClickListener {
                onClickListener(it, data)
            }

            // Review path. Every content block is hidden and the body is cut to one line with a
            // trailing ellipsis. showReviewStatus then fills the banner, title, body and time, and
            // the return skips everything below. The title's visibility is not changed on this
            // path.
            if (message.verified?.status == false) {
                statusBanner.show()
                statusText.show()
                statusIcon.hide()
                checkIcon.hide()
                audioIcon.hide()
                thumbnailImage.hide()
                audioBinding.root.hide()
                linkBinding.root.hide()
                pinBinding.root.hide()
                phoneBinding.root.hide()
                fileBinding.root.hide()
                bodyText.ellipsize = TextUtils.TruncateAt.END
                bodyText.setSingleLine()
                showReviewStatus(message)
                return
            }

            // Undoes the single-line setting a review bind may have left on this reused view. Long
            // bodies are capped at 100 lines.
            bodyText.ellipsize = null
            bodyText.setSingleLine(false)
            bodyText.maxLines = 100
            statusBanner.hide()
            statusText.hide()
            // The title is shown only when the message has one. A null title hides the view.
            data.message.title?.let {
                titleText.show()
                titleText.text = it
            } ?: titleText.hide()
            // The thumbnail, play icon and audio row are hidden up front; only the matching
            // attachment branch shows them again.
            thumbnailImage.hide()
            audioIcon.hide()
            audioBinding.root.hide()

            // These listeners are set on every content bind, even while the views are hidden.
            thumbnailImage.setOnClickListener {
                onClickListener(it, data)
            }
            audioIcon.setOnClickListener {
                onClickListener(it, data)
            }

            statusIcon.hide()
            // The info icon appears only for a verified post owned by the current user.
            if (data.message.verified?.status == true && data.message.isOwnedByUser == true) {
                statusIcon.show()
            }
            linkBinding.root.hide()
            pinBinding.root.hide()
            phoneBinding.root.hide()
            fileBinding.root.hide()
            // A null body hides the body view instead of leaving the previous text showing.
            message.body?.let { bodyText.text = it; bodyText.show() }
                ?: bodyText.hide()
            // time is passed to Date as milliseconds since the epoch. A null time leaves the
            // previous text in place.
            message.time?.let { timeText.text = CardUtils.formatDate(Date(it.toLong())) }
            // The attachment type picks one block. Types other than video, audio, image and file
            // leave every attachment view hidden.
            message.attachment?.let {
                it.type?.let {
                    when (it) {
                        "video" -> {
                            // Video shows the play icon centered over the thumbnail. The thumbnail
                            // image, not the video link, is loaded with 10dp corners.
                            audioIcon.show()
                            thumbnailImage.show()
                            message.attachment?.thumbnail?.let { thumbnail ->
                                loadImage(
                                    imageView = thumbnailImage,
                                    imageUrl = thumbnail,
                                    cornerRadius = dp(ctx, 10f)
                                )
                            }

                            message.attachment?.dimension?.let { dim ->
                                (thumbnailImage.layoutParams as ConstraintLayout.LayoutParams)
                                    .run {
                                        // The thumbnail's context must be a ChannelActivity; any
                                        // other context makes this cast throw ClassCastException.
                                        val windowWidth =
                                            (thumbnailImage.context as ChannelActivity)
                                                .window
                                                .decorView
                                                .width
                                        width = windowWidth - dpInt(64)
                                        // Sizes the thumbnail from the window width and the
                                        // attachment's aspect ratio. For example, with a 1080 px
                                        // window, dpInt(64) = 128 and a 1920×1080 dimension, the
                                        // width is 952 and the height is (952 × 0.5625).toInt() =
                                        // 535. A null height gives a square, and a null width
                                        // divides by 1.
                                        height =
                                            ((windowWidth - dpInt(64)).toFloat() * (dim.height
                                                ?.let { h -> h.toFloat() / (dim.width ?: 1).toFloat() }
                                                ?: 1f)).toInt()
                                    }
                            }
                        }
                        "audio" -> {
                            // Audio shows the player row. Its playButton reports the row root, not
                            // the button, to the listener.
                            val binding = audioBinding
                            binding.run {
                                root.show()
                                playButton.setOnClickListener {
                                    onClickListener(root, data)
                                }
                                // With no lifecycleScope, no collectors start, and the row keeps
                                // its previous progress, icon and time text.
                                data.lifecycleScope?.run {
                                    // launchWhenCreated waits for CREATED. repeatOnLifecycle then
                                    // collects only while the lifecycle is at least STARTED and
                                    // restarts collection each time it returns there. With a null
                                    // lifecycle, the coroutine does nothing. Each job is stored so
                                    // the next setMessage can cancel it.
                                    audioJobs += launchWhenCreated {
                                        data.lifecycle?.repeatOnLifecycle(Lifecycle.State.STARTED) {
                                            data.playerProgressFlow.collect { progress ->
                                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                                                    progressBar.setProgress(progress, true)
                                                } else {
                                                    progressBar.progress = progress
                                                }
                                            }
                                        }
                                    }
                                    audioJobs += launchWhenCreated {
                                        data.lifecycle?.repeatOnLifecycle(Lifecycle.State.STARTED) {
                                            // The play button's icon follows the playing state:
                                            // pause while playing, play otherwise.
                                            data.isPlayingFlow.collect { isPlaying ->
                                                playButton.setIconResource(
                                                    if (isPlaying) R.drawable.ic_pause else R.drawable.ic_play
                                                )
                                            }
                                        }
                                    }
                                    audioJobs += launchWhenCreated {
                                        data.lifecycle?.repeatOnLifecycle(Lifecycle.State.STARTED) {
                                            // The row's time label shows the formatted text from
                                            // timeStrFlow, not the message time.
                                            data.timeStrFlow.collect { time ->
                                                timeView.text = time
                                            }
                                        }
                                    }
                                }
                            }
                        }
                        "image" -> {
                            // Image loads the full link into the thumbnail, and uses the same
                            // width and aspect sizing as video.
                            thumbnailImage.show()
                            message.attachment?.link?.let { link ->
                                loadImage(
                                    imageView = thumbnailImage,
                                    imageUrl = link,
                                    cornerRadius = dp(ctx, 10f)
                                )
                            }
                            message.attachment?.dimension?.let { dim ->
                                (thumbnailImage.layoutParams as ConstraintLayout.LayoutParams)
                                    .run {
                                        val windowWidth =
                                            (thumbnailImage.context as ChannelActivity)
                                                .window
                                                .decorView
                                                .width
                                        width = windowWidth - dpInt(64)
                                        height =
                                            ((windowWidth - dpInt(64)).toFloat() * (dim.height
                                                ?.let { h -> h.toFloat() / (dim.width ?: 1).toFloat() }
                                                ?: 1f)).toInt()
                                    }
                            }
                        }
                        "file" -> {
                            // File shows the file block. Its action view reports itself to the
                            // listener.
                            fileBinding.root.show()
                            // The file title comes from info.value, not from the attachment. When
                            // it is null, bindFile is not called.
                            data.message.info?.value?.let { title ->
                                fileBinding.bindFile(title, null)
                            }
                            fileBinding.actionView.setOnClickListener {
                                onClickListener(fileBinding.actionView, data)
                            }
                        }
                        else -> {}
                    }
                }
            }

            // Info is handled separately from the attachment, so one message can show, for
            // example, an image together with a phone or link block.
            data.message.info?.let {
                it.type?.let {
                    when (it) {
                        "phone" -> {
                            // The phone block is shown before the value is checked. A null value
                            // returns from setMessage with the block visible but no number set.
                            phoneBinding.root.show()
                            data.message.info?.value?.let {
                                phoneBinding.setPhoneNumber(it)
                            } ?: return
                        }
                        "url" -> {
                            // The link row is filled only when the value is non-empty and the row
                            // is not already visible.
                            if (data.message.info?.value?.isNotEmpty() == true &&
                                linkBinding.root.visibility != View.VISIBLE
                            ) {
                                linkBinding.root.show()
                                // The whole text is underlined (span from 0 to its length, flags
                                // 0). Any exception from setSpan is swallowed, leaving plain text.
                                linkBinding.titleView().text = SpannableString(data.message.info?.value!!).also {
                                    try {
                                        // Underline the link
                                        it.setSpan(UnderlineSpan(), 0, it.length, 0)
                                    } catch (ignored: Exception) {
                                    }
                                }
                                // Both the title and the whole row open the link. They do so only
                                // when the view's context is a BaseActivity; otherwise the tap
                                // does nothing.
                                linkBinding.titleView().setOnClickListener { view ->
                                    if (view.context is BaseActivity) {
                                        data.message.info?.value?.let {
                                            (view.context as BaseActivity).openLink(it, true)
                                        }
                                    }
                                }
                                linkBinding.root.setOnClickListener { view ->
                                    if (view.context is BaseActivity) {
                                        data.message.info?.value?.let {
                                            (view.context as BaseActivity).openLink(it, true)
                                        }
                                    }
                                }
                            }
                        }
                        "pin" -> {
                            with(pinBinding) {
                                // The operator name is mapped through Operator.fromName. If the
                                // name is null or has no match, the operator image is hidden.
                                data.message.info?.operator?.let { Operator.fromName(it) }
                                    ?.also {
                                        imageView.show()
                                        imageView.setImageResource(
                                            Operator.iconRes(
                                                it
                                            )
                                        )
                                    }
                                    ?: imageView.hide()
                                root.show()
                                // The pin block is forced to right-to-left layout regardless of
                                // the device locale.
                                root.layoutDirection = View.LAYOUT_DIRECTION_RTL
                                titleView.text = data.message.info?.value
                                actionButton.setOnClickListener {
                                    // The two pin buttons each report themselves, so the listener
                                    // can tell the primary action from the secondary one.
                                    onClickListener(actionButton, data)
                                }
                                secondaryButton.setOnClickListener {
                                    onClickListener(secondaryButton, data)
                                }
                            }
                        }
                        else -> return
                    }
                }
            }
        }
    }

    /**
     * Fills the review state from Message.inQueue: true shows the queued banner and the waiting
     * label, false shows the rejected banner and the reason. A null inQueue runs neither branch,
     * so the banner keeps its earlier text and background.
     */
    fun showReviewStatus(
        data: Message
    ) {
        // Queued state: the rejection note is hidden, and the banner gets the primary outline and
        // text color.
        if (data.inQueue == true) {
            reviewText.hide()
            statusBanner.apply {
                text = "پشتیبانی در حال بررسی پست شما می باشد"
                background = approvedBackground
                setTextColor(context.color(R.color.primary))
            }
            statusText.apply {
                text = "در صف انتظار"
                this.show()
            }
            // Title, body and time are set here because the review path of setMessage returns
            // before its own code sets them.
            titleText.text = data.title
            bodyText.text = data.body
            timeText.text = data.time?.let { CardUtils.formatDate(Date(it.toLong())) }
        } else if (data.inQueue == false) {
            statusBanner.apply {
                text = "عدم تایید پیام توسط پشتیبانی"
                background = rejectedBackground
                setTextColor(context.color(R.color.red))
            }
            statusText.hide()

            titleText.text = data.title
            bodyText.text = data.body
            timeText.text = data.time?.let { CardUtils.formatDate(Date(it.toLong())) }

            reviewText.show()
            // The rejection reason comes from verified.description. A null verified or description
            // leaves the note empty.
            reviewText.text = data.verified?.description
        }
    }
}
