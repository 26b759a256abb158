/*
 * Lists car-body insurance offers and lets the user change optional covers that feed back into the
 * offer query. Offers, optional covers and the selected offer all live on bimeActivity: the
 * fragment reads rows from getOffers(), writes cover choices into optionalCovers and then calls
 * refreshOffers with itself as listener. Two covers are picked from a single-choice dialog and
 * four are plain checkbox toggles. Choosing an offer stores it in bimeActivity.selectedOffer
 * before navigating, so the review screen can rely on that field.
 */
package ir.mimelin.android.ui.vitrin.insurance.bime_bazaar.fragments.carbody

import ad.ItemCarBodyOfferBinding as CarBodyOfferItemBinding
import ad.FragmentCarBodyOffersBinding as CarBodyOffersBinding
import android.app.AlertDialog
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.transition.TransitionManager
import ir.mimelin.android.ui.vitrin.insurance.bime_bazaar.fragments.thirdparty.BaseBindingFragment
import ok.OfferSelectionListener
import ok.Operator
import app.analytics.hide
import app.analytics.show
import carbodyoffers.BimeCarBodyOffersResponse

class CarBodyOffersFragment : BaseBindingFragment(), OfferSelectionListener {

  /**
   * The offer has to be stored first because the navigation action carries no arguments.
   */
  override fun onOfferSelected(offer: BimeCarBodyOffersResponse.CarBodyOfferData) {
    bimeActivity.selectedOffer = offer
    navigateToReview()
  }

  private lateinit var binding: CarBodyOffersBinding
  /**
   * Both cover dialogs share this field. Each click listener reassigns it right after show(), and
   * the selection callback dismisses whichever dialog is current.
   */
  private lateinit var coverPriceFluctuationDialog: AlertDialog

  override fun navigateToReview() {
    findNavController().navigate(Operator.actionCarBodyOffersFragmentToCarBodyOfferReviewFragment())
  }

  /**
   * The adapter keeps the list reference it was built with, so notifyDataSetChanged only shows
   * changes made to that same list.
   */
  private inner class OffersAdapter(private val offers: List<BimeCarBodyOffersResponse.CarBodyOfferData>) :
    RecyclerView.Adapter<OffersAdapter.OfferViewHolder>() {

    inner class OfferViewHolder(val binding: CarBodyOfferItemBinding) :
      RecyclerView.ViewHolder(binding.root)

    /**
     * Holders are recycled, so every row starts reset: discount views hidden, detail panel
     * collapsed and arrow at 0 degrees. Views are then shown only if this offer needs them.
     */
    override fun onBindViewHolder(holder: OfferViewHolder, position: Int) = with(holder.binding) {
      this.offer = offers[position]
      this.optionalCovers = bimeActivity.optionalCovers
      this.tvDiscount.hide()
      this.tvDiscountTitle.hide()
      this.tvDiscountValue.hide()
      /**
       * Integer division truncates the percentage. For example, discountAmount 15 and finalPrice
       * 70 give 1500 / 85 = 17 %. A null amount counts as 0 and a null final price as 1, so both
       * null show 0 %.
       */
      if (this.offer?.hasDiscount() == true) {
        this.tvDiscount.show()
        this.tvDiscountTitle.show()
        this.tvDiscountValue.show()
        // discount as a percentage of the price before the discount
        this.tvDiscount.text =
          "${(offers[position].discountAmount ?: 0) * 100 / ((offers[position].finalPrice ?: 1) + (offers[position].discountAmount ?: 0))} %"
      }
      this.clickHandler = this@CarBodyOffersFragment
      /**
       * Applies the offer, optionalCovers and clickHandler bindings now instead of on the next
       * frame.
       */
      this.executePendingBindings()
      this.linear.hide()
      this.ivExpand.rotation = 0f
      /**
       * Each tap turns the arrow 180 degrees and toggles the details panel, animating the list's
       * layout change.
       */
      this.ivExpand.setOnClickListener {
        TransitionManager.beginDelayedTransition(binding.rvOffers)
        this.ivExpand.rotation = this.ivExpand.rotation + 180
        if (this.linear.visibility == View.VISIBLE) this.linear.hide() else this.linear.show()
      }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): OfferViewHolder {
      val inflater = parent.context
        .getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
      val layoutInflater = CarBodyOfferItemBinding.inflate(inflater, parent, false)
      return OfferViewHolder(layoutInflater)
    }

    override fun getItemCount() = offers.size
  }

