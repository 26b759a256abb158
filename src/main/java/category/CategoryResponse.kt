package category

import model.ApiModel
import java.io.Serializable

/**
 * The shop's category tree.
 */
class CategoryResponse : ApiModel() {
    class Data : Serializable {
        /** One node of the tree. */
        class ListItemData : Serializable
    }
}
