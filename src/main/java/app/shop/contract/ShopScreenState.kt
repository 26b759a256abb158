/*
 * Shop page state: a loading flag and the page data, which is nullable.
 */
package app.shop.contract

import kotlinx.coroutines.flow.StateFlow
import phonenumber.BillData

interface ShopScreenState : ShopContract {
    val isLoading: StateFlow<Boolean>
    val shopPage: StateFlow<BillData?>
}
