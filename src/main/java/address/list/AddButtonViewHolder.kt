package address.list

import com.google.android.material.button.MaterialButton
import androidx.recyclerview.widget.RecyclerView

/**
 * Holder of the add-new-address button row; the button carries its own click listener, so binding
 * has nothing to set.
 */
class AddButtonViewHolder(button: MaterialButton) : RecyclerView.ViewHolder(button) {
    fun bind() = Unit
}
