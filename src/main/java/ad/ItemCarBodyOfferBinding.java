/*
 * Inflates item_car_body_offer, keeps seven of its views, and shows one car body offer in them:
 * setOffer stores the offer and marks the binding dirty, and executeBindings writes its final
 * price and discount amount, each passed through CardUtils.formatPrice, plus the company name into
 * three text views. A click anywhere on the root passes the stored offer to the stored
 * OfferSelectionListener. setOptionalCovers and setClickHandler only store their values and leave
 * the dirty flag alone.
 */
package ad;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import carbodyoffer.CarBodyOfferRequest;
import carbodyoffers.BimeCarBodyOffersResponse;
import ok.OfferSelectionListener;
import ir.mimelin.android.R;
import app.analytics.CardUtils;

/**
 * Binding of res/layout/item_car_body_offer.xml, in the form the data-binding compiler generates: one public
 * field per view with an id, looked up by that id in the inflated layout.
 */
public class ItemCarBodyOfferBinding extends ViewDataBinding {
  @NonNull
  public final TextView tvDiscount;

  @NonNull
  public final TextView tvDiscountTitle;

  @NonNull
  public final TextView tvDiscountValue;

  @NonNull
  public final LinearLayout linear;

  @NonNull
  public final ImageView ivExpand;

  @Nullable
  protected BimeCarBodyOffersResponse.CarBodyOfferData mOffer;

  @Nullable
  protected CarBodyOfferRequest mOptionalCovers;

  @Nullable
  protected OfferSelectionListener mClickHandler;

  @NonNull
  public final TextView tvPrice;

  @NonNull
  public final TextView tvCompany;

  /**
   * Set by setOffer and cleared at the start of executeBindings; hasPendingBindings reports it, so
   * only a new offer makes a refresh pending.
   */
  private boolean mDirty;

  public ItemCarBodyOfferBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    super(bindingComponent, root, 0);
    this.tvPrice = root.findViewById(R.id.tvPrice);
    this.tvCompany = root.findViewById(R.id.tvCompany);
    this.tvDiscount = root.findViewById(R.id.tvDiscount);
    this.tvDiscountTitle = root.findViewById(R.id.tvDiscountTitle);
    this.tvDiscountValue = root.findViewById(R.id.tvDiscountValue);
    this.linear = root.findViewById(R.id.linear);
    this.ivExpand = root.findViewById(R.id.ivExpand);
    // The row's click hands the bound offer to the bound click handler.
    root.setOnClickListener(v -> {
      // Both must be non-null, so a click before setOffer or setClickHandler does nothing; because
      // the fields are read on each click, a handler or offer set later takes effect without
      // rebinding.
      if (mClickHandler != null && mOffer != null) mClickHandler.onOfferSelected(mOffer);
    });
  }

  public void setOffer(@Nullable BimeCarBodyOffersResponse.CarBodyOfferData offer) {
    this.mOffer = offer;
    // Only marks the views stale; they change when executePendingBindings runs executeBindings,
    // because hasPendingBindings now returns true.
    mDirty = true;
  }

  @Nullable
  public BimeCarBodyOffersResponse.CarBodyOfferData getOffer() {
    return mOffer;
  }

  public void setOptionalCovers(@Nullable CarBodyOfferRequest optionalCovers) {
    this.mOptionalCovers = optionalCovers;
  }

  @Nullable
  public CarBodyOfferRequest getOptionalCovers() {
    return mOptionalCovers;
  }

  public void setClickHandler(@Nullable OfferSelectionListener clickHandler) {
    // Does not set mDirty, since no view text depends on the handler; the click lambda reads it
    // directly.
    this.mClickHandler = clickHandler;
  }

  @Nullable
  public OfferSelectionListener getClickHandler() {
    return mClickHandler;
  }

  @NonNull
  public static ItemCarBodyOfferBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCarBodyOfferBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_car_body_offer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCarBodyOfferBinding bind(@NonNull View view) {
    return new ItemCarBodyOfferBinding(null, view);
  }

  @Override
  protected void executeBindings() {
    // Cleared first so hasPendingBindings is false once the texts are written.
    mDirty = false;
    // A null offer blanks all three texts; for example setOffer(null) followed by
    // executePendingBindings shows an empty price, company and discount value.
    tvPrice.setText(mOffer == null ? "" : CardUtils.INSTANCE.formatPrice(mOffer.getFinalPrice()));
    tvCompany.setText(mOffer == null ? "" : mOffer.getCompanyName());
    tvDiscountValue.setText(mOffer == null ? "" : CardUtils.INSTANCE.formatPrice(mOffer.getDiscountAmount()));
  }

  /**
   * Leaves mDirty unchanged, so it does not by itself cause executeBindings to run.
   */
  @Override
  public void invalidateAll() {
  }

  @Override
  public boolean hasPendingBindings() {
    return mDirty;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    return false;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }
}
