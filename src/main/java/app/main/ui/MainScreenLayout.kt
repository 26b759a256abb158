/*
 * Splitties Ui contract for the main screen that exposes its fragment container and bottom
 * navigation bar so a host can wire them up.
 */
package app.main.ui

import androidx.fragment.app.FragmentContainerView
import com.google.android.material.bottomnavigation.BottomNavigationView
import splitties.views.dsl.core.Ui

interface MainScreenLayout : Ui {
    fun getFragmentContainer(): FragmentContainerView
    fun getBottomNavigation(): BottomNavigationView
}
