/*
 * Shows a channel's messages as a paged list and reacts to taps on their rows: editing, copying,
 * deleting, dialing a charge string, opening images or videos, resending queued messages and
 * playing an audio attachment inline. Pages come from ChannelViewModel as a flow of PagingData
 * flows, and each message is wrapped in a MessageWithFlow whose flows the adapter rows observe.
 * One ExoPlayer at a time serves the row held in currentMessage; the activity listens to it, and
 * once READY a self-calling loop pushes the playing flag, a progress value and an mm:ss position
 * into that row's flows. Deletes go through the view model, and its delete state triggers a
 * clear-and-reload of the list. Several actions open MessagingActivity and close this screen.
 */
package ir.mimelin.android.ui.messaging.channel.self

import android.app.Activity
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.paging.LoadState
import androidx.paging.PagingData
import androidx.paging.map
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.Player
import dagger.hilt.android.AndroidEntryPoint
import ir.mimelin.android.R
import ir.mimelin.android.ui.base.view.BaseActivity
import ir.mimelin.android.ui.fullscreenvideo.FullScreenVideoActivity
import ir.mimelin.android.ui.useful.activity.PhotoViewerActivity
import app.messaging.Channel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.withContext
import app.messaging.channel.ListScreenView
import app.messaging.channel.MessagesAdapter
import app.cart.ListBottomSheet
import app.cart.ConfirmDialogView
import app.util.layout.Operator
import app.analytics.setVisible
import app.analytics.LoadStateAdapterFactory
import org.jetbrains.anko.internals.AnkoInternals
import app.analytics.show
import app.analytics.hide

@AndroidEntryPoint
class ChannelActivity : Hilt_ChannelActivity(), Player.Listener {

    /**
     * The layout is built in code from this activity and the channel, so it is created only after
     * the channel extra has been read in onCreate.
     */
    private lateinit var binding: ListScreenView
    private lateinit var adapter: MessagesAdapter
    /**
     * Null until a row's play button is tapped, and null again after releasePlayer, which makes
     * the progress loop stop.
     */
    private var exoPlayer: ExoPlayer? = null
    /**
     * Read from the "CHANNEL" extra; while it is null, paging never starts and the edit, owner and
     * resend actions that need it do nothing.
     */
    private var channel: Channel? = null
    private var isOwnedForUser: Boolean = false
    val viewModel by viewModels<ChannelViewModel>()

