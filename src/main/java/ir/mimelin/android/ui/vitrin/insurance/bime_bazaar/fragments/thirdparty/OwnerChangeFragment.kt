/*
 * Yes/no step asking whether the vehicle had a plate change, shown above an explanatory notice.
 * Picking an option stores it in the draft store and opens the insurance-company screen.
 * Cancelling opens the same screen without storing a choice.
 */
package ir.mimelin.android.ui.vitrin.insurance.bime_bazaar.fragments.thirdparty

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.View
import androidx.navigation.fragment.findNavController
import directions.OwnerChangeDirections
import ir.mimelin.android.R
import ir.mimelin.android.data.model.api.insurance.bime_bazaar.common.ValueName
import app.analytics.show

/**
 * Chooses whether the vehicle ownership changed.
 */
class OwnerChangeFragment : BaseSelectFragment() {

    override val titleRes: Int = R.string.desc_did_the_car_owner_change_select

    override val columnCount: Int = 1

    override val onCancel: () -> Unit = { navigateToInsuranceCompany() }

    override val itemSelectListener: (ValueName) -> Unit = { valueName ->
        // store the user's choice in the request
        bimeActivity.draftStore.setOwnerChange(valueName)
        navigateToInsuranceCompany()
    }

    /**
     * Two fixed options whose values, "with_policy" and "ownership_change", are what gets stored.
     * The Persian labels answer no and yes to a plate change, with a zero-width non-joiner inside
     * the words.
     */
    override val items: ArrayList<ValueName>
        get() = arrayListOf(
            ValueName("with_policy", "خیر، تعویض پلاک نداشته\u200cام"),
            ValueName("ownership_change", "بله تعویض پلاک داشته\u200cام"),
        )

    fun navigateToInsuranceCompany() {
        findNavController().navigate(
            OwnerChangeDirections.actionToInsuranceCompany()
        )
    }

    @SuppressLint("SetTextI18n")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Shows the description view with a literal Persian notice, which is why SetTextI18n is
        // suppressed. The notice says third-party discounts transfer after an ownership change
        // only with a transfer endorsement or between first-degree relatives.
        getDescriptionView().show()
        getDescriptionView().text =
            "طبق آخرین بخشنامه بیمه مرکزی، در صورت تغییر مالکیت در مدت بیمه\u200cنامه قبلی تنها در شرایط زیر امکان انتقال تخفیفات بیمه شخص ثالث وجود دارد:\n" +
                    "۱. مالک جدید، الحاقیه انتقال تخفیف داشته باشد.\n" +
                    "۲. تغییر مالکیت بین بستگان درجه اول (پدر، مادر، همسر و فرزند) رخ داده باشد."
    }
}
