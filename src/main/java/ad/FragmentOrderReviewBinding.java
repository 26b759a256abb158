/*
 * Shows an insurance order summary. It keeps a draft request and an offer, and writes the car
 * title, car usage name, provider id and formatted price into four TextViews. Setting either value
 * only records it and raises a dirty flag. The texts change when executeBindings runs, which
 * executePendingBindings does only while hasPendingBindings reports that flag, so callers set the
 * request and offer first and then call executePendingBindings.
 */
package ad;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import com.google.android.material.button.MaterialButton;
import thirdpartyinsurance.InsuranceDraftStore;
import thirdpartyinsurance.InsuranceOfferData;
import ir.mimelin.android.R;
import android.widget.TextView;
import app.analytics.CardUtils;

/**
 * Binding of res/layout/fragment_order_review.xml, in the form the data-binding compiler generates: one public
 * field per view with an id, looked up by that id in the inflated layout.
 */
public class FragmentOrderReviewBinding extends ViewDataBinding {
  @Nullable
  protected InsuranceDraftStore mRequest;

  @Nullable
  protected InsuranceOfferData mOffer;

  @NonNull
  public final MaterialButton continueButton;

  @NonNull
  public final TextView carText;

  @NonNull
  public final TextView usageText;

  @NonNull
  public final TextView insurerText;

  @NonNull
  public final TextView priceText;

  /**
   * True from the time a setter runs until executeBindings runs. It starts false, so a new binding
   * reports nothing pending and the views keep their layout text.
   */
  private boolean mDirty;

  public FragmentOrderReviewBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    super(bindingComponent, root, 0);
    this.carText = root.findViewById(R.id.carText);
    this.usageText = root.findViewById(R.id.usageText);
    this.insurerText = root.findViewById(R.id.insurerText);
    this.priceText = root.findViewById(R.id.priceText);
    this.continueButton = root.findViewById(R.id.continueButton);
  }

  public void setRequest(@Nullable InsuranceDraftStore request) {
    this.mRequest = request;
    // Marks the views stale but schedules nothing. A later executePendingBindings call is still
    // needed to show the new value.
    mDirty = true;
  }

  @Nullable
  public InsuranceDraftStore getRequest() {
    return mRequest;
  }

  public void setOffer(@Nullable InsuranceOfferData offer) {
    this.mOffer = offer;
    mDirty = true;
  }

  @Nullable
  public InsuranceOfferData getOffer() {
    return mOffer;
  }

  @NonNull
  public static FragmentOrderReviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentOrderReviewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_order_review, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentOrderReviewBinding bind(@NonNull View view) {
    return new FragmentOrderReviewBinding(null, view);
  }

  @Override
  protected void executeBindings() {
    // Cleared first, so hasPendingBindings reports false once this run starts.
    mDirty = false;
    carText.setText(mRequest == null ? "" : mRequest.carTitle());
    // Either the request or its car usage may be null. In both cases the view shows an empty
    // string instead of dereferencing null.
    usageText.setText(mRequest == null || mRequest.getCarUsage() == null ? "" : mRequest.getCarUsage().getName());
    insurerText.setText(mOffer == null ? "" : mOffer.getProviderId());
    // With no offer the price text is empty. Otherwise getPostPrice is passed through
    // CardUtils.formatPrice.
    priceText.setText(mOffer == null ? "" : CardUtils.INSTANCE.formatPrice(mOffer.getPostPrice()));
  }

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
