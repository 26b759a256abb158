/*
 * Builds a scrollable vertical list in code. setUp asks the host's presenter to load orders for
 * this fragment, and showInsurances rebuilds the rows from whatever transactions it is given.
 */
package ir.mimelin.android.ui.vitrin.insurance.bime_bazaar.fragments.myinsurance

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import ir.mimelin.android.data.model.api.transaction.Transaction
import ir.mimelin.android.ui.base.view.BaseFragment
import ir.mimelin.android.ui.vitrin.insurance.bime_bazaar.BimeBazaarActivity

/**
 * The user's insurance orders, one line each (title and price); the host's presenter loads them
 * when the screen is built.
 */
class MyInsuranceFragment : BaseFragment() {

    private lateinit var list: LinearLayout

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        list = LinearLayout(inflater.context).apply { orientation = LinearLayout.VERTICAL }
        return ScrollView(inflater.context).apply { addView(list) }
    }

    override fun setUp(view: View) {
        (activity as? BimeBazaarActivity)?.presenter?.loadMyInsurances(this)
    }

    /** Replaces the shown orders. */
    fun showInsurances(insurances: List<Transaction>) {
        // Returns quietly when called before onCreateView has created the list.
        if (!::list.isInitialized) return
        list.removeAllViews()
        // Rows get 16dp at the sides and half that above and below, e.g. 48 px and 24 px at
        // density 3.0.
        val pad = (16 * resources.displayMetrics.density).toInt()
        insurances.forEach { transaction ->
            list.addView(TextView(requireContext()).apply {
                text = transaction.titleWithPrice()
                setPadding(pad, pad / 2, pad, pad / 2)
            })
        }
    }
}
