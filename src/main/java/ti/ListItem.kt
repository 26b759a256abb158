package ti

/**
 * One line of a price breakdown: a header ([type] 3, with [title]) or a line with a [prefix]
 * (who), a [suffix] (unit fare) and a [price].
 */
data class ListItem(
    val type: Int = 0,
    val title: String = "",
    val prefix: String = "",
    val suffix: String = "",
    val price: String = ""
)
