package ir.mimelin.android.ui.vitrin.insurance.bime_bazaar.fragments.thirdparty

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import androidx.navigation.fragment.findNavController
import app.analytics.CardUtils
import com.google.android.material.button.MaterialButton
import ir.mimelin.android.R

/**
 * The third-party offers for the answers given (the host loads them before opening this screen):
 * one row per offer (insurer and price), a tap reviews it; the filter button opens
 * [ThirdPartyOfferFilterBottomSheet], whose choices reload the list.
 */
class ThirdPartyOffersFragment : BaseBindingFragment() {

    private lateinit var list: LinearLayout

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val ctx = inflater.context
        list = LinearLayout(ctx).apply { orientation = LinearLayout.VERTICAL }
        return ScrollView(ctx).apply {
            addView(LinearLayout(ctx).apply {
                orientation = LinearLayout.VERTICAL
                addView(MaterialButton(ctx).apply {
                    setText(R.string.filter)
                    setOnClickListener { ThirdPartyOfferFilterBottomSheet().show(childFragmentManager, "filter") }
                })
                addView(list)
            })
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        showOffers()
    }

    /** Shows the host's current offers, or that there are none. */
    fun showOffers() {
        if (!::list.isInitialized) return
        list.removeAllViews()
        val pad = (16 * resources.displayMetrics.density).toInt()
        val offers = bimeActivity.thirdPartyOffers?.data.orEmpty()
        if (offers.isEmpty()) {
            list.addView(TextView(requireContext()).apply {
                setText(R.string.no_insurance_offers)
                setPadding(pad, pad, pad, pad)
            })
        }
        offers.forEach { offer ->
            list.addView(TextView(requireContext()).apply {
                text = "${offer.providerId.orEmpty()} - ${CardUtils.formatAmount(offer.postPrice ?: 0)}"
                setPadding(pad, pad / 2, pad, pad / 2)
                setOnClickListener {
                    bimeActivity.selectedThirdPartyOffer = offer
                    findNavController().navigate(R.id.action_thirdPartyOffersFragment_to_offerReviewFragment)
                }
            })
        }
    }
}
