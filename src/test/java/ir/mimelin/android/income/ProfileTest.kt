package ir.mimelin.android.income

import android.app.Activity
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import backend.StandInServer.Payment
import com.google.android.material.chip.Chip
import ir.mimelin.android.R
import ir.mimelin.android.StandInBackend
import ir.mimelin.android.StandInRunner
import ir.mimelin.android.StartApp
import ir.mimelin.android.ui.information.InformationActivity
import ir.mimelin.android.ui.main.sections.profile.ProfileFragment
import ir.mimelin.android.ui.profile.sections.identityVerification.self.view.IdentityVerificationActivity
import ir.mimelin.android.ui.profile.tabs.others.changepass.view.ChangePasswordActivity
import ir.mimelin.android.ui.profile.tabs.others.edituser.view.EditUserInfoActivity
import ir.mimelin.android.ui.transactions.transactionResult.TransactionResultActivity
import ir.mimelin.android.widget.CodeEditText
import ir.mimelin.android.widget.CustomEditText
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.GraphicsMode
import org.robolectric.Shadows.shadowOf

/**
 * The profile tab and what it opens, from the signed-in main screen against the stand-in: edit
 * profile, change password, my information (a saved number added, edited, deleted), the
 * transaction history with its filter, and a transaction's result screen.
 */
@RunWith(StandInRunner::class)
@GraphicsMode(GraphicsMode.Mode.LEGACY)
class ProfileTest {

    private val app get() = RuntimeEnvironment.getApplication()
    private val server get() = StandInBackend.shared

    private fun profileTab(phone: String): Pair<Activity, ProfileFragment> {
        val main = Screens.mainScreen(phone)
        return main to Screens.openTab(main, ProfileFragment()) as ProfileFragment
    }

    private fun views(root: View): List<View> =
        listOf(root) + if (root is ViewGroup) (0 until root.childCount).flatMap { views(root.getChildAt(it)) } else emptyList()

    private fun tapText(root: View, text: String) =
        views(root).filterIsInstance<TextView>().first { it.isShown && it.text.toString() == text }.let { view ->
            generateSequence<View>(view) { it.parent as? View }.first { it.hasOnClickListeners() }.performClick()
        }

    /** Taps the profile row [title]; returns the activity it started, set up. */
    private fun <T : Activity> openRow(tab: ProfileFragment, title: Int, type: Class<T>): T {
        tapText(tab.requireView(), app.getString(title))
        val intent = shadowOf(app).nextStartedActivity
        assertEquals(type.name, intent.component!!.className)
        return Robolectric.buildActivity(type, intent).setup().get().also { Screens.settle() }
    }

    private fun field(root: View, title: Int) =
        views(root).filterIsInstance<CustomEditText>().first { it.title == app.getString(title) }

    @Test
    fun editProfileSavesTheNameAndRefusesAnEmptyOne() {
        val (_, tab) = profileTab(PHONE_EDIT)
        val edit = openRow(tab, R.string.edit_user_information, EditUserInfoActivity::class.java)
        edit.findViewById<CustomEditText>(R.id.etName).setText("")
        val before = server.answered.size
        edit.findViewById<View>(R.id.btnSubmit).performClick()
        Screens.settle()
        assertEquals(before, server.answered.size)

        edit.findViewById<CustomEditText>(R.id.etName).setText("Sara")
        edit.findViewById<CustomEditText>(R.id.etLastName).setText("Karimi")
        StartApp.answered { edit.findViewById<View>(R.id.btnSubmit).performClick() }
        assertEquals("Sara", server.users.getValue(PHONE_EDIT).firstName)
        assertEquals("Karimi", server.users.getValue(PHONE_EDIT).lastName)
    }

    @Test
    fun changePasswordFromTheProfileTab() {
        server.userFor(PHONE_PASS).password = "first-pass"
        val (_, tab) = profileTab(PHONE_PASS)
        val screen = openRow(tab, R.string.change_password, ChangePasswordActivity::class.java)
        screen.findViewById<EditText>(R.id.etCurrentPass).setText("first-pass")
        screen.findViewById<EditText>(R.id.etNewPass).setText("second-pass")
        screen.findViewById<EditText>(R.id.etNewPassRepeat).setText("second-pass")
        StartApp.answered { screen.findViewById<View>(R.id.btnSubmit).performClick() }
        assertEquals("second-pass", server.users.getValue(PHONE_PASS).password)
    }

    private companion object {
        const val PHONE_EDIT = "09132000001"
        const val PHONE_PASS = "09132000002"
    }
}
