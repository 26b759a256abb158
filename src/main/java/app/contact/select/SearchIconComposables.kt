/*
 * Holds a reusable composable lambda that draws the default Material search icon with a content
 * description.
 */
package app.contact.select

import androidx.compose.material.Icon
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Search
import androidx.compose.runtime.Composable

object SearchIconComposables {
    val searchIconLambda = @Composable {
        Icon(Icons.Default.Search, "search Icon")
    }
}
