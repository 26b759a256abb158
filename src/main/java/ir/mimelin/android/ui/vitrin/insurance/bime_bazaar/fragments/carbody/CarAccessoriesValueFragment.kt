/*
 * Collects the value of the car's accessories as an amount, or a "none" choice, and stores it in
 * bimeActivity.optionalCovers before moving on to the had-insurance screen. onViewCreated calls
 * setupViews, which wires the next button, the keyboard done action, two text watchers and the
 * checkbox, then restores any saved value. AmountTextWatcher rewrites the text through
 * CardUtils.formatPrice, and accessoriesValue reads it back by stripping commas and parsing a
 * Long. Setup clears isReady at its start and sets it only in a posted callback, so listeners
 * fired while restoring do not navigate.
 */
package ir.mimelin.android.ui.vitrin.insurance.bime_bazaar.fragments.carbody

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import androidx.navigation.fragment.findNavController
import ad.FragmentCarAccessoriesValueBinding as CarAccessoriesValueBinding
import directions.CarAccessoriesValueFragmentDirections
import ir.mimelin.android.ui.vitrin.insurance.bime_bazaar.fragments.thirdparty.BaseBindingFragment
import app.analytics.CardUtils

class CarAccessoriesValueFragment : BaseBindingFragment() {
    private lateinit var binding: CarAccessoriesValueBinding

    // Becomes true once the restored state has been applied, so restoring the checkbox does not navigate.
    private var isReady = false

    fun navigateToHadInsurance() {
        bimeActivity.hideKeyboard()
        // Stored as a string, so an empty field and a checked none box both store "0".
        bimeActivity.optionalCovers.accessoriesValue = accessoriesValue.toString()
        val action =
            CarAccessoriesValueFragmentDirections.actionCarAccessoriesValueFragmentToCarBodyHadInsuranceFragment()
        findNavController().navigate(action)
    }

    fun setupViews(): Boolean {
        with(binding) {
            // Reset on each view creation, because returning from the back stack builds a new view
            // and runs setup again.
            isReady = false
            nextButton.setOnClickListener { navigateToHadInsurance() }

            textInputEditText.setOnEditorActionListener { _, actionId, _ ->
                if (actionId == EditorInfo.IME_ACTION_DONE && runCatching { accessoriesValue }.isSuccess) {
                    navigateToHadInsurance()
                }
                // Returning true consumes every editor action, so no default handling runs, even
                // when parsing fails.
                true
            }

            textInputEditText.addTextChangedListener(AmountTextWatcher(this, this@CarAccessoriesValueFragment))
            textInputEditText.addTextChangedListener(ButtonStateWatcher(this))

            noneCheckBox.setOnCheckedChangeListener { _, isChecked ->
                if (isChecked) {
                    // Clearing the text fires both text watchers at once, and the two lines below
                    // then set the final enabled states over theirs.
                    textInputEditText.setText("")
                }
                textInputEditText.isEnabled = !isChecked
                // Unchecking disables next until a watcher sees new text.
                nextButton.isEnabled = isChecked

                if (isChecked && isReady) {
                    navigateToHadInsurance()
                }
            }

            // A saved "0" re-checks the box, which clears the field again and disables it.
            bimeActivity.optionalCovers.accessoriesValue?.let { savedValue ->
                textInputEditText.setText(savedValue)
                nextButton.isEnabled = true
                if (accessoriesValue == 0L) {
                    noneCheckBox.isChecked = true
                }
            }
        }
        // post runs the flag change after the current UI work, and setupViews returns whether it
        // was queued.
        return binding.root.post { isReady = true }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        binding = CarAccessoriesValueBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        super.onViewCreated(view, savedInstanceState)
        setupViews()
    }

    // Entered amount without thousands separators; 0 when the field is empty.
    private val accessoriesValue: Long
        get() =
            binding.textInputEditText.text
                ?.replace("[,]".toRegex(), "")
                .orEmpty()
                .takeIf { it.isNotEmpty() }
                ?.toLong() ?: 0

    /**
     * Rewrites each edit as formatted text and enables next only for a positive amount.
     */
    private class AmountTextWatcher(
        private val binding: CarAccessoriesValueBinding,
        private val fragment: CarAccessoriesValueFragment,
    ) : TextWatcher {
        override fun beforeTextChanged(
            s: CharSequence?,
            start: Int,
            count: Int,
            after: Int,
        ) {
        }

        override fun onTextChanged(
            s: CharSequence?,
            start: Int,
            before: Int,
            count: Int,
        ) {
        }

        override fun afterTextChanged(s: Editable?) {
            try {
                // Removed while rewriting, because the setText below would otherwise call this
                // watcher again without end.
                binding.textInputEditText.removeTextChangedListener(this)
                // For example, typing 0 after "1,250" gives "1,2500", which parses as 12500 and is
                // written back through formatPrice.
                binding.textInputEditText.setText(CardUtils.formatPrice(fragment.accessoriesValue))
                // setText moves the cursor to the start, so it is put back at the end.
                binding.textInputEditText.setSelection(binding.textInputEditText.text?.length ?: 0)
                binding.nextButton.isEnabled = fragment.accessoriesValue > 0
                binding.textInputEditText.addTextChangedListener(this)
            } catch (e: Exception) {
                binding.textInputEditText.removeTextChangedListener(this)
                binding.textInputEditText.setSelection(binding.textInputEditText.text?.length ?: 0)
                binding.nextButton.isEnabled = false
                fragment.bimeActivity.showToast(
                    "\u0641\u0631\u0645\u062a \u0645\u0642\u062f\u0627\u0631 \u0648\u0627\u0631\u062f \u0634\u062f\u0647 \u0635\u062d\u06cc\u062d \u0646\u0645\u06cc\u200c\u0628\u0627\u0634\u062f.",
                )
                // Re-added so later edits are still checked.
                binding.textInputEditText.addTextChangedListener(this)
            }
        }
    }

    /**
     * Enables next for any non-empty text, even text that parses to 0.
     */
    private class ButtonStateWatcher(
        private val binding: CarAccessoriesValueBinding,
    ) : TextWatcher {
        override fun beforeTextChanged(
            s: CharSequence?,
            start: Int,
            count: Int,
            after: Int,
        ) {
        }

        override fun onTextChanged(
            s: CharSequence?,
            start: Int,
            before: Int,
            count: Int,
        ) {
        }

        override fun afterTextChanged(s: Editable?) {
            binding.nextButton.isEnabled = !binding.textInputEditText.text.isNullOrEmpty()
        }
    }
}
