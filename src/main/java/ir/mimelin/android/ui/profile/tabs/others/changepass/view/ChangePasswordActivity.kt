/*
 * Lets the user change an existing password or set a first one. The mode comes from the HAS_PASS
 * extra, which defaults to true. In change mode, the current, new and repeated passwords go to
 * changePassword. In set mode, the old-password field is hidden and the first submit asks for a
 * code to be sent to phoneNumber. The presenter then calls showVerifyCode, which reveals the code
 * field, and a later submit or a completed code sends setPassword. After onPasswordChanged, the
 * activity finishes with RESULT_OK after a short delay.
 */
package ir.mimelin.android.ui.profile.tabs.others.changepass.view

import android.app.Activity
import android.os.Bundle
import android.transition.TransitionManager
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView

import changepassword.ChangePasswordView
import app.password.PasswordView

import dagger.hilt.android.AndroidEntryPoint

import ir.mimelin.android.R
import ir.mimelin.android.ui.auth.password.set.SetPasswordRequest
import ir.mimelin.android.widget.CodeEditText
import ir.mimelin.android.widget.CustomToolbar

import javax.inject.Inject

import app.analytics.hide
import utils.primaryColor
import app.analytics.show

@AndroidEntryPoint
class ChangePasswordActivity : Hilt_ChangePasswordActivity(), ChangePasswordView {

    /**
     * Attached in onCreate and released in onDestroy.
     */
    @Inject
    lateinit var mPresenter: PasswordView<ChangePasswordView>

    /**
     * Starts empty and is filled through setPhoneNumber; it is used for both the code request and
     * SetPasswordRequest.
     */
    private var phoneNumber = ""
    /**
     * Becomes true in showVerifyCode and moves the next submit from requesting a code to setting
     * the password.
     */
    private var isVerifying = false
    /**
     * Chooses between change mode and set mode; it is read by setupToolbar and onSubmitClicked.
     */
    private var passwordIsSet = true

    /**
     * These getters call findViewById on every access, so they only work after setContentView.
     */
    private val root: ViewGroup get() = findViewById(R.id.root)
    private val etCurrentPass: EditText get() = findViewById(R.id.etCurrentPass)
    private val etNewPass: EditText get() = findViewById(R.id.etNewPass)
    private val etNewPassRepeat: EditText get() = findViewById(R.id.etNewPassRepeat)
    private val etCode: CodeEditText get() = findViewById(R.id.etCode)
    private val llVerify: View get() = findViewById(R.id.llVerify)
    private val llOldPass: View get() = findViewById(R.id.llOldPass)
    private val btnSubmit: TextView get() = findViewById(R.id.btnSubmit)
    private val mToolbar: CustomToolbar get() = findViewById(R.id.mToolbar)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(2131558435)

        mPresenter.attachView(this)
        mPresenter.loadCaptcha()

        // The extra is read only when present; otherwise passwordIsSet stays true. This runs
        // before setupToolbar because the toolbar depends on it.
        if (intent != null && intent.hasExtra("HAS_PASS")) {
            passwordIsSet = intent?.getBooleanExtra("HAS_PASS", true) ?: true
        }

        setupToolbar()
    }

    override fun onDestroy() {
        mPresenter.release()
        super.onDestroy()
    }

    override fun onPasswordChanged() {
        // Finishing is delayed 500 ms through the root view's queue before the result is returned.
        root.postDelayed({ finishWithResult() }, 500)
    }

    override fun setPhoneNumber(phoneNumber: String) {
        this.phoneNumber = phoneNumber
    }

    private fun finishWithResult() {
        // Returns the intent that started this activity as the result data.
        setResult(Activity.RESULT_OK, intent)
        this.finish()
    }

    private fun onSubmitClicked(view: View) {
        // The current password is required only in change mode.
        if (passwordIsSet)
            if (etCurrentPass.text.toString() == "") {
                etCurrentPass.error = getString(R.string.this_feild_required)
                return
            }

        if (etNewPass.text.toString() == "") {
            etNewPass.error = getString(R.string.this_feild_required)
            return
        }

        if (etNewPassRepeat.text.toString() == "") {
            etNewPassRepeat.error = getString(R.string.this_feild_required)
            return
        }

        // The two entries must match exactly, character for character.
        if (etNewPass.text.toString() != etNewPassRepeat.text.toString()) {
            etNewPassRepeat.error = getString(R.string.passwords_not_match)
            return
        }

        showLoading()

        if (passwordIsSet)
            mPresenter.changePassword(etCurrentPass.text.toString(), etNewPass.text.toString())
        else if (!isVerifying) {
            mPresenter.sendPhoneCode(phoneNumber)
        } else {
            // The code must be exactly 5 characters before setPassword is called.
            if (etCode.text.length != 5) {
                showError(2131952484)
                return
            }

            mPresenter.setPassword(
                SetPasswordRequest(
                    phoneNumber,
                    etCode.text,
                    etNewPass.text.toString()
                )
            )
        }
    }

    override fun showVerifyCode() {
        isVerifying = true
        TransitionManager.beginDelayedTransition(root)
        llVerify.show()
        etCode.requestFocus()
        // Completing the code submits at once with the same request as a manual submit, but only
        // if 5 characters were entered.
        etCode.setOnCompleteListener {
            if (etCode.text.length == 5) {
                mPresenter.setPassword(
                    SetPasswordRequest(
                        phoneNumber,
                        etCode.text,
                        etNewPass.text.toString()
                    )
                )
            }
        }
        btnSubmit.text = getString(2131953473)
    }

    private fun setupToolbar() {
        mToolbar.setIcon(2131231445)
        mToolbar.setTitle(
            getString(
                if (passwordIsSet)
                    2131951903
                else
                    2131953212
            )
        )
        mToolbar.setBackgroundColor(primaryColor)
        mToolbar.setOnActionIconClickListener(object : CustomToolbar.OnActionIconClickListener {
        })

        // In set mode, the old-password section is hidden and the button gets its set-mode label
        // before the click listener is attached.
        if (!passwordIsSet) {
            btnSubmit.text = getString(2131952417)
            llOldPass.hide()
        }
        btnSubmit.setOnClickListener(::onSubmitClicked)
    }

    companion object
}
