/*
 * Form UI contract: setSpecialFields supplies the fields, three setters register the submit, skip
 * and file-title callbacks, and the other methods update messages, loading state, upload progress
 * and attached files.
 */
package app.shop.fields

import androidx.annotation.DrawableRes
import ir.mimelin.android.data.model.api.shop.Product
import splitties.views.dsl.core.Ui

interface SpecialFieldsContract : Ui {
    fun showMessage(message: String)
    fun attachFile(@DrawableRes fileRes: Int, fileKey: String)

    fun setSpecialFields(specialFields: ArrayList<Product.Field>?)
    fun setOnSubmitListener(param: () -> Unit)
    suspend fun emitProgress(progress: Int)
    fun refreshAdapter()
    fun setOnSkipListener(param: () -> Unit)
    fun setTextListener(param: (String) -> Unit)
    fun showLoading(isLoading: Boolean)
}
