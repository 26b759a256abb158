/*
 * Runs the identity-verification code screen. It explains where the code was sent, accepts a
 * 5-digit code for the presenter to check, and uses a three-minute countdown to decide when a
 * resend is offered. setupViews wires the buttons, starts the countdown and then asks the
 * presenter to load. The presenter answers through onSmsSent and navigateToResult. The first
 * expiry shows the resend button, a sent SMS restarts the countdown after 3 seconds, and the
 * second expiry hides both the timer and the resend button. The presenter is attached in
 * onViewCreated and released, together with the timer, in onDestroyView.
 */
package ir.mimelin.android.ui.profile.sections.identityVerification.verifyIdentityInfo.view

import android.os.Bundle
import android.os.CountDownTimer
import android.os.Handler
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import androidx.transition.Slide
import androidx.transition.TransitionManager

import dagger.hilt.android.AndroidEntryPoint

import ir.mimelin.android.R
import ir.mimelin.android.data.model.api.user.IdentityVerificationResponse
import ir.mimelin.android.widget.CodeEditText
import ir.mimelin.android.widget.ExplainTextView

import javax.inject.Inject

import app.analytics.Logger

import verifyidentity.VerifyIdentityInfoArgs
import verifyidentity.VerifyIdentityInfoDirections
import verifyidentity.VerifyIdentityInfoView

import app.verification.VerifyCodePresenter

@AndroidEntryPoint
class VerifyIdentityInfoFragment : Hilt_VerifyIdentityInfoFragment(), VerifyIdentityInfoView {

    /**
     * Injected by Hilt; it must not be used before onViewCreated attaches this view or after
     * onDestroyView releases it.
     */
    @Inject
    lateinit var mPresenter: VerifyCodePresenter<VerifyIdentityInfoView>

    /**
     * Navigation arguments; response.data?.info?.phoneNumber may be null, which selects the
     * simpler explanation text.
     */
    private val args: VerifyIdentityInfoArgs by navArgs()
    /**
     * Holds the most recently started countdown so onDestroyView can cancel it.
     */
    private var timer: CountDownTimer? = null
    /**
     * Set in onDestroy; onTick reads it and cancels the countdown once the fragment is gone.
     */
    private var isDestroyed = false
    /**
     * Set only on the second expiry, after which the timer area stays hidden.
     */
    private var isFinish = false
    /**
     * False until the first expiry; it makes the next onFinish take the final branch.
     */
    private var isSecondTime = false
    /**
     * When false, submit does nothing, the submit label is swapped and no countdown restarts after
     * a resend.
     */
    private var isActive = true

    /**
     * Each getter looks the view up on every access through requireView, so calling one once the
     * view is destroyed throws.
     */
    private val tvExplains: ExplainTextView get() = requireView().findViewById(R.id.tvExplains)
    private val btnSubmit: TextView get() = requireView().findViewById(R.id.btnSubmit)
    private val btnResendSMS: View get() = requireView().findViewById(R.id.btnResendSMS)
    private val llTimerContainer: ViewGroup get() = requireView().findViewById(R.id.llTimerContainer)
    private val tvSMSSentAgain: View get() = requireView().findViewById(R.id.tvSMSSentAgain)
    // Null once the view is gone, which the countdown checks.
    private val tvTimer: TextView? get() = view?.findViewById(R.id.tvTimer)
    private val etCode: CodeEditText get() = requireView().findViewById(R.id.etCode)

    override fun setupViews(view: View) {
        // A present phone number is formatted into the explanation; otherwise the generic text is
        // used.
        val phoneNumber = args.response.data?.info?.phoneNumber

        if (phoneNumber != null)
        tvExplains.setMainText(getString(R.string.verify_explain, phoneNumber))
        else tvExplains.setMainText(getString(R.string.verify_simple_explain))

        if (!isActive) {
            btnSubmit.text = getString(2131951993)
        }

        // Listeners and countdown are set up before loadData so the screen is live when the
        // presenter responds.
        setupClickListeners()
        showTimer()
        mPresenter.loadData()
    }

    /**
     * Wraps info in a successful response; a null info is passed on as an empty string.
     */
    override fun navigateToResult(info: String?) {
        findNavController().navigate(
            VerifyIdentityInfoDirections.actionVerifyIdentityInfo(
                IdentityVerificationResponse(true, null, info ?: "")
            )
        )
    }

