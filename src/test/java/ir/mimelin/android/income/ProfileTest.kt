/*
 * Exercises the profile tab and the activities it opens, through Robolectric against
 * StandInBackend.shared. Each test signs in with its own phone via ProfileTab.open, opens one
 * row's activity with ProfileTab.openRow, and drives that activity's views. It then checks the
 * server's recorded state (users, sessions and the answered log of request lines such as "PUT
 * user/info ...") and the app's DataManager. Checks that a request was not sent take the log's
 * size first and look only at later entries, so traffic from signing in never counts. Results that
 * arrive asynchronously are polled with StartApp.idleUntil.
 */
package ir.mimelin.android.income

import android.view.View
import android.widget.EditText
import app.analytics.LoggedInMode
import ir.mimelin.android.Base
import ir.mimelin.android.R
import ir.mimelin.android.StandInBackend
import ir.mimelin.android.StandInRunner
import ir.mimelin.android.StartApp
import ir.mimelin.android.ui.profile.sections.identityVerification.self.view.IdentityVerificationActivity
import ir.mimelin.android.ui.profile.tabs.others.changepass.view.ChangePasswordActivity
import ir.mimelin.android.ui.profile.tabs.others.edituser.view.EditUserInfoActivity
import ir.mimelin.android.ui.profile.tabs.others.numbers.view.NumbersActivity
import ir.mimelin.android.ui.splash.view.SplashActivity
import ir.mimelin.android.widget.CodeEditText
import ir.mimelin.android.widget.CustomEditText
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import phonenumber.PhoneNumber

/**
 * The profile tab and what it opens, from the app started with a signed-in user against the
 * stand-in: the user it shows, edit profile, change password, identity verification, log out and
 * the favourite numbers (my information: InformationTest; the history and a transaction's result:
 * TransactionTest).
 */
@RunWith(StandInRunner::class)
class ProfileTest {

    private val app get() = RuntimeEnvironment.getApplication()
    private val server get() = StandInBackend.shared
    /**
     * The cast needs the running application to be a Base; any other application class throws
     * ClassCastException here.
     */
    private val dataManager get() = (app as Base).dataManager

    @Test
    fun editProfileSavesTheNameAndRefusesAnEmptyOne() {
        val (_, tab) = ProfileTab.open(PHONE_EDIT)
        val edit = ProfileTab.openRow(tab, R.string.edit_user_information, EditUserInfoActivity::class.java)
        edit.findViewById<CustomEditText>(R.id.etName).setText("")
        // The log's size before submitting, so only requests sent by this tap are checked.
        val before = server.answered.size
        edit.findViewById<View>(R.id.btnSubmit).performClick()
        StartApp.idle()
        // An empty name sends no PUT to user/info.
        assertTrue(server.answered.drop(before).none { it.startsWith("PUT user/info") })

        // The form's fields and its Save button, found by the labels they show.
        ProfileTab.field(edit.window.decorView, R.string.first_name).setText("Sara")
        ProfileTab.field(edit.window.decorView, R.string.last_name).setText("Karimi")
        StartApp.tap(edit.window.decorView, app.getString(R.string.save))
        // The save reaches the server asynchronously, so the stored first name is polled rather
        // than read once.
        assertTrue(StartApp.idleUntil { server.users.getValue(PHONE_EDIT).firstName == "Sara" })
        assertEquals("Karimi", server.users.getValue(PHONE_EDIT).lastName)
    }

    /** A user with no birth date saves a new name; edit profile opened again still shows no birth date of its own. */
    @Test
    fun aSavedProfileWithoutABirthDateShowsNoBirthDateLater() {
        val (_, tab) = ProfileTab.open(PHONE_BIRTH)
        val edit = ProfileTab.openRow(tab, R.string.edit_user_information, EditUserInfoActivity::class.java)
        // The birth-date frame's texts before any edit, compared with the reopened screen at the
        // end.
        val birthday = StartApp.texts(edit.findViewById(R.id.frameBirthDate))
        ProfileTab.field(edit.window.decorView, R.string.first_name).setText("Leila")
        StartApp.tap(edit.window.decorView, app.getString(R.string.save))
        assertTrue(StartApp.idleUntil { server.users.getValue(PHONE_BIRTH).firstName == "Leila" })
        // The edit screen finishes itself after a successful save.
        assertTrue(StartApp.idleUntil { edit.isFinishing })
        // The user kept locally after the save still has no birth date.
        assertNull(dataManager.getUser()?.birthDate)

        val again = ProfileTab.openRow(tab, R.string.edit_user_information, EditUserInfoActivity::class.java)
        assertEquals(birthday, StartApp.texts(again.findViewById(R.id.frameBirthDate)))
    }

    @Test
    fun theTabShowsTheSignedInUser() {
        // Set on the server before signing in, so the tab's first load of the user already carries
        // the name.
        server.userFor(PHONE_TAB).firstName = "Nima"
        val (_, tab) = ProfileTab.open(PHONE_TAB)
        // One single text must hold both the first name and the phone.
        assertTrue(StartApp.idleUntil { StartApp.texts(tab.requireView()).any { it.contains("Nima") && it.contains(PHONE_TAB) } })
    }

