/*
 * Collects the delivery address for an insurance order, or hides the address form when the order
 * needs no delivery. The delivery type comes from the host activity's `transactionState` and
 * `transaction`, and both are read. When delivery applies, the fragment registers itself with the
 * activity, and `setProvinces` fills the province list that the pickers index into. Province,
 * city, postal code and address edits each call `refreshButtonState`, and the continue click
 * writes the address and postal code into the activity's `carInsuranceRequest` before moving to
 * the delivery time step.
 */
package ir.mimelin.android.ui.vitrin.insurance.bime_bazaar.fragments.thirdparty

import insurancecommon.Province
import ad.FragmentDevliveryOptionBinding as FragmentDeliveryOptionsBinding
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.widget.NestedScrollView
import ir.mimelin.android.R
import ir.mimelin.android.ui.useful.SelectItemBottomSheet
import navigation.DeliveryOptionsFragmentDirections
import app.analytics.hide
import app.analytics.show

class DeliveryOptionsFragment :
    BaseBindingFragment() {
    private lateinit var binding: FragmentDeliveryOptionsBinding
    /**
     * Filled only through `setProvinces`; the province picker indexes this list by position, so it
     * must hold the same items the sheet was given.
     */
    private val provinces: ArrayList<Province> = arrayListOf()

    enum class DeliveryOption(val value: String) {
        Required("required"),
        Optional("optional"),
        NoDelivery("no_delivery");

        companion object {
            /**
             * Any string other than "required" or "no_delivery", including an unknown one, maps to
             * `Optional`.
             */
            fun fromValue(value: String): DeliveryOption {
                return when (value) {
                    "required" -> Required
                    "no_delivery" -> NoDelivery
                    else -> Optional
                }
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupListeners()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): NestedScrollView {
        binding = FragmentDeliveryOptionsBinding.inflate(inflater, container, false)
        return binding.root
    }

    private fun setupListeners() = with(binding) {
        // A null state, insurance or delivery type falls into the empty `else`, which leaves the
        // address block and button as the layout set them.
        when (bimeActivity.transactionState.value?.info?.insurance?.deliveryType?.let {
            DeliveryOption.fromValue(it)
        }) {
            // With no delivery there is nothing to validate, so continue is enabled at once.
            DeliveryOption.NoDelivery -> {
                llAdress.hide()
                continueButton.isEnabled = true
            }
            DeliveryOption.Required, DeliveryOption.Optional -> {
                llAdress.show()
                refreshButtonState()
                // Only the delivery cases register this fragment with the activity.
                bimeActivity.registerDeliveryOptions(this@DeliveryOptionsFragment)
            }
            else -> {}
        }
        // The same handling is repeated with the activity's `transaction`; when both sources carry
        // a type, this block runs last, so its show or hide wins.
        when (bimeActivity.transaction?.info?.insurance?.deliveryType?.let {
            DeliveryOption.fromValue(it)
        }) {
            DeliveryOption.NoDelivery -> {
                llAdress.hide()
                continueButton.isEnabled = true
            }

            DeliveryOption.Required, DeliveryOption.Optional -> {
                llAdress.show()
                refreshButtonState()
                bimeActivity.registerDeliveryOptions(this@DeliveryOptionsFragment)
            }

            else -> {}
        }

        continueButton.setOnClickListener {
            onContinueClick()
        }

        provinceButton.setOnClickListener { _ ->
            SelectItemBottomSheet(requireActivity(), -1)
                .setTitle(getString(R.string.select_province))
                .setSelectedId(bimeActivity.carInsuranceRequest.provinceCode)
                .setOnItemSelectedListener(object :
                    SelectItemBottomSheet.OnItemSelectedListener {
                    override fun onItemSelected(position: Int, tag: Int) {
                        provinces[position].apply {
                            // Picking a different province clears the city name and field, so
                            // `refreshButtonState` keeps continue disabled until a city in the new
                            // province is chosen; `cityCode` is left as it was.
                            if (bimeActivity.carInsuranceRequest.provinceCode != this.code) {
                                bimeActivity.carInsuranceRequest.cityName = ""
                                cityField.setText("")
                            }
                            bimeActivity.carInsuranceRequest.provinceCode = this.code
                            provinceField.setText(this.name)
                        }
                        refreshButtonState()
                    }
                }).setItems(provinces)
                .show()
        }

        // Opens nothing unless a loaded province matches the stored `provinceCode` and has a
        // non-null city list, so a city can only be picked after a province.
        cityButton.setOnClickListener { _ ->
            provinces.firstOrNull { it.code == bimeActivity.carInsuranceRequest.provinceCode }
                ?.cities?.let { cities ->
                    SelectItemBottomSheet(requireActivity(), -1)
                        .setTitle(getString(R.string.select_car_model))
                        .setSelectedId(bimeActivity.carInsuranceRequest.cityCode)
                        .setOnItemSelectedListener(object :
                            SelectItemBottomSheet.OnItemSelectedListener {
                            override fun onItemSelected(position: Int, tag: Int) {
                                cities[position].apply {
                                    bimeActivity.carInsuranceRequest.cityCode = this.code
                                    bimeActivity.carInsuranceRequest.cityName = this.name
                                    cityField.setText(this.name)
                                }
                                refreshButtonState()
                            }
                        }).setItems(cities)
                        .show()
                }
        }

        fieldPostalCode.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

            override fun afterTextChanged(s: Editable?) {
                refreshButtonState()
                // A postal code of exactly 10 characters moves focus on to the address field.
                if (binding.fieldPostalCode.text?.length == 10) {
                    binding.fieldPostalCode.clearFocus()
                    binding.fieldAddress.requestFocus()
                }
            }

        })

        fieldAddress.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

            override fun afterTextChanged(s: Editable?) {
                refreshButtonState()
            }

        })
    }

    /**
     * Continue is enabled only when all four checks pass: the postal code has exactly 10
     * characters, the address is not empty, a city name is stored and a province is shown. For
     * example, a 9-character postal code keeps the button disabled even when everything else is
     * filled.
     */
    fun refreshButtonState() {
        binding.continueButton.isEnabled =
            binding.fieldPostalCode.text?.length == 10 && binding.fieldAddress.text?.isNotEmpty() == true && bimeActivity.carInsuranceRequest.cityName?.isNotEmpty() == true && binding.provinceField.text?.isNotEmpty() == true
    }

    /**
     * With a null or NoDelivery type nothing is saved and nothing navigates. Any other type stores
     * the typed address and postal code and then moves on to the delivery time step.
     */
    override fun onContinueClick() = with(binding) {
        when (bimeActivity.transactionState.value?.info?.insurance?.deliveryType?.let {
            DeliveryOption.fromValue(it)
        }) {
            // With no type in the state, control falls through to the check on `transaction`
            // below.
            null, DeliveryOption.NoDelivery -> {}

            else -> {
                bimeActivity.carInsuranceRequest.address =
                    binding.fieldAddress.text.toString()
                bimeActivity.carInsuranceRequest.postalCode =
                    binding.fieldPostalCode.text.toString()
                bimeActivity.navigate(
                    DeliveryOptionsFragmentDirections.actionDeliveryOptionsFragmentToDeliveryTimeFragment()
                )
                // Returning here keeps the second block from storing the fields again and
                // navigating a second time.
                return@with
            }
        }

        when (bimeActivity.transaction?.info?.insurance?.deliveryType?.let {
            DeliveryOption.fromValue(it)
        }) {
            null, DeliveryOption.NoDelivery -> {}

            else -> {
                bimeActivity.carInsuranceRequest.address =
                    binding.fieldAddress.text.toString()
                bimeActivity.carInsuranceRequest.postalCode =
                    binding.fieldPostalCode.text.toString()
                bimeActivity.navigate(
                    DeliveryOptionsFragmentDirections.actionDeliveryOptionsFragmentToDeliveryTimeFragment()
                )
            }
        }
    }


    /**
     * The list is replaced in place, not reassigned.
     */
    fun setProvinces(data: ArrayList<Province>) {
        provinces.clear()
        provinces.addAll(data)
    }
}
