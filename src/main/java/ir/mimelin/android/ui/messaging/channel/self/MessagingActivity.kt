/*
 * Hosts the messaging screens, where a navigation host switches between a channel list and a
 * message composer, and the custom toolbar's back button drives that switching. onCreate builds
 * the toolbar, navigation and view model in order, then stores the channel and message from the
 * intent in public fields. A destination listener keeps the toolbar title in step with the current
 * screen.
 */
package ir.mimelin.android.ui.messaging.channel.self

import ad.ActivityMessagingBinding
import android.annotation.SuppressLint
import dagger.hilt.android.AndroidEntryPoint
import android.os.Bundle
import android.widget.FrameLayout
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.NavController
import androidx.navigation.NavOptions
import androidx.navigation.fragment.NavHostFragment
import app.binding.ToolbarView
import app.binding.createToolbar
import ir.mimelin.android.R
import ir.mimelin.android.ui.base.view.BaseActivity
import app.messaging.Channel
import app.messaging.Message

@AndroidEntryPoint
class MessagingActivity : Hilt_MessagingActivity() {

    private lateinit var binding: ActivityMessagingBinding
    lateinit var mViewModel: ChannelViewModel
    lateinit var mToolbar: ToolbarView
    lateinit var navController: NavController
    var channelName: String? = null
    var channel: Channel? = null
    private var messageId: String? = null
    var message: Message? = null
    var isUnverifiedMessage: Boolean? = null

    @SuppressLint("ResourceType")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The back lambda reads navController only when clicked, so building the toolbar before
        // navController is assigned works as long as no click arrives before onCreate finishes.
        mToolbar = createToolbar(
            titleResId = R.string.messages,
            onBackClick = { navigateToComposer() },
        )
        binding = ActivityMessagingBinding.inflate(layoutInflater)
        val host: NavHostFragment =
            supportFragmentManager.findFragmentById(R.id.framelayout_messages) as NavHostFragment
        navController = host.navController
        setContentView(binding.root)
        mViewModel = ViewModelProvider(this).get(ChannelViewModel::class.java)
        mViewModel.setView(this)
        // The toolbar spans the container's width but keeps its own height, and unspecified
        // gravity leaves its placement to FrameLayout's default.
        val params = FrameLayout.LayoutParams(
            FrameLayout.LayoutParams.MATCH_PARENT,
            FrameLayout.LayoutParams.WRAP_CONTENT
        )
        params.gravity = FrameLayout.LayoutParams.UNSPECIFIED_GRAVITY
        binding.toolbarContainer.addView(mToolbar.root, params)
        // This must come after navController is set. The listener also fires at once for the
        // current destination, so the title is set without waiting for a navigation.
        addDestinationListener()
        // channelName (the channel's id, which the owner's posts are asked by) is set only when a
        // channel extra is present; otherwise it stays null.
        channel = (intent?.getSerializableExtra("channel") as Channel?)
            ?.also {
                channelName = it.id
            }
        messageId = intent?.getStringExtra("messageId")
        // The message passed as "data" overrides the plain id extra when present
        message = (intent?.getSerializableExtra("data") as Message?)
            ?.also {
                messageId = it.id
            }
        // This defaults to false when the extra is missing and stays null only if the activity has
        // no intent.
        isUnverifiedMessage = intent?.getBooleanExtra("isUnverifiedMessage", false)
    }

    private fun navigateToComposer() {
        // From the channel list, the toolbar button opens the composer with slide animations.
        // Inside the composer, it asks the first child of the fragment container's nav host to
        // open a channel and does nothing if that child is not a CreateMessageFragment. Any other
        // destination is ignored.
        when (navController.currentDestination?.id) {
            R.id.channelsFragment -> {
                navController.navigate(R.id.createMessageFragment, null, navOptions)
            }
            R.id.createMessageFragment -> {
                var fragment = binding.fragmentContainer.getFragment<NavHostFragment>().childFragmentManager.fragments[0]
                (fragment as? CreateMessageFragment)?.openChannel()
            }
        }
    }

    private fun addDestinationListener() {
        navController
            .addOnDestinationChangedListener { _, destination, _ ->
                when (destination.id) {
                    // The channel list gets the plural title and the composer the singular one,
                    // while other destinations keep the last title set.
                    R.id.channelsFragment -> {
                        val title = getString(R.string.messages)
                        mToolbar.setTitle(title)
                    }
                    R.id.createMessageFragment -> {
                        val title = getString(R.string.message)
                        mToolbar.setTitle(title)
                    }
                }
            }
    }

    /**
     * This is built when the activity object is constructed, so it is ready before any click.
     * Going back plays the same slide-in-right and slide-out-left pair as going forward.
     */
    private val navOptions: NavOptions =
        androidx.navigation.navOptions {
            anim {
                enter = R.anim.slide_in_right
                exit = R.anim.slide_out_left
                popEnter = R.anim.slide_in_right
                popExit = R.anim.slide_out_left
            }
        }
}
