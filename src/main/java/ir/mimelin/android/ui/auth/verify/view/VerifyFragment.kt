/*
 * Runs the screen where a user types the SMS code sent to args.phoneNumber and hands it to the
 * injected LoginPresenter for checking. A countdown timer drives the timer area in two rounds.
 * When the first round ends, the resend button appears. A successful resend brings the presenter's
 * callbacks (onSmsSent, resetTimer) back here, and the timer restarts. When the second round ends,
 * the "didn't receive SMS" hint and the feedback button appear. The flags isSecondTime, isFinish,
 * isViewDestroy and isFirstCreateFragment are shared between the lifecycle callbacks, the timer
 * and those presenter callbacks.
 */
package ir.mimelin.android.ui.auth.verify.view

import android.os.Bundle
import android.os.CountDownTimer
import android.os.Handler
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import androidx.transition.Slide
import androidx.transition.TransitionManager

import com.google.android.material.button.MaterialButton

import dagger.hilt.android.AndroidEntryPoint

import support.SupportLauncher
import ir.mimelin.android.R
import ir.mimelin.android.ui.auth.self.view.AuthActivity
import ir.mimelin.android.ui.base.view.BaseFragment
import ir.mimelin.android.widget.CodeEditText
import ir.mimelin.android.widget.ExplainTextView

import javax.inject.Inject

import login2.LoginPresenter

import login.LoginView
import login.VerifyFragmentArgs

import app.analytics.Logger
import util.animateView

@AndroidEntryPoint
class VerifyFragment : Hilt_VerifyFragment(), LoginView {

    companion object

    /**
     * Navigation arguments; phoneNumber is used in the explanation text, the OTP request and the
     * OTP verification.
     */
    private val args: VerifyFragmentArgs by navArgs()

    @Inject
    lateinit var presenter: LoginPresenter<LoginView>
    /**
     * False during the first countdown; onFinish sets it, so the next expiry takes the final
     * branch that shows the feedback options.
     */
    private var isSecondTime = false
    private var isFinish = false
    /**
     * Set in onDestroy, so it marks the end of the fragment itself, not just its view; onTick then
     * cancels the timer.
     */
    private var isViewDestroy = false
    /**
     * Cleared on the first onDestroyView, so later view recreations (returning from the back
     * stack) reset the submit label and skip the delayed restart in onSmsSent.
     */
    private var isFirstCreateFragment = true

    /**
     * Each of these getters looks the view up again on every access, and requireView throws if the
     * view is gone, so they are only usable while the view exists.
     */
    private val btnSubmit: TextView get() = requireView().findViewById(R.id.btnSubmit)
    private val tvExplains: ExplainTextView get() = requireView().findViewById(R.id.tvExplains)
    private val etCode: CodeEditText get() = requireView().findViewById(R.id.etCode)
    private val tvChangePhone: View get() = requireView().findViewById(R.id.tvChangePhone)
    private val flIconBack: FrameLayout get() = requireView().findViewById(R.id.flIconBack)
    private val btnResendSMS: View get() = requireView().findViewById(R.id.btnResendSMS)
    private val btnSendSMS: View get() = requireView().findViewById(R.id.btnSendSMS)
    // Null once the view is gone, which the countdown checks.
    private val btnTimer: TextView? get() = view?.findViewById(R.id.btnTimer)
    private val llTimerContainer: ViewGroup get() = requireView().findViewById(R.id.llTimerContainer)
    private val tvSMSSentAgain: View get() = requireView().findViewById(R.id.tvSMSSentAgain)
    private val tvDontReceiveSMS: View get() = requireView().findViewById(R.id.tvDontReceiveSMS)
    private val imgPhone: View get() = requireView().findViewById(R.id.imgPhone)
    override fun onDestroy() {
        isViewDestroy = true
        super.onDestroy()
    }

    override fun onDestroyView() {
        // Releases the presenter with the view; onViewCreated attaches it again if the view is
        // recreated.
        presenter.release()
        isFirstCreateFragment = false
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Attached before super.onViewCreated so that the presenter has its view when loadData is
        // called from initViews.
        presenter.attachView(this)
        super.onViewCreated(view, savedInstanceState)
    }

