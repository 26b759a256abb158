/*
 * Binds the fragment_car_body_offers layout, exposing an offers list, six check boxes, an
 * empty-state container and a description text as final fields, plus the root typed as
 * LinearLayout. All views are found once in the constructor, which both inflate overloads reach
 * through bind. No variables are held, so the refresh hooks never have work to do.
 */
package ad;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import ir.mimelin.android.R;

/**
 * Binding of res/layout/fragment_car_body_offers.xml, in the form the data-binding compiler generates: one public
 * field per view with an id, looked up by that id in the inflated layout.
 */
public class FragmentCarBodyOffersBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView rvOffers;

  @NonNull
  public final CheckBox cbDiscount;

  @NonNull
  public final CheckBox cbLossOfLifeWarranty;

  @NonNull
  public final CheckBox cbDeathInsurance;

  @NonNull
  public final CheckBox cbDriverInsurance;

  @NonNull
  public final CheckBox cbMotorCaution;

  @NonNull
  public final CheckBox cbMandatoryDriverInsurance;

  @NonNull
  public final LinearLayout llEmptyState;

  @NonNull
  public final TextView tvDesc;

  public FragmentCarBodyOffersBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    super(bindingComponent, root, 0);
    // findViewById searches every descendant of root and returns null for an absent id, so the
    // layout must define each of these nine ids.
    this.rvOffers = root.findViewById(R.id.rvOffers);
    this.cbDiscount = root.findViewById(R.id.cbDiscount);
    this.cbLossOfLifeWarranty = root.findViewById(R.id.cbLossOfLifeWarranty);
    this.cbDeathInsurance = root.findViewById(R.id.cbDeathInsurance);
    this.cbDriverInsurance = root.findViewById(R.id.cbDriverInsurance);
    this.cbMotorCaution = root.findViewById(R.id.cbMotorCaution);
    this.cbMandatoryDriverInsurance = root.findViewById(R.id.cbMandatoryDriverInsurance);
    this.llEmptyState = root.findViewById(R.id.llEmptyState);
    this.tvDesc = root.findViewById(R.id.tvDesc);
  }

  @NonNull
  @Override
  public LinearLayout getRoot() {
    // ClassCastException results if the layout's top element is not a LinearLayout.
    return (LinearLayout) super.getRoot();
  }

  @NonNull
  public static FragmentCarBodyOffersBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCarBodyOffersBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params here; whether the root joins it is decided just
    // below.
    View root = inflater.inflate(R.layout.fragment_car_body_offers, parent, false);
    if (attachToParent) {
      // parent must be non-null on this branch.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCarBodyOffersBinding bind(@NonNull View view) {
    // Wraps an existing view; all nine lookups happen in the constructor.
    return new FragmentCarBodyOffersBinding(null, view);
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
    // Returning false tells the caller no variable matched the id.
    return false;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }
}
