/*
 * Adds a nullable StateFlow for the card's enabled state to CardView2.
 */
package app.payment

import kotlinx.coroutines.flow.StateFlow

interface CardStateView : CardView2 {
    val isCardEnabled: StateFlow<Boolean?>
}
