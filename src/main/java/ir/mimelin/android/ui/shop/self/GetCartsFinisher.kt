/*
 * Asks the view model's navigator to retry once invoked, yielding null when the navigator is
 * absent.
 */
package ir.mimelin.android.ui.shop.self

import kotlinx.coroutines.CoroutineScope

internal class GetCartsFinisher(
    private val model: ShopViewModel
) : suspend (CoroutineScope) -> Unit? {
    override suspend fun invoke(scope: CoroutineScope): Unit? =
        model.getNavigator()?.onRetry()
}
