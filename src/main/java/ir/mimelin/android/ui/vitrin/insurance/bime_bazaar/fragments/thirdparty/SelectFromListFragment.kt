/*
 * Base fragment that fills one text field from either a date picker or a bottom-sheet list, chosen
 * by isDateMode. Subclasses supply the text resources, icon, items, date bounds and callbacks. The
 * picker opens as soon as the view is created and again on each tap of the select button. Each
 * pick writes the field, enables the action button and calls the matching listener.
 */
package ir.mimelin.android.ui.vitrin.insurance.bime_bazaar.fragments.thirdparty

import ad.FragmentSelectFromListBinding as SelectFromListBinding
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.Keep
import androidx.core.content.ContextCompat
import ir.mimelin.android.R
import ir.mimelin.android.ui.useful.SelectItemBottomSheet
import selection.SelectableItem
import vl.DatePickerDialog

abstract class SelectFromListFragment<T : SelectableItem> : BaseBindingFragment() {

    /**
     * String resource ids, resolved with getString once the view exists.
     */
    abstract val titleRes: Int
    abstract val iconRes: Int?
    abstract val hintRes: Int
    abstract val secondHintRes: Int
    /**
     * When null, the list dialog falls back to R.string.select as its title.
     */
    open val dialogTitleRes: Int? = null
    /**
     * Positions reported by the list dialog index straight into this list, so its order must match
     * what was passed to setItems.
     */
    abstract val items: ArrayList<T>
    abstract val isDateMode: Boolean
    abstract val itemSelectListener: ((T) -> Unit)?
    abstract val dateChangeListener: ((Int, Int, Int) -> Unit)?

    abstract val cancelAction: () -> Unit

    /**
     * Only read in date mode; if it is null there, showSelector opens nothing.
     */
    abstract val dateInfo: DateInfo?

    lateinit var binding: SelectFromListBinding
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        binding = SelectFromListBinding.inflate(layoutInflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.tvTitle.text = getString(titleRes)
        binding.etValue.hint = getString(hintRes)
        binding.inputLayout.hint = getString(secondHintRes)
        // The icon, if any, goes on the start side of the field; with no icon the field's
        // drawables are left untouched.
        iconRes?.let {
            binding.etValue.setCompoundDrawablesWithIntrinsicBounds(
                ContextCompat.getDrawable(requireContext(), it)?.apply {
                    setBounds(0, 0, 0, 0)
                },
                null,
                null,
                null,
            )
        }
        binding.btnSelect.setOnClickListener {
            showSelector()
        }
        binding.btnAction.setOnClickListener {
            cancelAction.invoke()
        }
        // Opens the picker right away so the user can choose without tapping first.
        showSelector()
    }

    /**
     * Returns null only when date mode is on and dateInfo is null (nothing shown); otherwise Unit
     * after a dialog is shown.
     */
    fun showSelector(): Unit? {
        if (isDateMode) {
            val date = dateInfo ?: return null
            DatePickerDialog.show(
                requireContext(),
                getString(secondHintRes),
                maxYear = date.maxYear,
                minYear = date.minYear,
                year = date.initYear,
                month = date.initMonth,
                day = date.initDay,
            ) {
                // The callback can deliver null, and that case changes nothing, leaving the field
                // and listeners untouched.
                it?.run {
                    binding.btnAction.isEnabled = true
                    // Shown in day-month-year order, while the listener receives year, month, day.
                    binding.etValue.setText("$day-$month-$year")
                    dateChangeListener?.invoke(year, month, day)
                }
            }
        } else {
            // The sheet gets the same items list that onItemSelected indexes below.
            SelectItemBottomSheet(requireActivity(), -1).setTitle(getString(dialogTitleRes ?: R.string.select))
                .setListItemDirection(false).setOnItemSelectedListener(object : SelectItemBottomSheet.OnItemSelectedListener {
                    override fun onItemSelected(itemPosition: Int, code: Int) {
                        binding.btnAction.isEnabled = true
                        // itemPosition is a position in items; a position outside it throws here.
                        val item = items[itemPosition]
                        binding.etValue.setText(item.getTitle())
                        itemSelectListener?.invoke(item)
                    }
                }).setItems(items).show()
        }
        return Unit
    }

    /**
     * Holds the year range and the date the picker first shows; the fields go to
     * DatePickerDialog.show by name.
     */
    @Keep
    data class DateInfo(
        val maxYear: Int,
        val minYear: Int,
        val initYear: Int,
        val initMonth: Int,
        val initDay: Int,
    )
}
