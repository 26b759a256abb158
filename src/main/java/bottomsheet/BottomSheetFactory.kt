/*
 * Each entry point returns a new ConfirmBottomSheet for the given context. The top-level names all
 * forward to the single factory.
 */
package bottomsheet

import android.content.Context

object BottomSheetFactory {
    fun create(context: Context): ConfirmBottomSheet = ConfirmBottomSheet(context)
}

fun create(context: Context): ConfirmBottomSheet = BottomSheetFactory.create(context)

fun createConfirmBottomSheet(context: Context): ConfirmBottomSheet = BottomSheetFactory.create(context)

fun Context.bottomSheetFragment(): ConfirmBottomSheet = BottomSheetFactory.create(this)
