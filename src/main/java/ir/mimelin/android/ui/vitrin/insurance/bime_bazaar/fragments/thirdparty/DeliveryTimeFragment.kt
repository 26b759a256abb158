/*
 * Lets the user pick a delivery day and then a time slot for the insurance order, and saves the
 * choice into the host activity's `carInsuranceRequest`. Slots from `bimeActivity.deliveryTimes`
 * are grouped into one radio button per day, and each button carries its group's slots as its tag.
 * Checking a day rebuilds the chip group with that day's slots. Checking a chip stores its
 * `dateTime` and `day` and enables continue. A previously saved day and time are restored by
 * checking the matching radio button and chip.
 */
package ir.mimelin.android.ui.vitrin.insurance.bime_bazaar.fragments.thirdparty

import bime.DeliveryTimesResponse
import ad.FragmentDeliveryTimeBinding2 as FragmentDeliveryTimeBinding
import android.os.Bundle
import android.transition.TransitionManager
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RadioButton
import androidx.core.view.children
import androidx.core.widget.NestedScrollView
import ir.mimelin.android.ui.widgets.CustomChip
import navigation.DeliveryTimeFragmentDirections
import app.analytics.FontUtils
import util.dpToPx
import app.analytics.show
import app.util.layout.LayoutParamsUtils

class DeliveryTimeFragment :
    BaseBindingFragment() {
    private lateinit var binding: FragmentDeliveryTimeBinding

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupViews()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): NestedScrollView {
        binding = FragmentDeliveryTimeBinding.inflate(inflater, container, false)
        return binding.root
    }

    private fun setupViews() = with(binding) {
        val savedDeliveryDay = bimeActivity.carInsuranceRequest.deliveryDay
        val savedDeliveryTime = bimeActivity.carInsuranceRequest.deliveryTime
        // Group the delivery slots by the date part (before 'T') of their date-time
        val deliveryTimes =
            bimeActivity.deliveryTimes.groupBy { dateTime -> dateTime.dateTime?.subSequence(0, dateTime.dateTime!!.indexOf('T')) }
        deliveryTimes.forEach { dt ->
            val day = dt.value[0]
            rgDays.addView(RadioButton(requireContext()).apply {
                typeface = FontUtils.regular(requireContext())
                text =
                    "${day.deliveryDate?.dayName} / ${day.deliveryDate?.dayNumber}  ${day.deliveryDate?.monthName} / ${day.deliveryDate?.year}"
                tag = dt.value
            }, LayoutParamsUtils.create(LayoutParamsUtils.wrapWidth(), LayoutParamsUtils.wrapHeight(), Gravity.RIGHT))
        }
        rgDays.setOnCheckedChangeListener { _, checkedId ->
            chipGroup.removeAllViews()
            chipGroup.show()
            line1.show()
            tvDeliveryTime.show()
            // Starts a transition so the newly shown views and the added chips animate.
            TransitionManager.beginDelayedTransition(binding.root)
            // Posted so the chip group has been measured. `halfWidth` fits two chips per row: a
            // width of 600 with spacing 16 gives 284 per chip.
            chipGroup.post {
                val halfWidth = chipGroup.measuredWidth / 2 - chipGroup.chipSpacingHorizontal
                val day = rgDays.findViewById<RadioButton>(checkedId).tag
                if (day != null) {
                    (day as List<DeliveryTimesResponse.DeliveryTimesData>).forEach { time ->
                        chipGroup.addView(
                            CustomChip(requireContext()).apply {
                                tag = time
                                setPadding(0, dpToPx(8), 0, dpToPx(8))
                                minHeight = 56
                                textDirection = View.TEXT_DIRECTION_RTL
                                // The start time comes from `deliveryDate` and the end from
                                // `timeRange`; hours 9, 0, 11 and 30 format as "09:00 - 11:30".
                                text =
                                    "%02d:%02d - %02d:%02d".format(
                                        time.deliveryDate?.startHour,
                                        time.deliveryDate?.startMinute,
                                        time.timeRange?.endHour,
                                        time.timeRange?.endMinute
                                    )
                            },
                            ViewGroup.LayoutParams(halfWidth, LayoutParamsUtils.wrapHeight())
                        )
                    }
                }
            }
        }

        chipGroup.setOnCheckedChangeListener { _, checkedId ->
            continueButton.isEnabled = checkedId != -1
            // An id of -1 means no chip is checked, so continue is disabled and nothing is saved.
            if (checkedId == -1) return@setOnCheckedChangeListener
            when (val tag = chipGroup.findViewById<CustomChip>(checkedId)?.tag) {
                is DeliveryTimesResponse.DeliveryTimesData -> {
                    bimeActivity.carInsuranceRequest.apply {
                        deliveryTime = tag.dateTime
                        deliveryDay = tag.day
                    }
                }
            }
        }

        continueButton.setOnClickListener {
            bimeActivity.navigateToFinalize(DeliveryTimeFragmentDirections.actionDeliveryTimeFragmentToBimeBazaarFinalizeFragment())
        }

        if (savedDeliveryDay != null) {
            // Checks the day whose slots contain one with the saved day and time, and unchecks
            // every other day. Checking it fires the day listener, which posts the chip build.
            rgDays.children.forEach { view ->
                if (view is RadioButton) {
                    (view.tag as List<DeliveryTimesResponse.DeliveryTimesData>).any { time -> time.day == savedDeliveryDay && time.dateTime == savedDeliveryTime }
                        .also { valid ->
                            view.isChecked = valid
                        }
                }
            }
            // Posted after the day listener's own post, so this runs once the chips exist.
            // Checking the matching chip fires the chip listener, which saves the same values
            // again and enables continue.
            chipGroup.post {
                chipGroup.children.forEach { view ->
                    if (view is CustomChip) {
                        (view.tag as DeliveryTimesResponse.DeliveryTimesData).apply {
                            view.isChecked = day == savedDeliveryDay && dateTime == savedDeliveryTime
                        }
                    }
                }
            }
        }
    }
}
