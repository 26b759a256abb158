package store

import model.ApiModel
import java.io.Serializable

/**
 * A list of stores; each entry of [Data] is a [Data.ListItemData].
 */
class StoreResponse : ApiModel() {
    class Data : Serializable {
        class ListItemData : Serializable
    }
}
