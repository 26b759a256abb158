/*
 * Each call makes a new shared flow with no replay, so values emitted with no collector are
 * dropped.
 */
package ir.mimelin.android.ui.main.viewmodel

import markup.MarkupResponse
import kotlinx.coroutines.flow.MutableSharedFlow

val referListSupplier: () -> MutableSharedFlow<Pair<String, ArrayList<MarkupResponse.Markup>>> = {
    MutableSharedFlow()
}