    /**
     * Shows the "sent again" notice in place of the resend button and resets remainingTime to the
     * full three minutes.
     */
    override fun onSmsSent() {
        TransitionManager.beginDelayedTransition(llTimerContainer, Slide(Gravity.BOTTOM))
        tvSMSSentAgain.visibility = View.VISIBLE
        btnResendSMS.visibility = View.GONE
        remainingTime = totalTime
        if (isActive) {
            // The delayed restart checks view because it can fire after the view has been
            // destroyed.
            Handler().postDelayed({ if (view != null) restartTimer() }, 3000)
        }
    }

    override fun onDestroy() {
        isDestroyed = true
        super.onDestroy()
    }

    /**
     * Cancelling the timer here stops onTick and onFinish from touching views that no longer
     * exist.
     */
    override fun onDestroyView() {
        mPresenter.release()
        timer?.cancel()
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        mPresenter.attachView(this)
        // The presenter is attached before delegating to the superclass.
        super.onViewCreated(view, savedInstanceState)
    }

    private fun setupClickListeners() {
        btnSubmit.setOnClickListener(::onSubmitClicked)
        btnResendSMS.setOnClickListener(::onResendClicked)
    }

    private fun onResendClicked(view: View?) {
        mPresenter.resendCode()
    }

    /**
     * Needs exactly 5 characters: for example "1234" shows an error and the presenter is never
     * called.
     */
    fun onSubmitClicked(view: View?) {
        if (!isActive) return
        if (etCode.text.length != 5) {
            showError(2131952494)
            return
        }
        mPresenter.verifyCode(etCode.text)
    }

    /**
     * 180000 ms is three minutes with a one-second tick; remainingTime follows the last tick.
     */
    private var totalTime = 180000L
    private var tickInterval = 1000L
    private var remainingTime = 180000L

    private fun showTimer() {
        TransitionManager.beginDelayedTransition(llTimerContainer, Slide(Gravity.BOTTOM))
        tvTimer?.visibility = View.VISIBLE
        tvSMSSentAgain.visibility = View.GONE
        btnResendSMS.visibility = View.GONE
        // Posting defers the countdown to a later main-thread message, after the visibility
        // transition has been scheduled.
        Handler().post { startCountDown() }
    }

    private fun startCountDown() {
        // Every call creates a new full-length timer from totalTime and replaces the reference in
        // timer.
        timer = object : CountDownTimer(totalTime, tickInterval) {

            // The first expiry offers a resend; the second one hides the timer area.
            override fun onFinish() {
                // Expiry can arrive after the view is gone; returning early avoids requireView
                // throwing.
                if (view == null) return
                Logger.log("BaseFragment, onFinish. isSecondTime=${isSecondTime}, isFinish=${isFinish}")
                if (isSecondTime) {
                    isFinish = true
                    showResendOnly()
                } else {
                    isSecondTime = true
                    remainingTime = totalTime
                    TransitionManager.beginDelayedTransition(llTimerContainer, Slide(Gravity.BOTTOM))
                    btnResendSMS.visibility = View.VISIBLE
                    tvTimer?.visibility = View.GONE
                    tvSMSSentAgain.visibility = View.GONE
                }
            }

            override fun onTick(millisUntilFinished: Long) {
                // A tick after onDestroy stops the countdown itself.
                if (isDestroyed) {
                    cancel()
                    return
                }

                if (tvTimer == null) return
                // For example, 125400 ms gives 125 s, then 2 minutes and 5 seconds, shown as "02"
                // and "05".
                val millis = (millisUntilFinished / 1000).toInt()
                val remainingSeconds = millis % 60
                val remainingMinutes = millis / 60
                tvTimer?.text = getString(
                    2131953482,
                    if (remainingMinutes < 10) "0$remainingMinutes" else remainingMinutes.toString(),
                    if (remainingSeconds < 10) "0$remainingSeconds" else remainingSeconds.toString()
                )
                remainingTime = millisUntilFinished
            }
        }.start()
    }

    /**
     * Final state: neither the countdown nor a resend is offered any longer.
     */
    private fun showResendOnly() {
        TransitionManager.beginDelayedTransition(llTimerContainer, Slide(Gravity.BOTTOM))
        btnResendSMS.visibility = View.GONE
        tvTimer?.visibility = View.GONE
    }

    /**
     * Hides the notice before showTimer, which shows the timer and starts a fresh countdown.
     */
    private fun restartTimer() {
        TransitionManager.beginDelayedTransition(llTimerContainer, Slide(Gravity.BOTTOM))
        tvSMSSentAgain.visibility = View.GONE
        showTimer()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(2131558553, container, false)
    }

}
