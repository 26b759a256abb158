package catalog

import java.io.Serializable

/**
 * A store's settings as the store edit screen holds them.
 */
class StoreSettings : Serializable {
    class Data : Serializable
}
