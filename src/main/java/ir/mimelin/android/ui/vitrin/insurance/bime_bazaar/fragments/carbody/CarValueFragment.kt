/*
 * Collects the car's value as a comma-grouped amount. A watcher reformats the field on every edit
 * and enables confirm only from 50,000,000 up. Confirming, or the keyboard's Done action, stores
 * the digits as factorPrice and moves to the accessories value screen. A price stored earlier is
 * shown again when the view opens.
 */
package ir.mimelin.android.ui.vitrin.insurance.bime_bazaar.fragments.carbody

import ad.FragmentCarValueBinding as CarValueBinding

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo

import androidx.navigation.fragment.findNavController

import ir.mimelin.android.ui.vitrin.insurance.bime_bazaar.fragments.thirdparty.BaseBindingFragment

import ok.CarValueFragmentDirections

import app.payment.view2.PaymentView

import app.analytics.CardUtils

class CarValueFragment : BaseBindingFragment() {

    private lateinit var binding: CarValueBinding

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?,
    ): View {
        binding = CarValueBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupListeners()
    }

    private fun setupListeners() {

        binding.confirmButton.setOnClickListener { submitValue() }

        // Done is always consumed, even when the button is disabled and nothing is submitted.
        binding.carValue.setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_DONE && binding.confirmButton.isEnabled) {
                submitValue()
            }
            true
        }

        binding.carValue.addTextChangedListener(PriceTextWatcher())

        // The watcher is already attached, so this setText reruns the 50,000,000 check and can
        // turn the button back off.
        bimeActivity.optionalCovers.factorPrice?.let { price ->
            binding.confirmButton.isEnabled = true
            binding.carValue.setText(CardUtils.formatPrice(price.toLong()))
        }

    }

    private inner class PriceTextWatcher : TextWatcher {

        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

        override fun afterTextChanged(s: Editable?) {

            try {
                // The watcher is detached while the text is rewritten, since setText would
                // otherwise call it again without end.
                binding.carValue.removeTextChangedListener(this)

                val price = priceValue
                val formattedString: String = CardUtils.formatPrice(price.toString().toLong())

                binding.carValue.setText(formattedString)
                binding.carValue.setSelection(binding.carValue.text?.length ?: 0)

                // For example, 49,999,999 leaves confirm disabled and 50,000,000 enables it.
                binding.confirmButton.isEnabled = priceValue >= 50_000_000L

                binding.carValue.addTextChangedListener(this)
            } catch (e: Exception) {
                binding.confirmButton.isEnabled = false

                binding.carValue.removeTextChangedListener(this)
                binding.carValue.setSelection(binding.carValue.text?.length ?: 0)
                bimeActivity.showMessage(
                    "فرمت مقدار وارد شده صحیح نمی\u200cباشد"
                )

                binding.carValue.addTextChangedListener(this)
            }

        }
    }

    // entered amount without thousands separators
    private val priceValue: Long
        get() {
            // Only commas are stripped, so any other separator or a letter makes toLong throw. An
            // empty field reads as 0.
            val priceString = binding.carValue.text?.toString()?.replace("[,]".toRegex(), "")
            return when {
                priceString.isNullOrEmpty() -> 0L
                else -> priceString.toLong()
            }
        }

    private fun submitValue() {
        bimeActivity.optionalCovers.factorPrice = priceValue.toString()
        findNavController().navigate(CarValueFragmentDirections.actionCarValueFragmentToAccessoriesValueFragment())
    }

}
