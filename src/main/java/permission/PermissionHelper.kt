/*
 * Checks which permissions are not yet held, then starts PekoActivity and suspends until that
 * activity completes a CompletableDeferred with itself. The helper then asks the activity for the
 * missing permissions, waits for one result on its channel, and finishes the activity.
 */
package permission

import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import androidx.core.content.ContextCompat
import com.caldetia.peko.PekoActivity
import kotlinx.coroutines.CompletableDeferred
import permissions.PermissionResult
import permissions.PermissionResultListener

/**
 * Asks for runtime permissions: the ones already granted are not asked again; the others are asked
 * through [PekoActivity], and its answer is returned.
 */
object PermissionHelper {

    /**
     * Must be called from a coroutine, because it suspends twice: once for the activity and once
     * for the answer.
     */
    suspend fun requestPermissions(context: Context, permissions: Array<String>): PermissionResult {
        val missing = permissions.filter {
            ContextCompat.checkSelfPermission(context, it) != PackageManager.PERMISSION_GRANTED
        }
        // When every permission is already held, no activity is started. For example, asking for
        // one permission that is already granted returns Granted at once.
        if (missing.isEmpty()) return PermissionResult.Granted
        val callback = CompletableDeferred<PermissionResultListener>()
        PekoActivity.setPendingCallback(callback)
        // FLAG_ACTIVITY_NEW_TASK lets startActivity work when context is not an Activity, such as
        // an application context.
        context.startActivity(Intent(context, PekoActivity::class.java).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
        val listener = callback.await()
        listener.requestPermissions(missing.toTypedArray())
        // Only the permissions in missing were asked, so the result covers those alone.
        val result = listener.resultFlow.receive()
        (listener as? PekoActivity)?.finish()
        return result
    }
}
