package app.payment

import gn.i0_2

/**
 * Extends CardView2 with whether the card is currently enabled.
 */
interface CardStateView : CardView2 {
    val isCardEnabled: i0_2<Boolean>
}
