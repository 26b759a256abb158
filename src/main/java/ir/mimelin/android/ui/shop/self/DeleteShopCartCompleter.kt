/*
 * Calls onRetry on the view model's navigator when invoked, yielding null when no navigator is
 * set.
 */
package ir.mimelin.android.ui.shop.self

import kotlinx.coroutines.CoroutineScope

internal class DeleteShopCartCompleter(
    private val model: ShopViewModel
) : suspend (CoroutineScope) -> Unit? {
    override suspend fun invoke(scope: CoroutineScope): Unit? =
        model.getNavigator()?.onRetry()
}
