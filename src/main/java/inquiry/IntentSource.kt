package inquiry

import kotlinx.coroutines.channels.Channel

/**
 * Where the bill screens send their [InquiryEvent]s; the view model takes them one at a time.
 */
interface IntentSource {
    val intentFlow: Channel<InquiryEvent>
}
