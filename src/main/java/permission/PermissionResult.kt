package permission

/**
 * The answer to a runtime permission request.
 */
sealed class PermissionResult {
    object Granted : PermissionResult()

    /**
     * The permissions the user refused.
     */
    data class Denied(val permissions: List<String>) : PermissionResult()
}
