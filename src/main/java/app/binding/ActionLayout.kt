/*
 * Declares a Splitties Ui whose implementations expose a title text, an image and two Material
 * buttons.
 */
package app.binding

import android.widget.ImageView
import android.widget.TextView
import com.google.android.material.button.MaterialButton
import splitties.views.dsl.core.Ui

interface ActionLayout : Ui {

    val titleView: TextView
    val imageView: ImageView
    val actionButton: MaterialButton
    val secondaryButton: MaterialButton


}
