/*
 * Contract for one address row: bind its text and selection, load its icon, and expose its edit
 * button.
 */
package app.address

import splitties.views.dsl.core.Ui
import com.google.android.material.button.MaterialButton

interface AddressItemView : Ui {
  fun loadIcon(
      iconUrl: String
  )
  fun setInfo(
    title: String,
    province: String,
    city: String,
    address: String,
    postalCode: String,
    isSelected: Boolean = false
  )

  fun getEditButton(): MaterialButton
}
