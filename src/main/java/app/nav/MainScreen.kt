package app.nav

import androidx.fragment.app.FragmentContainerView
import com.google.android.material.bottomnavigation.BottomNavigationView
import hp.a_2

/**
 * Exposes the views callers wire up: the fragment host and the menu bar.
 */
interface MainScreen : a_2 {
  val fragmentContainer: FragmentContainerView

  val bottomNav: BottomNavigationView
}
