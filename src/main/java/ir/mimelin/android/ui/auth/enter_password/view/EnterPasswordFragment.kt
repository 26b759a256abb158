/*
 * Builds its form in code: a line with the number and its state, a password box, and a sign-in
 * button that hands both to the presenter. The presenter is attached as each view is created and
 * released as it is destroyed, so every new view pairs with one attach. The presenter reports back
 * through onAuthStateChanged, which passes the change to the hosting activity.
 */
package ir.mimelin.android.ui.auth.enter_password.view

import android.os.Bundle
import android.text.InputType
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import dagger.hilt.android.AndroidEntryPoint
import enterpasswordpresenter.EnterPasswordPresenter
import enterpasswordview.EnterPasswordView
import ir.mimelin.android.R
import ir.mimelin.android.data.model.api.auth.PreRegisterResponse
import ir.mimelin.android.ui.auth.self.view.AuthActivity
import javax.inject.Inject

/**
 * The sign-in step after the phone number for a number that the server knows
 * (`toRegisterResult`): the number and its state (registered, or pending), and its password.
 */
@AndroidEntryPoint
class EnterPasswordFragment : Hilt_EnterPasswordFragment(), EnterPasswordView {
    @Inject
    lateinit var presenter: EnterPasswordPresenter<EnterPasswordView>

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val ctx = requireContext()
        val phone = requireArguments().getString("phoneNumber").orEmpty()
        // A missing response leaves data null, and the state line then reads as registered, since
        // only isPending == true picks the pending text.
        val data = requireArguments().getParcelable<PreRegisterResponse>("preRegisterResponse")?.data
        presenter.attachView(this)
        val state = getString(if (data?.isPending == true) R.string.pending else R.string.pre_register_stat_registered)
        val password = EditText(ctx).apply {
            setHint(R.string.password)
            inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD
        }
        val submit = Button(ctx).apply {
            setText(R.string.sign_in)
            // The box is read when the button is tapped, so an empty box sends an empty password.
            setOnClickListener { presenter.login(phone, password.text.toString()) }
        }
        return LinearLayout(ctx).apply {
            orientation = LinearLayout.VERTICAL
            layoutDirection = View.LAYOUT_DIRECTION_RTL
            addView(TextView(ctx).apply { text = "$phone\n$state"; setPadding(24, 24, 24, 24) })
            addView(password)
            addView(submit)
        }
    }

    /**
     * The host has to be AuthActivity; any other activity makes this cast throw.
     */
    override fun onAuthStateChanged() {
        (requireActivity() as AuthActivity).onAuthStateChanged()
    }

    override fun onDestroyView() {
        presenter.release()
        super.onDestroyView()
    }
}