    override fun initViews(view: View) {
        if (!isFirstCreateFragment)
            btnSubmit.text = getString(R.string.verify_btn_submit_text)
        setupListeners()
        resetTimer()
        presenter.loadData()
        tvExplains.setMainText(getString(R.string.verify_tv_explain, args.phoneNumber))
        etCode.setOnClickListener { onPhoneImageClick(it) }
        tvChangePhone.setOnClickListener { onChangePhoneClick(it) }
        // The back button is built in code and placed inside flIconBack, with its click wired to
        // popping the back stack.
        val backIcon = MaterialButton(
            flIconBack.context,
            null,
            R.style.Widget_MaterialComponents_Button_UnelevatedButton
        ).apply {
            setCornerRadiusResource(2131165539)
            backgroundTintList = ContextCompat.getColorStateList(context, 2131100775)
            setRippleColorResource(2131099881)
            insetTop = 0
            insetBottom = 0
            insetTop = 0
            insetBottom = 0
            iconPadding = 0
            iconGravity = 4
            text = ""
            setIconResource(2131231264)
            setIconTintResource(2131099822)
            setOnClickListener { onBackClick(it) }
        }
        flIconBack.apply {
            // 32dp square, aligned to the end and centered vertically
            val size = 32f
            // Dips are converted to pixels; for example, at density 2.75 each side is (2.75 *
            // 32).toInt() = 88 px.
            val params = FrameLayout.LayoutParams(
                (context.resources.displayMetrics.density * size).toInt(),
                (size * context.resources.displayMetrics.density).toInt()
            )
            params.gravity = Gravity.END or Gravity.CENTER_VERTICAL
            addView(backIcon, params)
        }
    }

    private fun setupListeners() {
        // When all digits are entered, the code is submitted automatically; performClick runs
        // onSubmitClick, which still checks that the code has exactly 5 characters.
        etCode.setOnCompleteListener {
            onCodeComplete()
            btnSubmit.isEnabled = true
            btnSubmit.requestFocus()
            btnSubmit.performClick()
        }
        btnSubmit.setOnClickListener { onSubmitClick(it) }
        btnResendSMS.setOnClickListener { onResendClick(it) }
        btnSendSMS.setOnClickListener { onFeedbackClick(it) }
    }

    private var timer: CountDownTimer? = null
    /**
     * Length of each countdown round: 180000 ms, shown as 03:00 at the start.
     */
    var timerMillis: Long = 180000
        private set
    private var tickMillis: Long = 1000
    /**
     * Updated on every tick and reset to a full round when a round ends or an SMS is sent.
     */
    private var remainingMillis: Long = timerMillis

    private fun initTimer() {
        // Cancels any running timer first, so repeated resets never leave two countdowns writing
        // to btnTimer.
        timer?.cancel()

        timer = object : CountDownTimer(timerMillis, tickMillis) {
            override fun onTick(millisUntilFinished: Long) {
                if (isViewDestroy) {
                    this.cancel()
                    return
                }
                if (btnTimer == null) return
                // Integer division gives whole seconds; for example, 125400 ms gives 125 s, then
                // minutes 2 and seconds 5, shown as "02" and "05".
                val seconds: Int = (millisUntilFinished / 1000).toInt()
                val secondsInt = seconds % 60
                val minutesInt = seconds / 60
                val minutes: String = if (minutesInt < 10) "0$minutesInt" else "$minutesInt"
                val secondsString: String =
                    if (secondsInt < 10) "0$secondsInt" else "$secondsInt"
                btnTimer?.text = getString(R.string.verify_msg_timer, minutes, secondsString)
                remainingMillis = millisUntilFinished
            }

            override fun onFinish() {
                // The timer can outlive the view; without this check, the lookups below would
                // throw in requireView.
                if (view == null) return
                Logger.debug("BaseFragment, onFinish. isSecondTime=$isSecondTime, isFinish=$isFinish")
                // Second expiry: the round is marked final and the hint and feedback buttons
                // replace the resend button.
                if (isSecondTime) {
                    isFinish = true
                    showResendSms()
                } else {
                    // First expiry: only the resend button stays visible; a new countdown starts
                    // only when resetTimer is called again.
                    isSecondTime = true
                    remainingMillis = timerMillis
                    TransitionManager.beginDelayedTransition(
                        llTimerContainer,
                        Slide(Gravity.BOTTOM)
                    )
                    btnResendSMS.visibility = View.VISIBLE
                    btnTimer?.visibility = View.GONE
                    tvSMSSentAgain.visibility = View.GONE
                    tvDontReceiveSMS.visibility = View.GONE
                    btnSendSMS.visibility = View.GONE
                }
            }
        }.start()
    }

