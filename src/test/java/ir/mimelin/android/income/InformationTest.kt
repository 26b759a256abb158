/*
 * Drives the my-information screens through Robolectric. Each test signs in with its own phone
 * through ProfileTab and opens InformationActivity from the profile tab. It then walks from the
 * overview list to the saved numbers' details and the add or edit form, checking what
 * StandInBackend.shared records. The helpers chain in order: overview opens and waits for the
 * overview, numbers taps through to the details, and save fills the form and waits for the details
 * again. Every step waits in on, which polls the current navigation destination, so later steps
 * read only views that are already showing.
 */
package ir.mimelin.android.income

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.navigation.fragment.NavHostFragment
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import backend.StandInServer
import com.google.android.material.button.MaterialButton
import ir.mimelin.android.R
import ir.mimelin.android.StandInBackend
import ir.mimelin.android.StandInRunner
import ir.mimelin.android.StartApp
import ir.mimelin.android.ui.information.InformationActivity
import ir.mimelin.android.ui.information.fragments.AddPhoneInfoFragment
import ir.mimelin.android.ui.information.fragments.InformationListDetailsFragment
import ir.mimelin.android.ui.information.fragments.InformationListFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/**
 * My information, opened from the profile tab: the overview's counts, the saved numbers' details,
 * and a number added, edited and deleted there, against the stand-in's saved items.
 */
@RunWith(StandInRunner::class)
class InformationTest {

    /**
     * A getter rather than a stored value, so each access calls RuntimeEnvironment.getApplication
     * again instead of reusing one captured when the test class was built.
     */
    private val app get() = RuntimeEnvironment.getApplication()
    private val server get() = StandInBackend.shared

    /**
     * The shown destination is the primary navigation fragment of the NavHostFragment's child
     * manager. It is null while no NavHostFragment is primary or nothing has been navigated to
     * yet, and on treats that as not there yet.
     */
    private fun current(info: FragmentActivity): Fragment? =
        (info.supportFragmentManager.primaryNavigationFragment as? NavHostFragment)?.childFragmentManager?.primaryNavigationFragment

    /** Idles until my information shows a screen of [type] that shows [text]; returns its view. */
    private fun <T : Fragment> on(info: FragmentActivity, type: Class<T>, text: String = ""): View {
        // The message names the fragment type and the text, so a wait that runs out tells which
        // screen never appeared.
        assertTrue("${type.simpleName} showing '$text'", StartApp.idleUntil {
            current(info)?.takeIf { type.isInstance(it) }?.view?.let { StartApp.shows(it, text) } == true
        })
        // current is read again here because the polling lambda keeps none of its results.
        return current(info)!!.requireView()
    }

    /** My information opened from [phone]'s profile tab, on the overview. */
    private fun overview(phone: String): FragmentActivity {
        val (_, tab) = ProfileTab.open(phone)
        val info = ProfileTab.openRow(tab, R.string.my_info, InformationActivity::class.java)
        // The card_bank text stands for the overview having loaded, so the caller gets it ready to
        // tap.
        on(info, InformationListFragment::class.java, app.getString(R.string.card_bank))
        return info
    }

    /** From the overview to the saved numbers' details. */
    private fun numbers(info: FragmentActivity): View {
        // The str_shaba entry on the overview leads to the details, which are recognised by their
        // save_phone_number button.
        StartApp.tap(on(info, InformationListFragment::class.java, app.getString(R.string.card_bank)), app.getString(R.string.str_shaba))
        return on(info, InformationListDetailsFragment::class.java, app.getString(R.string.save_phone_number))
    }

    /**
     * Only shown buttons count, so a hidden button with the same label is skipped; first throws
     * NoSuchElementException when none matches.
     */
    private fun button(root: View, text: Int) =
        StartApp.views(root).filterIsInstance<MaterialButton>().first { it.isShown && it.text == app.getString(text) }

    /** Saves [number] of [owner] from the numbers' details; back on the details once it shows there. */
    private fun save(info: FragmentActivity, number: String, owner: String): View {
        StartApp.tap(numbers(info), app.getString(R.string.save_phone_number))
        val form = on(info, AddPhoneInfoFragment::class.java)
        ProfileTab.field(form, R.string.phone_number).setText(number)
        ProfileTab.field(form, R.string.phone_number_owner).setText(owner)
        button(form, R.string.save).performClick()
        // This returns only once the details list shows the new number, so callers can read or tap
        // its row right away.
        return on(info, InformationListDetailsFragment::class.java, number)
    }

