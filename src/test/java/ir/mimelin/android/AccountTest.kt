package ir.mimelin.android

import app.analytics.LoggedInMode
import app.verification.VerifyCodePresenterImpl
import identity.IdentityVerificationView
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.plugins.RxJavaPlugins
import io.reactivex.schedulers.Schedulers
import ir.mimelin.android.data.model.api.user.IdentityVerificationRequest
import ir.mimelin.android.data.model.api.user.IdentityVerificationResponse
import ir.mimelin.android.ui.base.view.BaseFragment
import okhttp3.MultipartBody
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.ConscryptMode
import verification.IdentityVerificationPresenterImpl
import verifyidentity.VerifyIdentityInfoView

/**
 * A signed-in user's account against the backend stand-in: identity verification (submit, then
 * the code the stand-in sent), through the app's presenters and data layer.
 */
@RunWith(StandInRunner::class)
@ConscryptMode(ConscryptMode.Mode.OFF)
class AccountTest {

    private val base get() = RuntimeEnvironment.getApplication() as Base
    private val server get() = StandInBackend.shared

    /** The screens' side: what the presenters showed. */
    private class Screen : BaseFragment(), IdentityVerificationView, VerifyIdentityInfoView {
        var result: IdentityVerificationResponse? = null
        var resultInfo: String? = null
        override fun showResult(result: IdentityVerificationResponse?) { this.result = result }
        override fun navigateToResult(info: String?) { resultInfo = info }
        override fun onSmsSent() {}
    }

    @Before
    fun signIn() {
        RxJavaPlugins.setIoSchedulerHandler { Schedulers.trampoline() }
        val (_, token) = server.signIn(PHONE)
        base.dataManager.saveLogin(LoggedInMode.LOGGED_IN_MODE_SERVER, token, token, "Bearer")
    }

    @After
    fun reset() = RxJavaPlugins.reset()

    @Test
    fun identityIsVerifiedWithTheCodeSent() {
        val screen = Screen()
        val submit = IdentityVerificationPresenterImpl<IdentityVerificationView>(base.dataManager, base.schedulerProvider, CompositeDisposable())
        submit.attachView(screen)
        submit.submitVerification(IdentityVerificationRequest(
            MultipartBody.Builder().setType(MultipartBody.FORM).addFormDataPart("nationalCode", "0012345678").build()))
        assertEquals("pending", server.users.getValue(PHONE).verification)

        val confirm = VerifyCodePresenterImpl<VerifyIdentityInfoView>(base.dataManager, base.schedulerProvider, CompositeDisposable())
        confirm.attachView(screen)
        confirm.verifyCode("00000")
        assertNull(screen.resultInfo)
        confirm.verifyCode(server.users.getValue(PHONE).verificationCode!!)
        assertEquals("verified", server.users.getValue(PHONE).verification)
        assertEquals("identity verified", screen.resultInfo)
    }

    private companion object {
        const val PHONE = "09123333333"
    }
}
