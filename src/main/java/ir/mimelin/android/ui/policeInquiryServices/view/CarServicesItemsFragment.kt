/*
 * Builds the hub's start screen in code: a padded vertical column of full-width buttons inside a
 * ScrollView, one per entry of services, each navigating to its destination id when tapped.
 */
package ir.mimelin.android.ui.policeInquiryServices.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.ScrollView
import androidx.navigation.fragment.findNavController
import com.google.android.material.button.MaterialButton
import ir.mimelin.android.R
import ir.mimelin.android.ui.base.view.BaseFragment

/**
 * Start screen of the car-services hub: one button per car service, each opening its screen in
 * the hub's navigation graph.
 */
class CarServicesItemsFragment : BaseFragment() {

    /**
     * Pairs of button title and navigation destination; list order is button order, so adding a
     * pair adds a button.
     */
    private val services = listOf(
        R.string.inquiry_car_fines to R.id.carFinesInquiryNew,
        R.string.inquiry_motor_fines to R.id.jaltaLiaInquiryNew,
        R.string.license_status_inquiry to R.id.licenceStatusResultFragment,
        R.string.inquire_negative_score_license to R.id.signUp,
        R.string.freeway_inquiry to R.id.freewayTollsFragment,
        R.string.my_cars to R.id.archivesMyCarsFragment
    )

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // 16dp converted to pixels and truncated: a density of 2.0 gives 32, a density of 1.5
        // gives 24.
        val padding = (16 * resources.displayMetrics.density).toInt()
        val column = LinearLayout(requireContext()).apply {
            orientation = LinearLayout.VERTICAL
            setPadding(padding, padding, padding, padding)
        }
        services.forEach { (title, destination) ->
            column.addView(MaterialButton(requireContext()).apply {
                setText(title)
                // The controller is looked up at click time, so the fragment has to be hosted in a
                // navigation graph by then.
                setOnClickListener { findNavController().navigate(destination) }
            }, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
        }
        return ScrollView(requireContext()).apply { addView(column) }
    }
}
