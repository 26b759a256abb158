package permissions

/**
 * The answer to a permission request: granted, or denied with the denied permissions and whether
 * the system would still show a rationale.
 */
sealed class PermissionResult {

    /** Every asked permission was granted; `PermissionResult.Granted` itself stands for "nothing left to ask". */
    open class Granted : PermissionResult() {
        companion object : Granted()
    }

    class GrantedPermissions(val grantedPermissions: Collection<String>) : Granted()

    sealed class Denied(val deniedPermissions: Collection<String>) : PermissionResult() {
        class ShowRationale(deniedPermissions: Collection<String>) : Denied(deniedPermissions)
        class Permanent(deniedPermissions: Collection<String>) : Denied(deniedPermissions)
        class Other(deniedPermissions: Collection<String>) : Denied(deniedPermissions)
    }
}
