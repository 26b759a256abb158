/*
 * Asks the view model's navigator to retry when invoked, returning null if no navigator is set.
 */
package ir.mimelin.android.ui.shop.self

import kotlinx.coroutines.CoroutineScope

internal class DeleteShopCartFinisher(
    private val model: ShopViewModel
) : suspend (CoroutineScope) -> Unit? {
    override suspend fun invoke(scope: CoroutineScope): Unit? =
        model.getNavigator()?.onRetry()
}
