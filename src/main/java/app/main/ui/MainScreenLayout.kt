package app.main.ui

import androidx.fragment.app.FragmentContainerView
import com.google.android.material.bottomnavigation.BottomNavigationView
import splitties.views.dsl.core.Ui as BaseView

/**
 * Gives callers the fragment host and the bottom bar built by this layout.
 */
interface MainScreenLayout : BaseView {
    fun getFragmentContainer(): FragmentContainerView
    fun getBottomNavigation(): BottomNavigationView
}
