/*
 * Contract for a profile screen covering info and share dialogs, notification and permission
 * state, file opening, loading state and navigation listeners.
 */
package app.cart

import splitties.views.dsl.core.Ui

interface ProfileScreen : Ui {

    fun showInfoDialog(title: String, description: String, link: String?)

    /**
     * The share dialog reports the chosen period, type and from strings through onShare, or calls
     * onDismiss.
     */
    fun showShareDialog(
        onShare: (
            period: String,
            type: String,
            from: String,
        ) -> Unit,
        onDismiss: () -> Unit,
    )

    fun dismissDialog()

    fun setNotificationsEnabled(isEnable: Boolean)

    fun requestPermission()

    fun openFile(path: String, type: Int)

    fun showLoading()

    fun hideLoading()

    fun setOnBackListener(listener: (() -> Unit)?)

    fun setOnCloseListener(listener: () -> Unit)

    fun refreshList()
}
