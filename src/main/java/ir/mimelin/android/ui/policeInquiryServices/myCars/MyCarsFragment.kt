package ir.mimelin.android.ui.policeInquiryServices.myCars

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.navigation.fragment.findNavController
import billsuggestion.BillSuggestions
import billsuggestion.BillSuggestions.CarData
import com.google.android.material.button.MaterialButton
import ir.mimelin.android.R
import ir.mimelin.android.ui.base.view.BaseFragment
import ir.mimelin.android.ui.policeInquiryServices.view.CarServicesActivity

/**
 * The user's saved cars inside the car-services hub: asks the hub to load them and lists what
 * [showCars] is given; a tap on a car selects it in the hub, its edit button opens its vehicle or
 * licence card form, and the two add buttons open an empty one.
 */
class MyCarsFragment : BaseFragment() {

    private lateinit var list: LinearLayout

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        list = LinearLayout(requireContext()).apply { orientation = LinearLayout.VERTICAL }
        val column = LinearLayout(requireContext()).apply {
            orientation = LinearLayout.VERTICAL
            addView(MaterialButton(requireContext()).apply {
                setText(R.string.save_vehicle_card)
                setOnClickListener { findNavController().navigate(R.id.saveVehicleCardFragment) }
            })
            addView(MaterialButton(requireContext()).apply {
                setText(R.string.add_licence_card_)
                setOnClickListener { findNavController().navigate(R.id.LicenceCardFragment) }
            })
            addView(list)
        }
        return ScrollView(requireContext()).apply { addView(column) }
    }

    override fun setupViews(view: View) {
        (activity as? CarServicesActivity)?.loadCars()
    }

    fun showCars(cars: List<CarData>) {
        list.removeAllViews()
        val padding = (16 * resources.displayMetrics.density).toInt()
        cars.forEach { car ->
            val info = car.info.orEmpty()
            list.addView(TextView(requireContext()).apply {
                text = listOfNotNull(info["title"], info["subTitle"], info["desc"]).joinToString("  ")
                setPadding(padding, padding / 2, padding, padding / 2)
                setOnClickListener { car.id?.let { (activity as? CarServicesActivity)?.selectCar(it) } }
            })
            list.addView(MaterialButton(requireContext()).apply {
                setText(R.string.edit_button_text)
                setOnClickListener { edit(car) }
            })
        }
    }

    /** A saved licence (kind drivingLicence) opens the licence form, any other car the vehicle form. */
    private fun edit(car: CarData) {
        val info = car.info.orEmpty()
        if (info["kind"] == BillSuggestions.Kind.DRIVINGLICENCE.type)
            findNavController().navigate(R.id.LicenceCardFragment, bundleOf("data" to LicenceCardModel(car.id, info["subTitle"], info["title"])))
        else
            findNavController().navigate(R.id.saveVehicleCardFragment, bundleOf("data" to VehicleCardModel(car.id, info["title"], info["subTitle"], info["desc"])))
    }
}
