/*
 * Returns the given Resource unchanged; StorePageLoader uses it as the map step on each page.
 */
package ir.mimelin.android.ui.shop.self

import resource.Resource

fun IdentityMapper(result: Resource): Resource = result
