// Stand-in for Splitties (views recyclerview), which no registry here serves: written from this
// project's callers; it makes a real LinearLayoutManager.
package splitties.views.recyclerview

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

/** A vertical LinearLayoutManager for this RecyclerView. */
fun RecyclerView.verticalLayoutManager(reverseLayout: Boolean = false): LinearLayoutManager =
    LinearLayoutManager(context, RecyclerView.VERTICAL, reverseLayout)
