/*
 * Contract for the main screen UI: a splitties root plus a fragment host and bottom navigation.
 */
package app.nav

import androidx.fragment.app.FragmentContainerView
import com.google.android.material.bottomnavigation.BottomNavigationView
import splitties.views.dsl.core.Ui

interface MainScreen : Ui {
  val fragmentContainer: FragmentContainerView

  val bottomNav: BottomNavigationView
}
