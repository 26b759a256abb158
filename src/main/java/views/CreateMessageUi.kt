package views

import android.content.Context
import app.cart.ChannelPostView
import app.cart.ProfileScreen

/**
 * Builds the screen on which a channel owner writes a post: title, text, link and one picked
 * image or video.
 */
fun createMessageUi(context: Context): ProfileScreen = ChannelPostView(context)
