/*
 * Ignores each ShopRoute it receives; EventFlowProvider uses it as the channel's
 * undelivered-element handler.
 */
package ir.mimelin.android.ui.vitrin.charities.viewModel

import app.shop.contract.ShopRoute

object NullCheckConsumer : (ShopRoute) -> Unit {
                override fun invoke(p1: ShopRoute) {}
            }
