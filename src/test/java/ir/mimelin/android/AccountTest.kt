package ir.mimelin.android

import android.view.View
import android.widget.EditText
import app.analytics.LoggedInMode
import app.verification.VerifyCodePresenterImpl
import identity.IdentityVerificationView
import io.reactivex.disposables.CompositeDisposable
import ir.mimelin.android.data.model.api.user.IdentityVerificationRequest
import ir.mimelin.android.data.model.api.user.IdentityVerificationResponse
import ir.mimelin.android.ui.base.view.BaseFragment
import ir.mimelin.android.ui.profile.tabs.others.changepass.view.ChangePasswordActivity
import okhttp3.MultipartBody
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import verification.IdentityVerificationPresenterImpl
import verifyidentity.VerifyIdentityInfoView

/**
 * A signed-in user's account against the backend stand-in: identity verification (submit, then
 * the code the stand-in sent) through the app's presenters and data layer, and the password change
 * on its screen.
 */
@RunWith(StandInRunner::class)
class AccountTest {

    private val base get() = RuntimeEnvironment.getApplication() as Base
    private val server get() = StandInBackend.shared

    /** The screens' side: what the presenters showed. */
    private class Screen : BaseFragment(), IdentityVerificationView, VerifyIdentityInfoView {
        /**
         * Stays null until the presenter calls showResult; the test polls it.
         */
        var result: IdentityVerificationResponse? = null
        var resultInfo: String? = null
        override fun showResult(result: IdentityVerificationResponse?) { this.result = result }
        override fun navigateToResult(info: String?) { resultInfo = info }
        override fun onSmsSent() {}
    }

    @Before
    fun signIn() {
        val (_, token) = server.signIn(PHONE)
        // The same token is passed as both token arguments.
        base.dataManager.saveLogin(LoggedInMode.LOGGED_IN_MODE_SERVER, token, token, "Bearer")
    }

    @Test
    fun identityIsVerifiedWithTheCodeSent() {
        val screen = Screen()
        val submit = IdentityVerificationPresenterImpl<IdentityVerificationView>(base.dataManager, base.schedulerProvider, CompositeDisposable())
        submit.attachView(screen)
        submit.submitVerification(IdentityVerificationRequest(
            MultipartBody.Builder().setType(MultipartBody.FORM).addFormDataPart("nationalCode", "0012345678").build()))
        // idleUntil gives up after 20 seconds of real time, so a missing reply fails the assertion
        // instead of hanging the test.
        assertTrue(StartApp.idleUntil { screen.result != null })
        assertEquals("pending", server.users.getValue(PHONE).verification)

        val confirm = VerifyCodePresenterImpl<VerifyIdentityInfoView>(base.dataManager, base.schedulerProvider, CompositeDisposable())
        confirm.attachView(screen)
        StartApp.answered { confirm.verifyCode("00000") }
        assertNull(screen.resultInfo)
        confirm.verifyCode(server.users.getValue(PHONE).verificationCode!!)
        assertTrue(StartApp.idleUntil { screen.resultInfo != null })
        assertEquals("verified", server.users.getValue(PHONE).verification)
        assertEquals("identity verified", screen.resultInfo)
    }

    @Test
    fun passwordChangesWithTheCurrentOne() {
        server.users.getValue(PHONE).password = "old-pass"
        val screen = Robolectric.buildActivity(ChangePasswordActivity::class.java).setup().get()
        // Lets the screen finish the work it starts on opening.
        StartApp.idle()
        screen.findViewById<EditText>(R.id.etCurrentPass).setText("wrong-pass")
        screen.findViewById<EditText>(R.id.etNewPass).setText("new-pass")
        screen.findViewById<EditText>(R.id.etNewPassRepeat).setText("new-pass")
        StartApp.answered { StartApp.tapShown(screen.findViewById(R.id.btnSubmit)) }
        // The wrong current password leaves the stored one unchanged.
        assertEquals("old-pass", server.users.getValue(PHONE).password)

        screen.findViewById<EditText>(R.id.etCurrentPass).setText("old-pass")
        // Only the current-password field is changed; the two new-password fields still hold
        // "new-pass".
        StartApp.answered { StartApp.tapShown(screen.findViewById(R.id.btnSubmit)) }
        assertEquals("new-pass", server.users.getValue(PHONE).password)
    }

    @Test
    fun aRefusedSessionSignsTheUserOut() {
        // Replaces the saved session with the token "expired", so that the screen's request is
        // refused.
        base.dataManager.saveLogin(LoggedInMode.LOGGED_IN_MODE_SERVER, "expired", "expired", "Bearer")
        val screen = Robolectric.buildActivity(ChangePasswordActivity::class.java).setup().get()
        StartApp.idle()
        screen.findViewById<EditText>(R.id.etCurrentPass).setText("old-pass")
        screen.findViewById<EditText>(R.id.etNewPass).setText("new-pass")
        screen.findViewById<EditText>(R.id.etNewPassRepeat).setText("new-pass")
        StartApp.tapShown(screen.findViewById(R.id.btnSubmit))
        // Polls the data manager directly, since signing out is the only effect that is checked.
        assertTrue(StartApp.idleUntil { !base.dataManager.isServerMode() })
    }

    private companion object {
        const val PHONE = "09123333333"
    }
}
