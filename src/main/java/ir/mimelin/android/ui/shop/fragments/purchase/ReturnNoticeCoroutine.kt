/*
 * Each cart flow emission rewrites the view with one fixed notice. The emitted cart is never read.
 */
package ir.mimelin.android.ui.shop.fragments.purchase

import android.widget.TextView
import kotlinx.coroutines.flow.collect
import shop.ShopCartState

suspend fun ReturnNoticeCoroutine(txtReturnNotice: TextView) {
    ShopCartState.getCartFlow().collect {
        txtReturnNotice.text = "بازگشت اعتبار شما از این خرید"
    }
}
