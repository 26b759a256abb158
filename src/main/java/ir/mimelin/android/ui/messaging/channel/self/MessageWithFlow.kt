/*
 * Wraps a message with mutable flows for player progress, playing state and a time string starting
 * at 00:00. The defaults give each new instance its own flows, while copy() reuses the existing
 * ones.
 */
package ir.mimelin.android.ui.messaging.channel.self

import androidx.annotation.Keep
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleCoroutineScope
import app.messaging.Message
import kotlinx.coroutines.flow.MutableStateFlow

@Keep
data class MessageWithFlow(
    val message: Message,
    val playerProgressFlow: MutableStateFlow<Int> = MutableStateFlow(0),
    val isPlayingFlow: MutableStateFlow<Boolean> = MutableStateFlow(false),
    val timeStrFlow: MutableStateFlow<String> = MutableStateFlow("00:00"),

    var lifecycleScope: LifecycleCoroutineScope? = null,
    var lifecycle: Lifecycle? = null

)
