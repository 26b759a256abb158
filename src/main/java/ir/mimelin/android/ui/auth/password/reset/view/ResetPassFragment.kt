/*
 * Builds the form in code, with a numeric code box, a password box and a button, and asks the
 * presenter for a code as soon as the view is made. The presenter answers through
 * onPasswordChanged, which reports the outcome and leaves the screen.
 */
package ir.mimelin.android.ui.auth.password.reset.view

import android.os.Bundle
import android.text.InputType
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import androidx.navigation.fragment.findNavController
import dagger.hilt.android.AndroidEntryPoint
import ir.mimelin.android.R
import javax.inject.Inject
import resetpasspresenter.ResetPassPresenter
import resetpassview.ResetPassView

/**
 * Registers a blocked phone number again (`toRegisterPhone`): a code is sent to it by SMS, and the
 * code with a new password sets its password; then the sign-in starts again from the number.
 */
@AndroidEntryPoint
class ResetPassFragment : Hilt_ResetPassFragment(), ResetPassView {
    @Inject
    lateinit var presenter: ResetPassPresenter<ResetPassView>

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val ctx = requireContext()
        val phone = requireArguments().getString("phoneNumber").orEmpty()
        presenter.attachView(this)
        // Runs on every onCreateView, so each time the view is made again, for example after
        // coming back from the back stack, another code is requested.
        presenter.sendCode(phone)
        val code = EditText(ctx).apply {
            setHint(R.string.code_5_number)
            inputType = InputType.TYPE_CLASS_NUMBER
        }
        val password = EditText(ctx).apply {
            setHint(R.string.password)
            inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD
        }
        val submit = Button(ctx).apply {
            setText(R.string.set_password)
            // Both boxes are read at tap time and passed as they are, empty text included.
            setOnClickListener { presenter.changePassword(phone, code.text.toString(), password.text.toString()) }
        }
        return LinearLayout(ctx).apply {
            orientation = LinearLayout.VERTICAL
            layoutDirection = View.LAYOUT_DIRECTION_RTL
            addView(code)
            addView(password)
            addView(submit)
        }
    }

    override fun onPasswordChanged(info: String?) {
        // Without a message from the server the stock text is shown; popping the back stack
        // returns to the screen before this one.
        showMessage(info ?: getString(R.string.password_chaged))
        findNavController().popBackStack()
    }

    override fun onDestroyView() {
        presenter.release()
        super.onDestroyView()
    }
}
