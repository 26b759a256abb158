package layout

/**
 * Chip lists that tell their owner which position was picked.
 */
interface ChipSelection {
    /** Told the position of the chip picked, and whether the user (not the code) picked it. */
    interface ButtonLabels {
        fun onPositionSelected(position: Int, withHand: Boolean)
    }
}
