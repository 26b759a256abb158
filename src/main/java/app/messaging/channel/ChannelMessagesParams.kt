/*
 * Serializable settings for a channel messages request, with an optional verified filter and page.
 */
package app.messaging.channel

import java.io.Serializable

class ChannelMessagesParams(
        val channelId : String,
        val verified : Boolean? = null,
        val isForOwner : Boolean,
        val page : Int? = null,
        val numberInPage : Int
) : Serializable
