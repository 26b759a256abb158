package keyboard

/**
 * Told each time the soft keyboard opens or closes.
 */
interface KeyboardVisibilityListener {
    fun onVisibilityChanged(keyboardVisible: Boolean)
}
