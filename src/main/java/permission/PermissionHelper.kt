package permission

import android.content.Context
import android.content.ContextWrapper
import android.content.pm.PackageManager
import androidx.activity.ComponentActivity
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext
import java.util.concurrent.atomic.AtomicInteger
import kotlin.coroutines.resume

/**
 * Asks for runtime permissions and suspends until the user answers. Permissions already granted
 * are not asked again. Without an activity to ask from, the missing ones count as refused.
 */
object PermissionHelper {
    private val requestCounter = AtomicInteger()

    suspend fun requestPermissions(context: Context, permissions: Array<String>): PermissionResult {
        val missing = permissions.filter {
            ContextCompat.checkSelfPermission(context, it) != PackageManager.PERMISSION_GRANTED
        }
        if (missing.isEmpty()) return PermissionResult.Granted
        val activity = context.findActivity() ?: return PermissionResult.Denied(missing)
        return withContext(Dispatchers.Main) {
            suspendCancellableCoroutine { continuation ->
                val key = "permission_request_" + requestCounter.incrementAndGet()
                var launcher: androidx.activity.result.ActivityResultLauncher<Array<String>>? = null
                launcher = activity.activityResultRegistry.register(
                    key,
                    ActivityResultContracts.RequestMultiplePermissions()
                ) { result ->
                    launcher?.unregister()
                    val refused = missing.filter { result[it] != true }
                    if (continuation.isActive) {
                        continuation.resume(if (refused.isEmpty()) PermissionResult.Granted else PermissionResult.Denied(refused))
                    }
                }
                continuation.invokeOnCancellation { launcher?.unregister() }
                launcher.launch(missing.toTypedArray())
            }
        }
    }

    private fun Context.findActivity(): ComponentActivity? {
        var current: Context? = this
        while (current is ContextWrapper) {
            if (current is ComponentActivity) return current
            current = current.baseContext
        }
        return null
    }
}
