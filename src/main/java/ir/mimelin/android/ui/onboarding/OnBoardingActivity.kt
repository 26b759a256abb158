package ir.mimelin.android.ui.onboarding

import android.content.Intent
import android.os.Bundle
import dagger.hilt.android.AndroidEntryPoint
import ir.mimelin.android.ui.auth.self.view.AuthActivity
import javax.inject.Inject
import onboarding.OnBoardingPresenter

/**
 * The first-run screen that the splash opens before the first sign-in: it records that the
 * onboarding was shown and hands over to the sign-in.
 */
@AndroidEntryPoint
class OnBoardingActivity : Hilt_OnBoardingActivity() {
    @Inject
    lateinit var presenter: OnBoardingPresenter<Any>

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        presenter.onOnBoardingShown()
        startActivity(Intent(this, AuthActivity::class.java))
        finish()
    }

    override fun onDestroy() {
        presenter.release()
        super.onDestroy()
    }
}
