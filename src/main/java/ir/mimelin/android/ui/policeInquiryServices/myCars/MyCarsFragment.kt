package ir.mimelin.android.ui.policeInquiryServices.myCars

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import billsuggestion.BillSuggestions.CarData
import ir.mimelin.android.ui.base.view.BaseFragment
import ir.mimelin.android.ui.policeInquiryServices.view.CarServicesActivity

/**
 * The user's saved cars inside the car-services hub: asks the hub to load them and lists what
 * [showCars] is given; a tap on a car selects it in the hub.
 */
class MyCarsFragment : BaseFragment() {

    private lateinit var list: LinearLayout

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        list = LinearLayout(requireContext()).apply { orientation = LinearLayout.VERTICAL }
        return ScrollView(requireContext()).apply { addView(list) }
    }

    override fun setupViews(view: View) {
        (activity as? CarServicesActivity)?.loadCars()
    }

    fun showCars(cars: List<CarData>) {
        list.removeAllViews()
        val padding = (16 * resources.displayMetrics.density).toInt()
        cars.forEach { car ->
            list.addView(TextView(requireContext()).apply {
                text = car.info?.values?.joinToString("  ").orEmpty()
                setPadding(padding, padding / 2, padding, padding / 2)
                setOnClickListener { car.id?.let { (activity as? CarServicesActivity)?.selectCar(it) } }
            })
        }
    }
}
