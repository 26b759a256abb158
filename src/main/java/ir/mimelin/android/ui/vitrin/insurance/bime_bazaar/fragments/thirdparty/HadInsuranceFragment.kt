package ir.mimelin.android.ui.vitrin.insurance.bime_bazaar.fragments.thirdparty

import ad.FragmentHadInsuranceBinding
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.navigation.fragment.findNavController
import ir.mimelin.android.R

/**
 * Whether the car was insured before: a car insured before goes on with its last policy (owner
 * change, insurer, dates, no-damage discount), a new one with its release date.
 */
open class HadInsuranceFragment : BaseBindingFragment() {

    open val titleRes: Int = R.string.had_insurance_title
    open val insuredAction: Int = R.id.action_hadInsuranceFragment_to_ownerChangeFragment
    open val notInsuredAction: Int = R.id.action_hadInsuranceFragment_to_carReleaseDateFragment

    private lateinit var binding: FragmentHadInsuranceBinding

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentHadInsuranceBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.titleText.setText(titleRes)
        binding.yesButton.setOnClickListener { findNavController().navigate(insuredAction) }
        binding.noButton.setOnClickListener { findNavController().navigate(notInsuredAction) }
    }
}
