/*
 * Each call creates a new rendezvous channel for shop events.
 */
package ir.mimelin.android.ui.shop.self

import shop.ShopIntent as ShopEvent
import kotlinx.coroutines.channels.Channel

object EventFlowFactory : () -> Channel<ShopEvent> {
    override fun invoke(): Channel<ShopEvent> = Channel()
}
