package support

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import androidx.fragment.app.Fragment

/**
 * Opens the SMS app with a message to the support number, for users whose sign-in code did not
 * arrive.
 */
object SupportLauncher {
    fun launch(fragment: Fragment, number: String, text: String) {
        val intent = Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:$number"))
            .putExtra("sms_body", text)
        try {
            fragment.startActivity(intent)
        } catch (ignored: ActivityNotFoundException) {
        }
    }
}
