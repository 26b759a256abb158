package app.shop.contract

import gn.i0_2
import phonenumber.BillData

/**
 * Adds a loading flag and an optional page to the shared contract.
 */
interface ShopScreenState : ShopContract {
    val isLoading: i0_2<Boolean>
    val shopPage: i0_2<BillData?>
}
