package app.fines.ui

import app.util.layout.InquiryModel
import splitties.views.dsl.core.Ui

/**
 * The inquiry history: a list of past inquiries, a loading state, and a retry button when the
 * list is empty.
 */
interface InquiryListView : Ui {
    fun showItems(items: List<InquiryModel.Item.ResultModel>, inquiryType: String)
    fun showLoading()
    fun hideLoading()
}
