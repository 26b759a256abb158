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

  public FragmentCarBodyReviewBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    super(bindingComponent, root, 0);
    this.continueButton = root.findViewById(R.id.continueButton);
  }

  public void setInfos(@Nullable CarBodyOfferRequest infos) {
    this.mInfos = infos;
  }

  @Nullable
  public CarBodyOfferRequest getInfos() {
    return mInfos;
  }

  public void setResponse(@Nullable BimeCarBodyOffersResponse.CarBodyOfferData response) {
    this.mResponse = response;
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
  }

  @Override
  public void invalidateAll() {
  }

  @Override
  public boolean hasPendingBindings() {
    return false;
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
