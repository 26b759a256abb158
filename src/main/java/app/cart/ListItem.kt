package app.cart

/**
 * One row of ListBottomSheet: its text and the optional icon, icon colour and text colour.
 */
data class ListItem(
    val title: String,
    val icon: Int?,
    val iconColor: Int?,
    val textColorRes: Int?
)
