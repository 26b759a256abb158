/*
 * Asks whether the car has had damage claims and, if it has, how many of each kind: property, life
 * and driver. setupViews reads the three counts from the draft's strings into int fields, and the
 * plus and minus buttons change those fields. saveCounts writes the counts back, with zero stored
 * as null, and then moves to the next step. A radio choice that leaves the counters hidden saves
 * at once. Otherwise the counts are saved only when the save button is pressed.
 */
package ir.mimelin.android.ui.vitrin.insurance.bime_bazaar.fragments.thirdparty

import android.os.Bundle
import android.transition.TransitionManager
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import ad.FragmentDamageCountBinding2 as FragmentDamageCountBinding
import directions.DamageCountFragmentDirections
import app.analytics.hide
import app.analytics.show
import ir.mimelin.android.R

class DamageCountFragment : BaseBindingFragment() {

    private var propertyCount = 0
    private var lifeCount = 0
    private var driverCount = 0
    private var updating = false

    lateinit var binding: FragmentDamageCountBinding

    /**
     * This tells the shared click handlers in bindCounter and updateMinusButton which of the three
     * count fields to use.
     */
    enum class DamageCountType {
        DRIVER,
        LIFE,
        PROPERTY
    }

    private fun setupViews() = binding.apply {
        updating = false
        // A missing value counts as 0. A stored string that is not an integer makes toInt throw a
        // NumberFormatException.
        propertyCount = (bimeActivity.draftStore.propertyCount ?: "0").toInt()
        lifeCount = (bimeActivity.draftStore.lifeCount ?: "0").toInt()
        driverCount = (bimeActivity.draftStore.driverCount ?: "0").toInt()
        tvProperty.text = propertyCount.toString()
        tvLife.text = lifeCount.toString()
        tvDriver.text = driverCount.toString()

        bindCounter(ivPlusProperty, ivMinusProperty, tvProperty, DamageCountType.PROPERTY)
        bindCounter(ivPlusLife, ivMinusLife, tvLife, DamageCountType.LIFE)
        bindCounter(ivPlusDriver, ivMinusDriver, tvDriver, DamageCountType.DRIVER)

        radioGroup.setOnCheckedChangeListener { _, checkedId ->
            TransitionManager.beginDelayedTransition(root)
            if (checkedId == R.id.rbYes) nsv.show() else nsv.hide()
            // RadioGroup reports -1 when nothing is checked, so saving is enabled only after one
            // option is chosen.
            saveButton.isEnabled = checkedId != -1
            // This runs after show or hide, so a choice that hides the counters saves and
            // navigates with no button press.
            if (!nsv.isVisible) saveCounts()
        }
        saveButton.setOnClickListener { saveCounts() }
        updating = false
    }

    private fun bindCounter(
        plus: ImageView,
        minus: ImageView,
        counterText: TextView,
        type: DamageCountType
    ) {
        plus.setOnClickListener {
            // The prefix increment updates the field and returns the new value for the label.
            // There is no upper limit.
            val newValue = when (type) {
                DamageCountType.PROPERTY -> ++propertyCount
                DamageCountType.LIFE -> ++lifeCount
                DamageCountType.DRIVER -> ++driverCount
            }
            counterText.text = newValue.toString()
            updateMinusButton(minus, type)
        }
        minus.setOnClickListener {
            val newValue = when (type) {
                // At 0 the count is returned unchanged, so it never goes below zero.
                DamageCountType.PROPERTY -> if (propertyCount > 0) --propertyCount else propertyCount
                DamageCountType.LIFE -> if (lifeCount > 0) --lifeCount else lifeCount
                DamageCountType.DRIVER -> if (driverCount > 0) --driverCount else driverCount
            }
            counterText.text = newValue.toString()
            updateMinusButton(minus, type)
        }
    }

    /**
     * This is called only after a click, so until then the minus icon is the one set in the
     * layout.
     */
    private fun updateMinusButton(minus: ImageView, type: DamageCountType) {
        val isEmpty = when (type) {
            DamageCountType.PROPERTY -> propertyCount == 0
            DamageCountType.LIFE -> lifeCount == 0
            DamageCountType.DRIVER -> driverCount == 0
        }
        minus.setImageDrawable(
            ContextCompat.getDrawable(
                requireContext(),
                if (isEmpty) R.drawable.circle_gray_light_selector else R.drawable.circle_purple_700_selector,
            )
        )
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): FrameLayout {
        binding = FragmentDamageCountBinding.inflate(layoutInflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // This must run after onCreateView, because setupViews uses the lateinit binding.
        setupViews()
    }

    private fun saveCounts() {
        // A count of 0 is stored as null, and setupViews reads null back as 0. For example,
        // driverCount 2 is stored as "2" and 0 is stored as null.
        bimeActivity.draftStore.driverCount = if (driverCount != 0) driverCount.toString() else null
        bimeActivity.draftStore.propertyCount =
            if (propertyCount != 0) propertyCount.toString() else null
        bimeActivity.draftStore.lifeCount = if (lifeCount != 0) lifeCount.toString() else null
        bimeActivity.navigate(DamageCountFragmentDirections.actionNext())
    }
}
