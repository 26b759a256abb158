/*
 * An empty singleton object; it declares no fields or functions.
 */
package app.kotlin.check

object NullRegistry
