package ir.mimelin.android.ui.vitrin.insurance.bime_bazaar.fragments.carbody

import ir.mimelin.android.R
import ir.mimelin.android.ui.vitrin.insurance.bime_bazaar.fragments.thirdparty.HadInsuranceFragment

/** Whether the car had car-body insurance: if so its claim-free car-body years follow, else its third-party ones. */
class CarBodyHadInsuranceFragment : HadInsuranceFragment() {
    override val titleRes: Int = R.string.car_body_had_insurance_title
    override val insuredAction: Int = R.id.action_carBodyHadInsuranceFragment_to_carBodyNoDamageYearsFragment
    override val notInsuredAction: Int = R.id.action_carBodyHadInsuranceFragment_to_thirdPartyNoDamageYearsFragment
}
