package store

import model.ApiModel
import java.io.Serializable

/**
 * A list of stores as the charity screens hold it.
 */
class StoreResponse : ApiModel() {
    class Data : Serializable {
        /** One store of the list. */
        class ListItemData : Serializable
    }
}
