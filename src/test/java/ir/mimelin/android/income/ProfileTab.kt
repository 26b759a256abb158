package ir.mimelin.android.income

import android.app.Activity
import android.view.View
import ir.mimelin.android.R
import ir.mimelin.android.StartApp
import ir.mimelin.android.ui.main.sections.profile.ProfileFragment
import ir.mimelin.android.widget.CustomEditText
import org.junit.Assert.assertEquals
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The profile tab of the main screen and what a user taps on it and on the screens it opens, for the tests of this area. */
object ProfileTab {

    private val app get() = RuntimeEnvironment.getApplication()

    /** The app started from its launcher with [phone] signed in, on its profile tab. */
    fun open(phone: String): Pair<Activity, ProfileFragment> {
        val main = StartApp.signedIn(phone)
        return main to StartApp.openTab(main, R.id.nav_profile) as ProfileFragment
    }

    /** Taps the profile row [title]; returns the activity it started, set up. */
    fun <T : Activity> openRow(tab: ProfileFragment, title: Int, type: Class<T>): T {
        StartApp.tap(tab.requireView(), app.getString(title))
        val intent = shadowOf(app).nextStartedActivity
        assertEquals(type.name, intent.component!!.className)
        return Robolectric.buildActivity(type, intent).setup().get().also { StartApp.idle() }
    }

    fun field(root: View, title: Int) =
        StartApp.views(root).filterIsInstance<CustomEditText>().first { it.isShown && it.title == app.getString(title) }
}