    private fun onSubmitClick(view: View) {
        // Codes that are not exactly 5 characters are rejected locally and never reach the
        // presenter.
        if (etCode.text.length != 5) {
            showMessage(R.string.code_5_number)
            return
        }
        presenter.verifyOtp(
            args.phoneNumber,
            etCode.text
        )
    }

    private fun onResendClick(view: View) {
        // Re-enables submit before asking the presenter for a new code for the same number.
        btnSubmit.isEnabled = true
        presenter.requestOtp(args.phoneNumber)
    }

    private fun onFeedbackClick(view: View) =
        SupportLauncher.launch(this, "1000005550100", "5550")

    private fun onPhoneImageClick(view: View) {
        imgPhone.animateView()
    }

    private fun onChangePhoneClick(view: View) {
        // Pops back to phoneFragment, keeping it on the stack, and saves the state of the entries
        // that are popped.
        findNavController().popBackStack(R.id.phoneFragment, false, true)
    }

    private fun onBackClick(view: View) {
        findNavController().popBackStack()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? = inflater.inflate(R.layout.fragment_verify, container, false)


    // LoginView
    override fun onAuthStateChanged() {
        (baseActivity as AuthActivity).onAuthStateChanged()
    }

    /**
     * Briefly shows the "sent again" notice. Only while the first view is alive, the notice is
     * hidden after 3000 ms and the countdown restarts. If the view is gone by then, the restart is
     * skipped.
     */
    override fun onSmsSent() {
        TransitionManager.beginDelayedTransition(
            llTimerContainer,
            Slide(Gravity.BOTTOM)
        )
        tvSMSSentAgain.visibility = View.VISIBLE
        btnResendSMS.visibility = View.GONE
        remainingMillis = timerMillis
        if (isFirstCreateFragment) Handler().postDelayed(
            {
                if (view == null) return@postDelayed
                TransitionManager.beginDelayedTransition(
                    llTimerContainer,
                    Slide(Gravity.BOTTOM)
                )
                tvSMSSentAgain.visibility = View.GONE
                resetTimer()
            },
            3000
        )
    }

    override fun resetTimer() {
        TransitionManager.beginDelayedTransition(
            llTimerContainer,
            Slide(Gravity.BOTTOM)
        )
        btnTimer?.visibility = View.VISIBLE
        tvSMSSentAgain.visibility = View.GONE
        btnResendSMS.visibility = View.GONE
        tvDontReceiveSMS.visibility = View.GONE
        btnSendSMS.visibility = View.GONE
        // Handler() with no argument uses the current thread's looper, so the new timer starts
        // after the pending message, once the visibility changes above have been posted.
        Handler().post {
            initTimer()
        }
    }

    /**
     * Final state of the timer area: the timer and resend button are hidden, leaving only the hint
     * and the feedback button.
     */
    override fun showResendSms() {
        TransitionManager.beginDelayedTransition(
            llTimerContainer,
            Slide(Gravity.BOTTOM)
        )
        btnResendSMS.visibility = View.GONE
        btnTimer?.visibility = View.GONE
        tvDontReceiveSMS.visibility = View.VISIBLE
        btnSendSMS.visibility = View.VISIBLE
    }

}
