package coroutines

/**
 * Marker value that signals a suspended coroutine.
 */
val COROUTINE_SUSPENDED: Any get() = SuspendState.COROUTINE_SUSPENDED