    /**
     * Registered as a field initializer because AndroidX requires registerForActivityResult to be
     * called before the activity reaches STARTED.
     */
    private val chatLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            onChatResult(result)
        }

    private val editLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            onEditResult(result)
        }

    /**
     * Called by the player because initPlayer adds this activity as its listener; READY starts the
     * progress loop, and ENDED resets the current row to zero progress and not playing.
     */
    override fun onPlaybackStateChanged(state: Int) {
        super.onPlaybackStateChanged(state)
        when (state) {
            Player.STATE_READY -> {
                lifecycleScope.launchWhenCreated {
                    // While the screen is STARTED, the message's playing flag follows the player
                    // and the progress loop runs. The loop is cancelled when the screen stops and
                    // starts again when it returns.
                    repeatOnLifecycle(Lifecycle.State.STARTED) {
                        currentMessage?.isPlayingFlow?.value = exoPlayer?.isPlaying == true
                        updateProgressBar()
                    }
                }

            }
            Player.STATE_ENDED -> {
                // Media has finished playing.
                currentMessage?.playerProgressFlow?.value = 0
                currentMessage?.isPlayingFlow?.value = false
            }
        }
    }

    /**
     * The row that owns the current player; only this row's playing, progress and time flows are
     * written, and a tap on any other row's play button replaces it.
     */
    private var currentMessage: MessageWithFlow? = null

    /**
     * A new player is built for each selected message; playWhenReady makes playback begin as soon
     * as prepare() brings it to READY, which in turn reaches onPlaybackStateChanged.
     */
    private fun initPlayer() {
        val builder = ExoPlayer.Builder(this)
        exoPlayer = builder.build()

        exoPlayer?.playWhenReady = true
        exoPlayer?.addListener(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Hands the activity to the view model before any paging or delete work is requested from
        // it.
        viewModel.setView(this)

        channel = intent?.getSerializableExtra("CHANNEL") as? Channel
        isOwnedForUser = intent?.getBooleanExtra("isOwnedForUser", false) ?: false

        binding = ListScreenView(this, channel)
        setContentView(binding.root)

        // Only owners see the button; it opens MessagingActivity with the channel under "channel"
        // and closes this screen.
        if (isOwnedForUser) {
            binding.setButtonVisible(true)
            binding.setOnButtonClickListener {
                channel?.let {
                    val intent = Intent(this, MessagingActivity::class.java)
                    intent.putExtra("channel", it)
                    chatLauncher.launch(intent)
                    finish()
                }
            }
        }

        // The callback gets the tapped view and that row's MessageWithFlow, and chooses the action
        // by the view's id.
        adapter = MessagesAdapter { view, data ->

            when (view.id) {
                // The sheet's callback matches the tapped label against the same string resources
                // passed to addItem below, so a label added there without a matching branch here
                // does nothing.
                R.id.fab_context_menu -> {
                    // The sheet is the receiver of this lambda
                    ListBottomSheet(this) { sheet, text ->
                        when (text) {
                            // Passes the message under "data" together with the channel, then
                            // closes this screen.
                            getString(R.string.edit) -> {
                                channel?.let { channel ->
                                    chatLauncher.launch(
                                        AnkoInternals.createIntent(
                                            this@ChannelActivity,
                                            MessagingActivity::class.java, emptyArray()
                                        ).putExtra("data", data.message)
                                            .putExtra("channel", channel)
                                    )
                                    finish()
                                }
                            }
                            // Copies the message body as plain text, closes the sheet and then
                            // confirms with a snack bar.
                            getString(R.string.copy) -> {

                                val clipboard: ClipboardManager? =
                                    this@ChannelActivity.getSystemService(CLIPBOARD_SERVICE) as ClipboardManager

                                val clip = ClipData.newPlainText(
                                    "label",
                                    data.message.body
                                )

                                clipboard!!.setPrimaryClip(clip)

                                sheet.dismiss()

                                showSnackBarWithDefaults(
                                    "\u0645\u062a\u0646 \u062f\u0631 \u062d\u0627\u0641\u0638\u0647 \u06a9\u067e\u06cc \u0634\u062f",
                                    0,
                                    null
                                )

                            }
                            // The sheet is dismissed before the confirmation dialog opens;
                            // accepting acts only when the message has an id, and the list is
                            // refreshed later through the delete state collected below.
                            getString(R.string.delete) -> {
                                sheet.dismiss()

                                val confirmDialogView = ConfirmDialogView(this@ChannelActivity)
                                confirmDialogView.setContent(
                                    getString(R.string._delete_message),
                                    getString(R.string.delete_message_body),
                                    getString(R.string.delete_pm),
                                    getString(R.string.reject)
                                )
                                confirmDialogView.show()
                                confirmDialogView.setButtonListeners(acceptListener = {
                                    data.message.id?.let {
                                        confirmDialogView.dismiss()
                                        deleteMessage(it)
                                    }
                                }, rejectListener = {
                                    confirmDialogView.dismiss()
                                })
                            }
                        }
                    }.apply {
                        addItem(
                            getString(R.string.edit),
                            R.drawable.ic_email
                        )
                        addItem(getString(R.string.copy), R.drawable.ic_copy)
                        addItem(getString(R.string.delete), R.drawable.ic_trash)
                        show()
                    }
                }
                R.id.btn_copy -> {
                    data.message.info?.value?.let { shareText(it) }
                }
                // Prefers the dial string that the operator mapping builds from the value; if
                // there is no operator, or the mapping or its builder yields null, the raw value
                // is dialed instead.
                R.id.btn_charge -> {
                    var chargeStr: String? = null
                    data.message.info?.let { info ->
                        info.value?.let { value ->
                            chargeStr = info.operator?.let { Operator.fromValue(it) }?.getChargeDialStr(value)
                        }
                    }
                    if (chargeStr == null) {
                        chargeStr = data.message.info?.value
                    }

                    // ACTION_DIAL only fills the dialer with the number, so the user still has to
                    // place the call; nothing opens when neither string is available.
                    chargeStr?.let {
                        startActivity(
                            Intent(
                                Intent.ACTION_DIAL,
                                Uri.fromParts("tel", it, null)
                            )
                        )
                    }

                }
                // Nothing opens when the message has no attachment link.
                R.id.imgMessage -> {
                    data.message.attachment?.link?.let {
                        startActivity(
                            AnkoInternals.createIntent(
                                this,
                                PhotoViewerActivity::class.java, emptyArray()
                            ).putExtra("param_url", it)
                        )
                    }
                }
                R.id.videoView -> {
                    data.message.attachment?.link?.let {
                        // The inline player is paused first so its audio does not play over the
                        // full-screen video.
                        exoPlayer?.pause()
                        startActivity(
                            AnkoInternals.createIntent(
                                this,
                                FullScreenVideoActivity::class.java, emptyArray()
                            ).putExtra(
                                "VIDEO_URL", it
                            )
                        )
                    }
                }
                // A second tap on the current row toggles pause and play; a tap on another row
                // resets the old row's flag and progress, frees the old player and builds a new
                // one. Example: tap A starts A, tap A pauses it, tap B marks A stopped at 0 and
                // starts B.
                R.id.btn_invoice_play -> {
                    if (data == currentMessage && exoPlayer != null) {
                        if (exoPlayer?.isPlaying == true)
                            exoPlayer?.pause()
                        else
                            exoPlayer?.play()
                        currentMessage?.isPlayingFlow?.value = exoPlayer?.isPlaying == true
                    } else {
                        currentMessage?.isPlayingFlow?.value = false
                        currentMessage?.playerProgressFlow?.value = 0
                        releasePlayer()
                        // The row becomes current even without a link, in which case no player is
                        // built and the next tap on it takes this branch again.
                        currentMessage = data
                        data.message.attachment?.link?.let { url ->
                            initPlayer()
                            exoPlayer?.setMediaItem(MediaItem.fromUri(Uri.parse(url)))
                            exoPlayer?.prepare()
                        }
                    }

                }
                R.id.iv_resend_message -> {
                    // Resending is offered only for messages that are both unverified and still
                    // queued.
                    if (data.message.verified?.status == false && data.message.inQueue == true) {
                        channel?.let {
                            startActivity(
                                AnkoInternals.createIntent(this, MessagingActivity::class.java, emptyArray())
                                    .putExtra("isUnverifiedMessage", true)
                                    .putExtra("channel", it)
                                    .putExtra("data", data.message)
                            )
                        }
                        finish()
                    }
                }
            }
        }

        // Paging shows the header for prepend load states and the footer for append load states;
        // both are given the no-op actions defined at the end of the class.
        binding.recyclerView.adapter = adapter.withLoadStateHeaderAndFooter(
            header = LoadStateAdapterFactory(EmptyRefreshAction),
            footer = LoadStateAdapterFactory(EmptyPagingAction)
        )

        lifecycleScope.launchWhenCreated {

            // collectLatest drops handling of an older load state as soon as a newer one arrives.
            adapter.loadStateFlow.collectLatest { loadStates ->
                when (loadStates.refresh) {
                    is LoadState.NotLoading -> {
                        binding.loadingAnimation.hide()

                        // The empty state is updated only after the last page is known, so a list
                        // that is still paging never flashes it; any refresh state other than
                        // NotLoading shows the loading animation.
                        if (loadStates.append.endOfPaginationReached) {
                            binding.emptyState.root.setVisible(adapter.itemCount == 0)
                        }

                    }
                    else -> {
                        binding.loadingAnimation.show()
                    }
                }
            }
        }

        lifecycleScope.launchWhenCreated {

            // Only an emitted value whose success is non-null causes a reload.
            viewModel.getDeleteState().collectLatest { shouldRefresh ->

                if (shouldRefresh != null) {
                    shouldRefresh.success?.let {
                        refreshData()
                    }
                }
            }
        }

        // Starting paging needs the channel, so a screen opened without one stays empty.
        channel?.let {
            viewModel.startPaging(it)
        }


        lifecycleScope.launchWhenCreated {

            channel?.let {
                // The view model emits a flow of PagingData flows; collectLatest stops collecting
                // the previous inner flow whenever a new one is emitted, so only the newest stream
                // feeds the adapter.
                viewModel.getPagingState().collectLatest { data ->
                    data?.collectLatest { pagingData ->
                        adapter.submitData(
                            pagingData.map { message ->
                                MessageWithFlow(
                                    message,
                                    lifecycleScope = lifecycleScope,
                                    lifecycle = lifecycle
                                )
                            }
                        )
                    }
                }
            }
        }

    }

    override fun onDestroy() {
        // The player is released before the activity is torn down so its resources do not outlive
        // the screen.
        releasePlayer()
        super.onDestroy()
    }

    override fun onPause() {
        // Playback stops while the screen is in the background, but the player is kept so the same
        // row can resume with its play button.
        exoPlayer?.pause()
        super.onPause()
    }

    /**
     * stop, then release, then clearing the field; with the field null the progress loop returns
     * and the next play tap builds a new player.
     */
    private fun releasePlayer() {
        exoPlayer?.stop()
        exoPlayer?.release()
        exoPlayer = null
    }

    /**
     * Polls the player every 20 ms by calling itself again, and stops once the player is ENDED or
     * IDLE or has been released. The caller's repeatOnLifecycle cancels it while the screen is
     * below STARTED.
     */
    private suspend fun updateProgressBar() {
        // With no player, duration falls back to 1 and position to 0, so the division below yields
        // 0 instead of dividing by zero.
        val duration = exoPlayer?.duration ?: 1L
        val playCurrent = exoPlayer?.currentPosition ?: 0L

        // Progress is scaled to 0..1,000,000,000 for a position within the duration, which fits in
        // an Int. Example: 30,000 ms of 120,000 ms gives 0.25 × 1e9 = 250,000,000.
        val progress: Int = (playCurrent.toDouble() / duration * 1000000000).toInt()
        currentMessage?.playerProgressFlow?.value = progress
        var progressStr: String

        // Minutes wrap at 60. Example: 75,500 ms gives 75 s, so 1 minute and 15 seconds, shown as
        // "01:15"; 3,660,000 ms gives 61 minutes, wrapped to "01:00".
        var second = playCurrent / 1000
        var minute = second / 60
        second %= 60
        minute %= 60
        progressStr = String.format("%02d:%02d", minute, second)

        currentMessage?.timeStrFlow?.value = progressStr

        second = (duration - playCurrent) / 1000
        minute = second / 60
        second %= 60
        minute %= 60


        // The loop returns once the player is gone, has ended or is idle; otherwise it waits 20 ms
        // and calls itself again.
        when (exoPlayer?.playbackState) {
            null, Player.STATE_ENDED, Player.STATE_IDLE -> return
            else -> {
                withContext(Dispatchers.Main) {
                    delay(20)
                }
            }
        }

        updateProgressBar()
    }

    private fun deleteMessage(messageId: String) {
        viewModel.deleteChannelMessage(messageId)
    }

    /**
     * The adapter is first given empty data so the old rows disappear, and then the view model is
     * asked to reload the channel.
     */
    private fun refreshData() {
        lifecycleScope.launchWhenCreated {
            channel?.let {
                adapter.submitData(PagingData.empty())
                viewModel.refreshChannelMessages(it)
            }
        }
    }

    private fun onChatResult(result: ActivityResult?) {
        result?.run {
            when (resultCode) {
                Activity.RESULT_OK -> {
                }
                Activity.RESULT_CANCELED -> {

                }

            }
        }
    }

    private fun onEditResult(result: ActivityResult?) {
        result?.run {
            when (resultCode) {
                Activity.RESULT_OK -> {
                }
                Activity.RESULT_CANCELED -> {

                }

            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
    }

    companion object

    /**
     * Its invoke does nothing; it is the action given to the header's load-state factory.
     */
    private object EmptyRefreshAction : Function0<Unit> {
        override fun invoke(): Unit {
        }
    }

    /**
     * Its invoke does nothing; it is the action given to the footer's load-state factory.
     */
    private object EmptyPagingAction : Function0<Unit> {
        override fun invoke(): Unit {
        }
    }
}