  private fun setupViews() = with(binding) {
    rvOffers.setLayoutManager(LinearLayoutManager(requireContext(), RecyclerView.VERTICAL, false))
    rvOffers.setAdapter(OffersAdapter(bimeActivity.getOffers()))
    cbDiscount.setText(getString(2131953002, ""))
    cbLossOfLifeWarranty.setText(getString(2131952023, ""))
    // A click toggles the checkbox by itself, so the dialog callback sets isChecked again from the
    // chosen value.
    cbDiscount.setOnClickListener {
      val builder = CoverItemListDialogView(requireContext()) { selectedItem ->
        coverPriceFluctuationDialog.dismiss()
        // A changed value is saved and triggers refreshOffers, while picking the same value skips
        // the reload. "0" unchecks the box and clears the label, and any other value shows as, for
        // example, "10 %". A null selection or value restores the check state from the stored
        // discount.
        selectedItem?.value?.let { discount ->
          //handle deselect
          if (discount != bimeActivity.optionalCovers.discount) {
            bimeActivity.optionalCovers.discount = discount
            bimeActivity.refreshOffers(null, this@CarBodyOffersFragment)
          }
          if (discount != "0") {
            cbDiscount.text = getString(2131953002, "$discount %")
            cbDiscount.isChecked = true
          } else {
            cbDiscount.text = getString(2131953002, "")
            cbDiscount.isChecked = false
          }
        } ?: run {
          cbDiscount.isChecked =
            bimeActivity.optionalCovers.discount != null && bimeActivity.optionalCovers.discount != "0"
        }

      }
      coverPriceFluctuationDialog =
        AlertDialog.Builder(requireContext())
          .setCancelable(false)
          .setView(builder)
          .show()
      // Items are set after show(). The callback can fire only on a pick, and by then the field
      // above already holds this dialog.
      builder.setItems(bimeActivity.getDiscountItems())
    }

    // Follows the same flow as the discount dialog, but for lossOfLifeWarranty and with fixed
    // title and subtitle text.
    cbLossOfLifeWarranty.setOnClickListener {
      val builder = CoverItemListDialogView(requireContext()) { selectedItem ->
        coverPriceFluctuationDialog.dismiss()
        selectedItem?.value?.let { lol ->
          //handle deselect
          if (lol != bimeActivity.optionalCovers.lossOfLifeWarranty) {
            bimeActivity.optionalCovers.lossOfLifeWarranty = lol
            bimeActivity.refreshOffers(null, this@CarBodyOffersFragment)
          }
          if (lol != "0") {
            cbLossOfLifeWarranty.text =
              getString(2131952023, "$lol %")
            cbLossOfLifeWarranty.isChecked = true
          } else {
            cbLossOfLifeWarranty.text =
              getString(2131952023, "")
            cbLossOfLifeWarranty.isChecked = false
          }
        } ?: run {
          cbLossOfLifeWarranty.isChecked =
            bimeActivity.optionalCovers.lossOfLifeWarranty != null && bimeActivity.optionalCovers.lossOfLifeWarranty != "0"
        }
      }
      builder.tvTitle.text = "\u0633\u0631\u0642\u062a \u062f\u0631\u062c\u0627 \u0642\u0637\u0639\u0627\u062a"
      builder.tvSubTitle.text = "\u067e\u0648\u0634\u0634 \u062c\u0647\u062a \u062c\u0628\u0631\u0627\u0646 \u062e\u0633\u0627\u0631\u062a \u0646\u0627\u0634\u06cc \u0627\u0632 \u0633\u0631\u0642\u062a \u0644\u0648\u0627\u0632\u0645 \u062e\u0648\u062f\u0631\u0648"
      coverPriceFluctuationDialog =
        AlertDialog.Builder(requireContext())
          .setCancelable(false)
          .setView(builder)
          .show()
      builder.setItems(bimeActivity.getlossOfLifeWarrantyItems())
    }

    if (bimeActivity.getOffers().isEmpty()) {
      llEmptyState.show()
      tvDesc.setText(2131952846)
    } else {
      llEmptyState.hide()
    }


    // These four toggles write their flag straight into optionalCovers with no equality check, so
    // every change makes one refreshOffers call.
    cbDeathInsurance.setOnCheckedChangeListener { buttonView, isChecked ->
      bimeActivity.optionalCovers.deathInsurance = isChecked
      bimeActivity.refreshOffers(listener = this@CarBodyOffersFragment)
    }

    cbDriverInsurance.setOnCheckedChangeListener { buttonView, isChecked ->
      bimeActivity.optionalCovers.driverInsurance = isChecked
      bimeActivity.refreshOffers(listener = this@CarBodyOffersFragment)
    }

    cbMotorCaution.setOnCheckedChangeListener { buttonView, isChecked ->
      bimeActivity.optionalCovers.motorCaution = isChecked
      bimeActivity.refreshOffers(listener = this@CarBodyOffersFragment)
    }

    cbMandatoryDriverInsurance.setOnCheckedChangeListener { buttonView, isChecked ->
      bimeActivity.optionalCovers.mandatoryDriverInsurance = isChecked
      bimeActivity.refreshOffers(listener = this@CarBodyOffersFragment)
    }

  }

  /**
   * Redraws all rows and re-evaluates the empty state from the current getOffers() result.
   */
  fun refreshEmptyState() = with(binding) {
    rvOffers.adapter?.notifyDataSetChanged()
    if (bimeActivity.getOffers().isEmpty()) {
      llEmptyState.show()
      tvDesc.setText(2131952846)
    } else {
      llEmptyState.hide()
    }
  }

  override fun onCreateView(
    inflater: LayoutInflater,
    container: ViewGroup?,
    savedInstanceState: Bundle?
  ): View {
    binding = CarBodyOffersBinding.inflate(inflater, container, false)
    return binding.root
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    setupViews()
  }
}
