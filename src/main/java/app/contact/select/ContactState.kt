/*
 * Models one contact row as either real contact data or an empty placeholder.
 */
package app.contact.select

import androidx.compose.ui.graphics.Color
import kotlin.random.Random

interface ContactState {
    /**
     * Selection, selectability and info can change in place; each new instance draws a random
     * avatar color with channels from 0 to 0.999, and equality includes that color.
     */
    data class Data(
        val userName: String,
        val phoneNumber: String,
        var isSelected: Boolean = false,
        var selectable:Boolean = true,
        var info:String? = null,
        val isVerified: Boolean = false,
        val avatarColor:Color =
            Color(Random.nextLong(0, 1000)/1000f,Random.nextLong(0, 1000)/1000f,Random.nextLong(0, 1000)/1000f)

    ) : ContactState
    object EmptyContactState : ContactState

}
