/*
 * These return Nothing, so a call fits an expression like x ?: illegalArgument("missing").
 */
package app.util.errors

public fun illegalArgument(errorMessage: String): Nothing = throw IllegalArgumentException(errorMessage)

public fun unsupportedOperation(errorMessage: String): Nothing = throw UnsupportedOperationException(errorMessage)
