package ir.mimelin.android.ui.vitrin.insurance.bime_bazaar.fragments.thirdparty

import ir.mimelin.android.ui.base.view.BaseFragment
import ir.mimelin.android.ui.vitrin.insurance.bime_bazaar.BimeBazaarActivity

/**
 * Parent of the insurance screens: they all live in [BimeBazaarActivity], which keeps the answers
 * and the server's data for them.
 */
abstract class BaseBindingFragment : BaseFragment() {

    val bimeActivity: BimeBazaarActivity
        get() = requireActivity() as BimeBazaarActivity
}
