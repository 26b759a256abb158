/*
 * Entry splash screen that plays a Lottie animation and hands the end of the animation to the
 * injected presenter. The activity attaches itself to the presenter as its SplashView in onCreate
 * and detaches in onDestroy. The animation's end callback calls onAnimationFinished. openAuth,
 * openOnBoarding and openMain are the SplashView calls through which navigation happens, and each
 * starts the next activity. The splash also finishes itself once stopped, so it does not stay
 * behind the screens it opens.
 */
package ir.mimelin.android.ui.splash.view

import android.animation.Animator
import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.view.Gravity
import androidx.compose.runtime.internal.StabilityInferred
import com.airbnb.lottie.LottieAnimationView
import com.google.gson.Gson
import dagger.hilt.android.AndroidEntryPoint
import ir.mimelin.android.R
import ir.mimelin.android.ui.auth.self.view.AuthActivity
import ir.mimelin.android.ui.main.view.MainActivity
import ir.mimelin.android.ui.onboarding.OnBoardingActivity
import javax.inject.Inject
import mvpview.SplashView
import org.jetbrains.anko.frameLayout
import org.jetbrains.anko.intentFor
import presenter.Presenter
import splitties.dimensions.dip
import splitties.views.dsl.core.add
import splitties.views.dsl.core.lParams
import splitties.views.dsl.core.textView
import splitties.views.dsl.core.verticalLayout
import splitties.views.dsl.core.view
import app.analytics.FontUtils
import app.analytics.Logger
import app.analytics.ViewUtils
import app.theme.ColorResolver

@AndroidEntryPoint
@StabilityInferred(parameters = 0)
class SplashActivity : Hilt_SplashActivity(), SplashView {
    @Inject
    lateinit var mPresenter: Presenter<SplashView>

    @Inject
    lateinit var gson: Gson

    companion object


    @SuppressLint("SetTextI18n")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Attached before the layout is built, so the presenter already has its view by the time
        // the animation callback can fire.
        mPresenter.attachView(this)
        setContentView(frameLayout {
            add(verticalLayout {
                add(view<LottieAnimationView> {
                    id = R.id.splashAnimationView
                    enableMergePathsForKitKatAndAbove(true)
                    setAnimation(2131886095)
                    playAnimation()
                    // This is deferred until after setContentView has attached the hierarchy, so
                    // the listener and resumeAnimation() act on a view that is already attached.
                    post {
                        addAnimatorListener(object : Animator.AnimatorListener {
                            override fun onAnimationRepeat(animation: Animator) {}

                            override fun onAnimationEnd(animation: Animator) {
                                // Only the end of the animation is forwarded; repeat, cancel and
                                // start are ignored.
                                mPresenter.onAnimationFinished()
                            }

                            override fun onAnimationCancel(animation: Animator) {}

                            override fun onAnimationStart(animation: Animator) {}
                        })
                        resumeAnimation()
                    }

                }, lParams(dip(400), dip(400)) {
                    gravity = Gravity.CENTER
                })
            }, lParams(gravity = Gravity.CENTER))
            add(textView {
                text = "v6.0.0"
                setTextColor(ColorResolver.getColor(context, 2131099926))
                typeface = FontUtils.medium(this@SplashActivity)
            }, lParams(gravity = Gravity.BOTTOM or Gravity.CENTER) {
                bottomMargin = dip(32)
            })
        })
    }

    override fun onDestroy() {
        // Detached before super.onDestroy, so the presenter stops holding this view as it is
        // destroyed.
        mPresenter.detachView()
        super.onDestroy()
    }

    override fun onResume() {
        // resumeAnimation() runs again on every resume, including when the user returns from another screen.
        findViewById<LottieAnimationView?>(R.id.splashAnimationView)?.resumeAnimation()
        super.onResume()
    }

    override fun onStop() {
        super.onStop()
        // Finishing on stop removes the splash whenever it stops being visible, so Back from the
        // next screen does not return here.
        finish()
    }

    override fun openAuth() {
        startActivity(Intent(this, AuthActivity::class.java)); finish()
    }

    override fun openOnBoarding() {
        startActivity(Intent(this, OnBoardingActivity::class.java)); finish()
    }

    override fun openMain() {
        // Shortcut launches keep their action so MainActivity can tell it was opened from a
        // shortcut. This branch does not call finish itself and relies on onStop.
        if (intent.action == "action_shortcut_click") {
            startActivity(
                Intent(this, MainActivity::class.java).setAction(
                    "action_shortcut_click"
                )
            )
        } else {
            Logger.log("ir.mimelin.android.ui.base.view.BaseActivity , opening main activity. action is: ${intent.action}")
            when (intent.action) {
                Intent.ACTION_VIEW -> {
                    // ACTION_VIEW launches forward the incoming data URI, so a link opened in the
                    // app reaches MainActivity unchanged.
                    startActivity(Intent(this, MainActivity::class.java).setAction(Intent.ACTION_VIEW).setData(intent.data))
                }
                "action_shortcut_click" -> {
                    startActivity(intentFor<MainActivity>().setAction("action_shortcut_click"))
                }
                else -> {
                    // Any other action, including none, opens MainActivity with a plain intent.
                    startActivity(Intent(this, MainActivity::class.java))
                }
            }
            finish()
        }
    }
}
