package app.binding

import android.widget.ImageView
import android.widget.TextView
import com.google.android.material.button.MaterialButton
import hp.a_2

/**
 * Implementations are obtained through createActionLayout.
 */
interface ActionLayout : a_2 {

    val titleView: TextView
    val imageView: ImageView
    val actionButton: MaterialButton
    val secondaryButton: MaterialButton


}
