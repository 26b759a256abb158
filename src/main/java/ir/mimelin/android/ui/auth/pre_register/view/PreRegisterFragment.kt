/*
 * Runs the pre-registration screen: it collects a phone number, passes it to an injected
 * AuthPresenter and navigates according to the presenter's callbacks. onCreateView inflates the
 * binding, and initView must run after it because it reads that binding to attach the presenter
 * and wire the listeners. onDestroy detaches the presenter again. Each edit is saved in the host
 * AuthActivity and enables both buttons only at exactly 11 characters. The presenter replies
 * through onPreRegisterSuccess, onSolsaRa and openVerifyScreen, and each of these picks a
 * destination from flags on PreRegisterResponse data.
 */
package ir.mimelin.android.ui.auth.pre_register.view

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import androidx.navigation.fragment.findNavController
import backgrounds.BackgroundUtil
import dagger.hilt.android.AndroidEntryPoint
import ad.FragmentPreRegisterBinding as PreRegisterBinding
import ir.mimelin.android.R
import ir.mimelin.android.data.model.api.auth.PreRegisterResponse
import ir.mimelin.android.ui.auth.self.view.AuthActivity
import javax.inject.Inject
import keyboard.KeyboardUtils
import keyboard.KeyboardVisibilityListener
import preregister.PreRegisterFragmentDirections
import preregister.PreRegisterView
import presenter.AuthPresenter
import app.analytics.setVisible
import app.analytics.show
import util.trimmedText

@AndroidEntryPoint
class PreRegisterFragment : Hilt_PreRegisterFragment(), PreRegisterView {
    /**
     * Callbacks reach this view only between attachView in initView and detachView in onDestroy.
     */
    @Inject
    lateinit var mPresenter: AuthPresenter<PreRegisterView>
    /**
     * Assigned in onCreateView, so reading it earlier throws because it is lateinit.
     */
    private lateinit var binding: PreRegisterBinding

    override fun initView(view: View) {
        // The local copy is the binding that the listener lambdas below capture.
        val binding = binding
        mPresenter.attachView(this)
        setupListeners()


        // Restores the number the text watcher saved through savePhone, so a partly typed number
        // comes back when the screen returns.
        binding.edtPhone.setText((requireActivity() as AuthActivity).restorePhone())
        binding.edtPhone.setHint(getString(R.string.txt_please_enter_your_phone_number))
        binding.edtPhone.setEditorActionListener {
            binding.layoutLogo.show()
            BackgroundUtil.applyTextColor(binding.tvTerms, ContextCompat.getColor(requireContext(), R.color.colorWhite))
        }
        binding.edtPhone.setOnFocusChangeListener { _ ->
           BackgroundUtil.applyTextColor(binding.tvTerms, ContextCompat.getColor(requireContext(), R.color.grey120))
        }
        // Hides the logo while the keyboard is shown; any exception from setVisible is swallowed
        // so the callback cannot crash the screen.
        KeyboardUtils.addKeyboardListener(requireActivity(), object : KeyboardVisibilityListener {

            override fun onVisibilityChanged(keyboardVisible: Boolean) {
                try {
                    binding.layoutLogo.setVisible((!keyboardVisible))
                } catch (ignored: Exception) {
                }
            }
        })
    }

    /**
     * A null response or null data returns without doing anything.
     */
    override fun onPreRegisterSuccess(preRegisterResponse: PreRegisterResponse?, phoneNumber: String) {
        val data: PreRegisterResponse.PreRegisterData = preRegisterResponse?.data ?: return
        if (data.isRegistered) {
            val action =
                    PreRegisterFragmentDirections.toRegisterResult(phoneNumber, preRegisterResponse)

            findNavController().navigate(action)
        } else {
            showMessageDefault(getString(R.string.you_are_submited))
        }
    }

    private fun setupListeners() {
        val binding = binding

        // Both buttons are enabled only while the field holds exactly 11 characters, as set by the
        // watcher below.
        binding.btnNext.setOnClickListener { v: View -> onNextClicked(binding) }
        binding.btnContinue.setOnClickListener { v: View -> onContinueClicked(binding) }
        binding.tvTerms.setOnSpanClickListener { openLink("https://service.example/terms", true) }
        binding.edtPhone.addTextWatcher(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            // For example, 10 typed digits leave both buttons disabled; the 11th enables them,
            // calls onPhoneComplete and shows the logo.
            override fun afterTextChanged(s: Editable?) {
                (requireActivity() as AuthActivity).savePhone(s.toString())
                // A complete mobile number has 11 digits
                binding.btnContinue.isEnabled = binding.edtPhone.text.length == 11
                binding.btnNext.isEnabled = binding.edtPhone.text.length == 11
                if (binding.edtPhone.text.length == 11) {

                    onPhoneComplete()
                    binding.layoutLogo.show()
                    BackgroundUtil.applyTextColor(binding.tvTerms, ContextCompat.getColor(requireContext(), R.color.colorWhite))
                }

            }
        })
    }

    /**
     * The presenter is detached before super.onDestroy so no callback targets a destroyed
     * fragment.
     */
    override fun onDestroy() {
        mPresenter.detachView()
        super.onDestroy()
    }

    /**
     * Posting defers navigation until the current callback has finished; requireView throws if the
     * view is already gone.
     */
    override fun openVerifyScreen(phone: String) {
        requireView().post { navigateToVerify(phone) }
    }

    /**
     * Branch order decides the outcome: with isBlocked, isBanned and isPhoneRegistered all true,
     * only the blocked message shows, while isBlocked plus isPhoneRegistered without isBanned goes
     * to toRegisterPhone.
     */
    override fun onSolsaRa(response: PreRegisterResponse?, phoneNumber: String) {
        val data = response?.data ?: return
        if (data.isBlocked && data.isBanned) {
            showMessageDefault(getString(R.string.user_blocked_info))
        } else if (data.isBlocked && data.isPhoneRegistered) {
            try {
                val action =
                        PreRegisterFragmentDirections.toRegisterPhone(phoneNumber)
                // Navigation failures are swallowed, so the user simply stays on this screen.
                findNavController().navigate(action)
            } catch (ignored: Exception) {
            }
        } else if (data.isPending) {
            val action =
                    PreRegisterFragmentDirections.toRegisterResult(phoneNumber, response)
            findNavController().navigate(action)
        } else {
            // Any case not matched above is handed back to the presenter.
            mPresenter.handleUnregisteredPhone(phoneNumber)
        }
    }

    /**
     * Sends the trimmed text and leaves the field editable, unlike the continue path.
     */
    private fun onNextClicked(binding: PreRegisterBinding) {
        mPresenter.submitPhone(binding.edtPhone.text.trimmedText)
    }

    private fun onContinueClicked(binding: PreRegisterBinding) {
        // Locks the field before the request so the number cannot change meanwhile; nothing in
        // this class unlocks it again.
        binding.edtPhone.isEnabled = false
        mPresenter.continueWithPhone(binding.edtPhone.text.trimmedText)
    }

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): LinearLayout {
        // attachToParent is false because the fragment host attaches the returned root itself.
        binding = PreRegisterBinding.inflate(inflater, container, false)
        return binding.root
    }

    private fun navigateToVerify(phoneNumber: String) {
        val action =
                PreRegisterFragmentDirections.actionPreRegisterFragmentToVerifyFragment(phoneNumber)
        findNavController().navigate(action)
    }

    override fun onStop() {

        super.onStop()
    }
}
