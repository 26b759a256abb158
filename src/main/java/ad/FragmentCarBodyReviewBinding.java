/*
 * Binds the fragment_car_body_review layout, showing a car offer request and a chosen offer in
 * four text views beside a continue button. setInfos and setResponse store their nullable values
 * and raise mDirty. executeBindings then clears the flag and writes the car title and usage from
 * the request, and the insurer name and formatted final price from the offer. hasPendingBindings
 * exposes the flag, so executePendingBindings skips the pass until a setter has run.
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
import carbodyoffer.CarBodyOfferRequest;
import carbodyoffers.BimeCarBodyOffersResponse;
import ir.mimelin.android.R;
import android.widget.TextView;
import app.analytics.CardUtils;

/**
 * Binding of res/layout/fragment_car_body_review.xml, in the form the data-binding compiler generates: one public
 * field per view with an id, looked up by that id in the inflated layout.
 */
public class FragmentCarBodyReviewBinding extends ViewDataBinding {
  @Nullable
  protected CarBodyOfferRequest mInfos;

  @Nullable
  protected BimeCarBodyOffersResponse.CarBodyOfferData mResponse;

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
   * Raised by either setter and cleared by executeBindings; invalidateAll leaves it unchanged.
   */
  private boolean mDirty;

  public FragmentCarBodyReviewBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    super(bindingComponent, root, 0);
    this.carText = root.findViewById(R.id.carText);
    this.usageText = root.findViewById(R.id.usageText);
    this.insurerText = root.findViewById(R.id.insurerText);
    this.priceText = root.findViewById(R.id.priceText);
    this.continueButton = root.findViewById(R.id.continueButton);
  }

  public void setInfos(@Nullable CarBodyOfferRequest infos) {
    this.mInfos = infos;
    // Only marks the texts stale; the views keep their old text until executeBindings runs.
    mDirty = true;
  }

  @Nullable
  public CarBodyOfferRequest getInfos() {
    return mInfos;
  }

  public void setResponse(@Nullable BimeCarBodyOffersResponse.CarBodyOfferData response) {
    this.mResponse = response;
    mDirty = true;
  }

  @Nullable
  public BimeCarBodyOffersResponse.CarBodyOfferData getResponse() {
    return mResponse;
  }

  @NonNull
  public static FragmentCarBodyReviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCarBodyReviewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_car_body_review, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCarBodyReviewBinding bind(@NonNull View view) {
    return new FragmentCarBodyReviewBinding(null, view);
  }

  @Override
  protected void executeBindings() {
    mDirty = false;
    carText.setText(mInfos == null ? "" : mInfos.carTitle());
    // Both the request and its usage may be null, and either case gives an empty text. For
    // example, a request with no usage shows a blank usage line while carText still shows its
    // title.
    usageText.setText(mInfos == null || mInfos.getUsage() == null ? "" : mInfos.getUsage().getName());
    insurerText.setText(mResponse == null ? "" : mResponse.getCompanyName());
    // A null offer blanks both insurer and price; otherwise the final price is shown through
    // CardUtils.formatPrice.
    priceText.setText(mResponse == null ? "" : CardUtils.INSTANCE.formatPrice(mResponse.getFinalPrice()));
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
    // Variables come only through the typed setters; the id-based path accepts none.
    return false;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }
}
