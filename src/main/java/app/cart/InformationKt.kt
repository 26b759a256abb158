/*
 * Builds an InformationImp for this Context, passing the select, edit and remove callbacks through
 * unchanged.
 */
package app.cart

import android.content.Context
import ir.mimelin.android.widget.InformationImp
import wallet.WalletItem

fun Context.createInformation(onSelect: (WalletItem) -> Unit, onEdit: (WalletItem) -> Unit, onRemove: (WalletItem) -> Unit) = InformationImp(this, onSelect, onEdit, onRemove)
