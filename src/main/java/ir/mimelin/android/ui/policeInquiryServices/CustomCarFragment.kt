/*
 * Base for car-service fragments that caches the hosting CarServicesActivity in onCreate; the cast
 * throws if another activity hosts it.
 */
package ir.mimelin.android.ui.policeInquiryServices

import android.os.Bundle
import ir.mimelin.android.ui.base.view.BaseFragment
import ir.mimelin.android.ui.policeInquiryServices.view.CarServicesActivity

abstract class CustomCarFragment : BaseFragment() {

    lateinit var mActivity: CarServicesActivity

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mActivity = requireActivity() as CarServicesActivity

    }
}
