package ir.mimelin.android

import android.widget.EditText
import androidx.fragment.app.FragmentActivity
import app.datamanager.DataManager
import android.app.Activity
import android.view.View
import ir.mimelin.android.ui.auth.self.view.AuthActivity
import ir.mimelin.android.ui.main.view.MainActivity
import ir.mimelin.android.widget.CodeEditText
import ir.mimelin.android.widget.CustomEditText
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * Sign-in on the sign-in screens, against the backend stand-in: the phone number, then the code
 * that the stand-in sent, with the app's own schedulers: each step waits for its answer; a number
 * that the stand-in knows goes on to its password, a blocked one to a new password, a pending one
 * to its state.
 */
@RunWith(StandInRunner::class)
class SignInTest {

    private val app get() = RuntimeEnvironment.getApplication()
    private val dataManager: DataManager get() = (app as Base).dataManager

    /** Types the phone number on the first step and continues; returns the activity on the code step. */
    private fun toCodeStep(phone: String): FragmentActivity {
        val auth = Robolectric.buildActivity(AuthActivity::class.java).setup().get()
        StartApp.idle()
        auth.findViewById<CustomEditText>(R.id.edtPhone).setText(phone)
        auth.findViewById<android.view.View>(R.id.btnContinue).performClick()
        assertTrue(StartApp.idleUntil { auth.findViewById<CodeEditText>(R.id.etCode)?.isShown == true })
        return auth
    }

    private fun typeCode(activity: FragmentActivity, code: String) {
        (activity.findViewById<CodeEditText>(R.id.etCode).getChildAt(0) as EditText).setText(code)
        StartApp.idleUntil { StandInBackend.shared.answered.any { it.startsWith("POST v2/auth/otp/login") } }
        StartApp.idleUntil(2) { dataManager.isServerMode() }
    }

    /** The app started from its launcher with no one signed in, on the sign-in screen with [phone] typed. */
    private fun launchWith(phone: String): Activity {
        val auth = StartApp.launch()
        auth.findViewById<CustomEditText>(R.id.edtPhone).setText(phone)
        return auth
    }

    private fun field(root: View, hint: Int) = StartApp.views(root).filterIsInstance<EditText>().first { it.hint == app.getString(hint) }

    @Test
    fun nextForARegisteredPhoneSignsInWithItsPassword() {
        val phone = "09123333333"
        StandInBackend.shared.userFor(phone).password = "pass-1"
        val auth = launchWith(phone)
        auth.findViewById<View>(R.id.btnNext).performClick()
        val root = auth.window.decorView
        assertTrue(StartApp.idleUntil { StartApp.shows(root, app.getString(R.string.pre_register_stat_registered)) })
        field(root, R.string.password).setText("pass-1")
        StartApp.tap(root, app.getString(R.string.sign_in))
        assertTrue(StartApp.idleUntil { dataManager.isServerMode() })
        assertEquals(MainActivity::class.java.name, shadowOf(app).nextStartedActivity.component!!.className)
    }

    @Test
    fun continueForABlockedRegisteredPhoneSetsANewPasswordWithTheSmsCode() {
        val phone = "09125555555"
        val server = StandInBackend.shared
        server.userFor(phone).password = "old-pass"
        server.failures[phone] = 3
        val auth = launchWith(phone)
        auth.findViewById<View>(R.id.btnContinue).performClick()
        assertTrue(StartApp.idleUntil { server.otpCodes[phone] != null })
        val root = auth.window.decorView
        field(root, R.string.code_5_number).setText(server.otpCodes.getValue(phone))
        field(root, R.string.password).setText("new-pass")
        StartApp.tap(root, app.getString(R.string.set_password))
        assertTrue(StartApp.idleUntil { server.users.getValue(phone).password == "new-pass" })
        assertNull(server.failures[phone])
    }

    @Test
    fun continueForAPendingPhoneShowsItsState() {
        val phone = "09126666666"
        StandInBackend.shared.userFor(phone).verification = "pending"
        val auth = launchWith(phone)
        auth.findViewById<View>(R.id.btnContinue).performClick()
        assertTrue(StartApp.idleUntil { StartApp.shows(auth.window.decorView, app.getString(R.string.pending)) })
        assertNull(StandInBackend.shared.otpCodes[phone])
    }

    @Test
    fun rightCodeSignsInAndOpensMain() {
        val phone = "09121111111"
        val auth = toCodeStep(phone)
        typeCode(auth, StandInBackend.shared.otpCodes.getValue(phone))
        assertTrue(dataManager.isServerMode())
        assertEquals(MainActivity::class.java.name, shadowOf(app).nextStartedActivity.component!!.className)
    }

    /** A user who asks for the code again and goes back to change the number within three seconds stays on the phone step. */
    @Test
    fun changingThePhoneRightAfterAResendGoesBackToThePhoneStep() {
        val phone = "09127777777"
        val auth = toCodeStep(phone)
        // The countdown runs out, then the resend button sends the code again.
        StartApp.idle(181)
        StartApp.tapShown(auth.findViewById(R.id.btnResendSMS))
        assertTrue(StartApp.idleUntil { auth.findViewById<View>(R.id.tvSMSSentAgain).isShown })
        StartApp.tapShown(auth.findViewById(R.id.tvChangePhone))
        StartApp.idle(5)
        assertTrue(auth.findViewById<View>(R.id.edtPhone).isShown)
    }

    @Test
    fun wrongCodeKeepsTheUserOut() {
        val phone = "09122222222"
        val auth = toCodeStep(phone)
        val code = StandInBackend.shared.otpCodes.getValue(phone)
        typeCode(auth, if (code == "11111") "22222" else "11111")
        assertFalse(dataManager.isServerMode())
        assertNull(shadowOf(app).nextStartedActivity)
    }
}
