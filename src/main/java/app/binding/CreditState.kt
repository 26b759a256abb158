package app.binding

/**
 * A dialog the caller builds and then shows.
 */
interface CreditState {
    fun show()
}
