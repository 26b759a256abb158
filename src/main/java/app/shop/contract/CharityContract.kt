package app.shop.contract

import kotlinx.coroutines.flow.StateFlow
import phonenumber.BillData

/**
 * The recurrent donation screen's view of the charity state: the user's account (for the wallet
 * credit) and whether the last donation request has completed.
 */
interface CharityContract : ShopContract {
    val shopPage: StateFlow<BillData?>
    val loading: StateFlow<Boolean?>
}
