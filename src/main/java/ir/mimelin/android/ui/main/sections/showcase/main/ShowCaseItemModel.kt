package ir.mimelin.android.ui.main.sections.showcase.main

/**
 * A service tile of the home grid: its icon, its title and the icon's size in pixels.
 */
data class ShowCaseItemModel(val iconRes: Int, val titleRes: Int, val iconSize: Int)
