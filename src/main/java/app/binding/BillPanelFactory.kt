package app.binding

import android.content.Context

/** Makes the inquiry panel; [onLinkClick] gets the URL of a link tapped in its title. */
object BillPanelFactory {

    fun create(context: Context, onLinkClick: (String) -> Unit): BillInfoView = BillInfoView(context, onLinkClick)
}
