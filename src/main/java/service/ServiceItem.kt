package service

/**
 * A service tile the user picked on the home screen, by its title resource.
 */
data class ServiceItem(val titleRes: Int)
