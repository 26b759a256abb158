package analytics

/**
 * Screens that ask the elements endpoint for their own banners; section is the path value.
 */
enum class Section(val section: String) {
    MyInformation("myInformation")
}
