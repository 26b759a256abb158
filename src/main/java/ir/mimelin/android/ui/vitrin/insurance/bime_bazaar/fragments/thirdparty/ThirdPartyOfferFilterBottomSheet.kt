/*
 * Full-height bottom sheet that filters third-party insurance offers by policy term,
 * property-damage amount and an optional chip. It reads the options from the host
 * BimeBazaarActivity's thirdPartyConfig and the current choices from its thirdPartyFilter. With
 * these it builds radio buttons, a slider over the amount list, and chips, all at runtime. Apply
 * sends the chosen values back through applyThirdPartyFilter and closes the sheet. The activity
 * reference is taken in onCreate and used by every later step.
 */
package ir.mimelin.android.ui.vitrin.insurance.bime_bazaar.fragments.thirdparty

import ad.FragmentBimeBazaarFilterBinding as ThirdPartyFilterBinding
import android.app.Dialog
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.RadioButton
import androidx.core.content.ContextCompat
import app.util.layout.linearLayoutParams
import app.util.layout.matchParent
import app.util.layout.wrapContent
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import ir.mimelin.android.R
import ir.mimelin.android.data.model.api.insurance.bime_bazaar.common.ValueName
import ir.mimelin.android.ui.vitrin.insurance.bime_bazaar.BimeBazaarActivity
import ir.mimelin.android.ui.widgets.CustomChip
import app.analytics.dpToPx
import app.analytics.formatAmount
import app.analytics.regularTypeface
import app.analytics.setupWithTextAppearance
import app.analytics.formatPrice

class ThirdPartyOfferFilterBottomSheet : BottomSheetDialogFragment() {
    lateinit var binding: ThirdPartyFilterBinding
    /**
     * Set in onCreate; the view code and the apply handler both depend on it.
     */
    lateinit var mActivity: BimeBazaarActivity
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): LinearLayout {
        binding = ThirdPartyFilterBinding.inflate(inflater, container, false)
        return binding.root
    }

    /**
     * Stretches the sheet container to the parent's height so the expanded sheet fills the screen.
     */
    fun setFullHeight(bottomSheet: View) {
        val layoutParams = bottomSheet.layoutParams
        layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT
        bottomSheet.layoutParams = layoutParams
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The sheet must be hosted by BimeBazaarActivity; with any other host this cast throws.
        mActivity = requireActivity() as BimeBazaarActivity
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog =
        BottomSheetDialog(requireContext(), theme).apply {
            // The sheet container only exists once the dialog is shown. The height is set and the
            // sheet is locked open here, so the user cannot drag it down.
            setOnShowListener {
                (it as BottomSheetDialog).findViewById<View>(R.id.design_bottom_sheet)?.let { view ->
                    BottomSheetBehavior.from(view).apply {
                        setFullHeight(view)
                        isDraggable = false
                        state = BottomSheetBehavior.STATE_EXPANDED
                    }
                }
            }
        }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Any exception during setup is printed and the rest of the setup is skipped, so the sheet
        // can open partly built.
        try {
            // One option per policy term, labelled with the number and a fixed suffix. The value
            // is the term as a string, so a term of 12 gives value "12".
            val commissions = mActivity.thirdPartyConfig.policyTerm.map { ValueName(value = it.toString(), name = "$it ماهه ") }
            binding.run {
                btnClose.setOnClickListener {
                    this@ThirdPartyOfferFilterBottomSheet.dismiss()
                }
                // Clears any earlier buttons before adding one per term.
                radioGroup.removeAllViews()
                commissions.forEach {
                    radioGroup.addView(
                        RadioButton(requireContext()).apply {
                            setCompoundDrawablePadding(8.dpToPx())
                            setPadding(8.dpToPx(), 8.dpToPx(), 8.dpToPx(), 8.dpToPx())
                            gravity = Gravity.CENTER_VERTICAL or Gravity.START
                            typeface = requireContext().regularTypeface()
                            // style resource that supplies selectableItemBackground
                            val a = requireContext().theme.obtainStyledAttributes(
                                2132017162,
                                intArrayOf(android.R.attr.selectableItemBackground),
                            )
                            val backgroundResId = a.getResourceId(0, 0)
                            a.recycle()
                            background = ContextCompat.getDrawable(requireContext(), backgroundResId)
                            // A button is pre-checked only when its value string equals the saved
                            // term's value.
                            isChecked = mActivity.thirdPartyFilter.selectedPolicyTerm?.value == it.value
                            text = it.name
                            // The ValueName is stored as the tag so the apply handler can read it
                            // back from the checked button.
                            tag = it
                            // A fresh id lets the radio group track which button is checked.
                            id = View.generateViewId()
                        },
                        linearLayoutParams(matchParent, wrapContent, Gravity.RIGHT),
                    )
                    // The slider moves over indexes of liabilityPropertyDamage, not amounts. With
                    // four amounts it runs from 0 to 3 in steps of 1. It starts at the index of
                    // the saved amount, or at 0 if that amount is not in the list.
                    slider.run {
                        valueFrom = 0F
                        valueTo = mActivity.thirdPartyConfig.liabilityPropertyDamage.lastIndex.toFloat()
                        value = mActivity.thirdPartyConfig.liabilityPropertyDamage.withIndex().find {
                            it.value == mActivity.thirdPartyFilter.selectedPropertyDamage
                        }?.index?.toFloat() ?: 0F
                        // The label shows the amount at the slider's index, formatted as a price.
                        setLabelFormatter { value ->
                            mActivity.thirdPartyConfig.liabilityPropertyDamage[value.toInt()].toString().formatPrice().toString()
                        }
                        stepSize = 1f
                    }
                    // The end labels show the smallest-index and largest-index amounts of the
                    // list.
                    tvLastValue.text = mActivity.thirdPartyConfig.liabilityPropertyDamage.last().formatAmount()
                    tvFirstValue.text = mActivity.thirdPartyConfig.liabilityPropertyDamage.first().formatAmount()
                }
                // Posted so the group has been measured. Each chip is half the group's width minus
                // one horizontal gap, so a 1000px group with a 16px gap gives 484px chips, two per
                // row.
                chipGroup.post {
                    mActivity.filterChipItems.forEach {
                        chipGroup.addView(
                            CustomChip(requireContext()).apply {
                                valueName = it
                            },
                            FrameLayout.LayoutParams(
                                chipGroup.measuredWidth / 2 - chipGroup.chipSpacingHorizontal,
                                56.dpToPx(),
                                Gravity.CENTER,
                            ),
                        )
                    }
                }
                slider.setupWithTextAppearance(R.style.RegularFontStyle)
                btnApply.setOnClickListener {
                    // The slider index is turned back into its amount. A checked radio button is
                    // expected here; the insurer chip may be left unchecked.
                    val checkedTerm = radioGroup.findViewById<RadioButton>(radioGroup.checkedRadioButtonId) ?: return@setOnClickListener
                    // Chip lookup returns null when no chip is checked, so null is passed on as
                    // the third argument.
                    mActivity.applyThirdPartyFilter(
                        mActivity.thirdPartyConfig.liabilityPropertyDamage[slider.value.toInt()],
                        checkedTerm.tag as ValueName,
                        chipGroup.findViewById<CustomChip>(chipGroup.checkedChipId)?.valueName,
                    )
                    // Closes only after the filter has been handed to the activity; if no term is
                    // checked, the return above keeps the sheet open.
                    this@ThirdPartyOfferFilterBottomSheet.dismiss()
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