    @Test
    fun identityIsVerifiedWithTheNationalIdAndTheSmsCode() {
        val (_, tab) = ProfileTab.open(PHONE_VERIFY)
        val screen = ProfileTab.openRow(tab, R.string.verify_identity, IdentityVerificationActivity::class.java)
        val root = screen.window.decorView
        // The national-id field is found by its hint, not by an id.
        val nationalId = StartApp.views(root).filterIsInstance<EditText>().first { it.hint == app.getString(R.string.national_id) }
        // A national id is ten digits: a shorter one is not sent.
        nationalId.setText("12345")
        val before = server.answered.size
        StartApp.tap(root, app.getString(R.string.verify_btn_submit_text))
        StartApp.idle()
        assertTrue(server.answered.drop(before).none { it.startsWith("PUT user/verification") })
        // The refused attempt leaves the server's verification state at none.
        assertEquals("none", server.users.getValue(PHONE_VERIFY).verification)

        // Ten digits are accepted and move the server's state to pending.
        nationalId.setText("0012345678")
        StartApp.tap(root, app.getString(R.string.verify_btn_submit_text))
        assertTrue(StartApp.idleUntil { server.users.getValue(PHONE_VERIFY).verification == "pending" })
        assertTrue(StartApp.idleUntil { screen.findViewById<CodeEditText>(R.id.etCode) != null })
        (screen.findViewById<CodeEditText>(R.id.etCode).getChildAt(0) as EditText).setText(server.users.getValue(PHONE_VERIFY).verificationCode)
        StartApp.tapShown(screen.findViewById(R.id.btnSubmit))
        assertTrue(StartApp.idleUntil { server.users.getValue(PHONE_VERIFY).verification == "verified" })
        // The status screen shows the server's answer, and its button leaves the verification.
        assertTrue(StartApp.idleUntil { StartApp.shows(root, "identity verified") })
        StartApp.tap(root, app.getString(R.string.ok))
        // The status screen's OK button finishes the verification activity.
        assertTrue(screen.isFinishing)
    }

    @Test
    fun logOutFromTheProfileTabEndsTheSession() {
        val (_, tab) = ProfileTab.open(PHONE_LOGOUT)
        // Read before logging out, so the check below can tell that this exact session was removed
        // from the server.
        val token = dataManager.getAccessToken()
        StartApp.tap(tab.requireView(), app.getString(R.string.log_out))
        // Logging out starts another activity, which must be the splash screen.
        assertTrue(StartApp.idleUntil { shadowOf(app).peekNextStartedActivity() != null })
        assertEquals(SplashActivity::class.java.name, shadowOf(app).nextStartedActivity.component!!.className)
        assertTrue(server.answered.any { it.startsWith("POST auth/logout 200") })
        assertFalse(server.sessions.containsKey(token))
        // After logout the data manager is no longer in server mode.
        assertFalse(dataManager.isServerMode())
    }

    @Test
    fun favouriteNumbersAreListedAndOneIsDeleted() {
        // Two favourite numbers kept at the stand-in for the user.
        val (_, token) = server.signIn(PHONE_NUMBERS)
        // The session is saved into the data manager before the profile opens, so the
        // favourite-number requests below are sent as this user; each call's result and error are
        // ignored.
        dataManager.saveLogin(LoggedInMode.LOGGED_IN_MODE_SERVER, token, token, "Bearer")
        listOf("09121110001", "09121110002").forEach { StartApp.answered { dataManager.putFavoriteNumber(PhoneNumber(it)).subscribe({}, {}) } }

        val (_, tab) = ProfileTab.open(PHONE_NUMBERS)
        // The user loaded when the tab opens must already carry both numbers before the list is
        // opened.
        assertTrue(StartApp.idleUntil { dataManager.getUser()?.phoneNumbers?.size == 2 })
        val screen = ProfileTab.openRow(tab, R.string.favorite_numbers, NumbersActivity::class.java)
        val root = screen.window.decorView
        assertTrue(StartApp.shows(root, "09121110001") && StartApp.shows(root, "09121110002"))
        // The first shown delete removes the first number, while the second number stays.
        StartApp.tap(root, app.getString(R.string.delete))
        assertTrue(StartApp.idleUntil { !StartApp.shows(root, "09121110001") })
        assertTrue(StartApp.shows(root, "09121110002"))
        // The log must contain this exact line, not just a line starting with it.
        assertTrue(server.answered.contains("DELETE user/favoriteNumbers 200"))
    }

    @Test
    fun changePasswordFromTheProfileTab() {
        // The current password is set on the server first, so the form can confirm it.
        server.userFor(PHONE_PASS).password = "first-pass"
        val (_, tab) = ProfileTab.open(PHONE_PASS)
        val screen = ProfileTab.openRow(tab, R.string.change_password, ChangePasswordActivity::class.java)
        // The code field stays hidden until a code is asked for.
        assertFalse(screen.findViewById<View>(R.id.etCode).isShown)
        screen.findViewById<EditText>(R.id.etCurrentPass).setText("first-pass")
        screen.findViewById<EditText>(R.id.etNewPass).setText("second-pass")
        screen.findViewById<EditText>(R.id.etNewPassRepeat).setText("second-pass")
        StartApp.tapShown(screen.findViewById(R.id.btnSubmit))
        // The new password reaches the server asynchronously, so it is polled.
        assertTrue(StartApp.idleUntil { server.users.getValue(PHONE_PASS).password == "second-pass" })
    }

    /**
     * Each test's own phone, so users and sessions on the shared server stay apart.
     */
    private companion object {
        const val PHONE_EDIT = "09132000001"
        const val PHONE_PASS = "09132000002"
        const val PHONE_VERIFY = "09132000005"
        const val PHONE_TAB = "09132000006"
        const val PHONE_LOGOUT = "09132000007"
        const val PHONE_NUMBERS = "09132000008"
        const val PHONE_BIRTH = "09132000019"
    }
}
