/*
 * Context extension that creates MyInformationItemImp and passes along the String callback, which
 * may be null.
 */
package app.cart

import android.content.Context
import ir.mimelin.android.widget.MyInformationItemImp

fun Context.createMyInformationItem(listener: ((String) -> Unit)?): MyInformationItemImp {
    return MyInformationItemImp(this, listener)
}
