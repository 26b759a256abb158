package ir.mimelin.android.ui.vitrin.charities.viewModel

import kotlinx.coroutines.channels.Channel
import app.shop.contract.ShopRoute

/**
 * Each call makes a new channel, so every holder gets its own event stream.
 */
object EventFlowProvider : () -> Channel<ShopRoute> {
            override fun invoke(): Channel<ShopRoute> {
                // Default capacity and overflow; undelivered events are dropped silently
                return Channel(onUndeliveredElement = NullCheckConsumer)
            }
        }
