package billlist

import wallet.WalletItem

/**
 * A row of the saved-bills list.
 */
sealed class BillListItem {
    /** A saved bill; [walletItem] is what the row's click and edit listeners receive. */
    class Bill(val walletItem: WalletItem) : BillListItem()
}
