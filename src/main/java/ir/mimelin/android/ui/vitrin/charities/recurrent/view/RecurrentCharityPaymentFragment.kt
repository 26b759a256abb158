/*
 * Builds its screen in code: a toolbar titled with the charity text, whose back arrow goes through
 * the activity's back dispatcher, above a vertical list in a scroll view. setUp loads the
 * recurrent payments through the data manager of the shared CharityViewModel and adds one text row
 * per payment.
 */
package ir.mimelin.android.ui.vitrin.charities.recurrent.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import app.analytics.CardUtils
import app.binding.toolbarUi
import app.network.ApiResult
import app.network.safeApiCall
import ir.mimelin.android.R
import ir.mimelin.android.ui.base.view.BaseFragment
import ir.mimelin.android.ui.vitrin.charities.viewModel.CharityViewModel
import kotlinx.coroutines.launch

/**
 * My charities: the user's recurrent charity payments, each with what it goes to and its amount
 * (Toman) and period.
 */
class RecurrentCharityPaymentFragment : BaseFragment() {

    /**
     * Scoped to the activity, so other fragments of the same activity share this instance.
     */
    private val viewModel: CharityViewModel by activityViewModels()
    /**
     * Assigned in onCreateView; setUp fills it, so setUp must run after the view is created.
     */
    private lateinit var items: LinearLayout

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val ctx = requireContext()
        items = LinearLayout(ctx).apply { orientation = LinearLayout.VERTICAL }
        return ScrollView(ctx).apply {
            addView(LinearLayout(ctx).apply {
                orientation = LinearLayout.VERTICAL
                addView(ctx.toolbarUi(R.string.charity_msg_my_charities) { requireActivity().onBackPressedDispatcher.onBackPressed() }.root)
                addView(items)
            })
        }
    }

    override fun setUp(view: View) {
        lifecycleScope.launch {
            val result = safeApiCall(view = this@RecurrentCharityPaymentFragment) {
                CharityViewModel.apiManagerOf(viewModel).getRecurrentPayments()
            }
            // Rows are added only on success with non-null data, and each call appends to what
            // items already holds.
            if (result is ApiResult.Success) result.value.data?.forEach { payment ->
                items.addView(TextView(requireContext()).apply {
                    // The price is divided by ten before formatting, so 150000 is formatted as
                    // 15000 and followed by the toman text; a null price shows as 0.
                    val amount = CardUtils.formatPrice((payment.price ?: 0) / 10) + " " + getString(R.string.toman)
                    // A null title or period is dropped, so a row reads title - amount - period,
                    // or only the parts present.
                    text = listOfNotNull(payment.detail?.product?.title, amount, periodOf(payment.iconRes)).joinToString(" - ")
                    // 12 dp in pixels: at density 2.0 this is 24.
                    val padding = (12 * resources.displayMetrics.density).toInt()
                    setPadding(padding, padding, padding, padding)
                })
            }
        }
    }

    /**
     * Only 1, 7 and 30 have text; any other value, or null, yields null and leaves the period out
     * of the row.
     */
    private fun periodOf(days: Int?): String? = when (days) {
        1 -> getString(R.string.every_day)
        7 -> getString(R.string.every_seven_days)
        30 -> getString(R.string.every_thirty_days)
        else -> null
    }
}
