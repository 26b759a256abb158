package ir.mimelin.android.payments

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.TextView
import ir.mimelin.android.StandInBackend
import ir.mimelin.android.StartApp
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** Finding views on a screen the way a user sees them, and the gateway the app opened. */
object Screens {
    inline fun <reified T : View> find(root: View, crossinline match: (T) -> Boolean = { true }): T? =
        StartApp.views(root).filterIsInstance<T>().firstOrNull { match(it) }

    fun withText(root: View, text: String): TextView? = find<TextView>(root) { it.text?.toString() == text }

    fun root(activity: Activity): View = activity.window.decorView

    /** Taps the button reading [text] on the dialog shown last (a confirmation sheet). */
    fun confirm(text: String) {
        val dialog = ShadowDialog.getLatestDialog()
        withText(dialog.window!!.decorView, text)!!.performClick()
    }

    /** The next activity the app started; an ACTION_VIEW of a gateway URL is the payment page in the browser. */
    fun nextStarted(): Intent? = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity

    /** Idles until the app opens a payment page; returns the gateway payment it shows. */
    fun gatewayOpened(): backend.StandInServer.Payment? {
        var intent: Intent? = null
        StartApp.idleUntil { nextStarted()?.also { intent = it }?.action == Intent.ACTION_VIEW }
        val url = intent?.takeIf { it.action == Intent.ACTION_VIEW }?.data?.toString() ?: return null
        return StandInBackend.shared.payments[url.substringAfterLast("gateway/")]
    }
}