    @Test
    fun aNumberSavedInItsDetailsIsCountedOnTheOverview() {
        // The element is added under the myInformation key, creating the list on first use; its
        // markupId ties it to the markups entry below.
        StandInServer.Element("info1", "banner", "Keep it handy", image = "${server.url}images/info.png", markupId = "infoGuide")
            .let { server.elements.getOrPut("myInformation") { mutableListOf() } += it }
        server.markups["infoGuide"] = listOf("Saved once" to "Picked everywhere")
        val info = overview(PHONE_COUNT)
        // The banner's frame comes first in the list, above the grid.
        val banner = StartApp.views(current(info)!!.requireView()).filterIsInstance<SwipeRefreshLayout>().single()
            .let { StartApp.views(it).filterIsInstance<ConstraintLayout>().first() }.getChildAt(0) as ImageView
        assertTrue(StartApp.idleUntil { banner.isShown })
        StartApp.answered { banner.performClick() }
        // The dialog must show the element's own text and both strings of its markup.
        assertTrue(StartApp.idleUntil { ShadowDialog.getLatestDialog()?.let { StartApp.texts(it.window!!.decorView) }.orEmpty().containsAll(listOf("Keep it handy", "Saved once", "Picked everywhere")) })
        ShadowDialog.getLatestDialog().dismiss()
        // Numbers, cards, bills, cars, passengers and addresses: none saved yet.
        assertEquals(listOf("0", "0", "0", "0", "0", "0"), StartApp.texts(current(info)!!.requireView()).filter { it == "0" })
        assertTrue(StartApp.texts(current(info)!!.requireView()).containsAll(listOf("Phone numbers", "Passengers")))
        save(info, "09351234567", "Maryam")
        info.onBackPressedDispatcher.onBackPressed()
        // Back from the details lands on the overview again, which is polled until the counter
        // reads "1".
        assertTrue(StartApp.idleUntil { (current(info) as? InformationListFragment)?.view?.let { StartApp.texts(it).contains("1") } == true })
    }

    @Test
    fun aSavedNumberIsEditedAndDeleted() {
        val info = overview(PHONE_EDIT)
        var details = save(info, "09351234567", "Maryam")
        // Saving shows up in the server's log of answered requests as a PUT to user/myInformation
        // with status 200.
        assertTrue(server.answered.any { it.startsWith("PUT user/myInformation 200") })

        // Tapping the number's row opens the form again, filled in, which the wait below checks
        // through the owner's name.
        StartApp.tap(details, StartApp.texts(details).first { it.contains("09351234567") })
        val form = on(info, AddPhoneInfoFragment::class.java, "Maryam")
        ProfileTab.field(form, R.string.phone_number_owner).setText("Maryam K")
        button(form, R.string.edit).performClick()
        details = on(info, InformationListDetailsFragment::class.java, "Maryam K")
        // Exactly one row still holds the number, so editing replaced the saved number rather than
        // adding a second one.
        assertEquals(1, StartApp.texts(details).count { it.contains("09351234567") })

        StartApp.tap(details, StartApp.texts(details).first { it.contains("09351234567") })
        val again = on(info, AddPhoneInfoFragment::class.java, "Maryam K")
        (again.findViewById<ViewGroup>(R.id.actionIcons).getChildAt(0)).performClick()
        StartApp.tap(ShadowDialog.getLatestDialog().window!!.decorView, app.getString(R.string.delete))
        // With the only number gone, the details show their empty text.
        details = on(info, InformationListDetailsFragment::class.java, app.getString(R.string.empty))
        assertTrue(server.answered.any { it.startsWith("DELETE user/myInformation 200") })
        assertFalse(StartApp.shows(details, "09351234567"))
    }

    @Test
    fun aNumberIsSavedOnlyWhenItAndItsOwnerAreValid() {
        val info = overview(PHONE_RULES)
        StartApp.tap(numbers(info), app.getString(R.string.save_phone_number))
        val form = on(info, AddPhoneInfoFragment::class.java)
        val number = ProfileTab.field(form, R.string.phone_number)
        val owner = ProfileTab.field(form, R.string.phone_number_owner)
        val save = button(form, R.string.save)
        owner.setText("Maryam")
        number.setText("0935123456")
        // Ten digits are refused.
        assertFalse(save.isEnabled)
        number.setText("19351234567")
        // Eleven digits that do not start with 0 are refused.
        assertFalse(save.isEnabled)
        number.setText("09351234567")
        owner.setText("M")
        // A valid number with a one-letter owner is still refused; two letters are enough.
        assertFalse(save.isEnabled)
        owner.setText("Mo")
        assertTrue(save.isEnabled)
    }

    /** My information stays on the saved numbers' details when the screen is built anew, as after a rotation. */
    @Test
    fun theDetailsShowAgainAfterTheScreenIsRebuilt() {
        val (_, tab) = ProfileTab.open(PHONE_REBUILD)
        StartApp.tap(tab.requireView(), app.getString(R.string.my_info))
        // The activity is built by hand from the started intent so that the ActivityController is
        // kept and can recreate it below.
        val screen = Robolectric.buildActivity(InformationActivity::class.java, shadowOf(app).nextStartedActivity).setup()
        StartApp.idle()
        numbers(screen.get())
        screen.recreate()
        StartApp.idle()
        on(screen.get(), InformationListDetailsFragment::class.java, app.getString(R.string.save_phone_number))
    }

    /**
     * Each test signs in with its own number, so what one test saves on the server does not show
     * up in another.
     */
    private companion object {
        const val PHONE_COUNT = "09132000003"
        const val PHONE_EDIT = "09132000009"
        const val PHONE_RULES = "09132000010"
        const val PHONE_REBUILD = "09132000012"
    }
}
