/*
 * Exposes five views of the delivery-time layout as fields filled once by id, among them a day
 * RadioGroup, a ChipGroup and a continue button. inflate creates the root, may attach it, and
 * passes it to bind. bind runs the constructor with no DataBindingComponent.
 */
package ad;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.chip.ChipGroup;
import androidx.core.widget.NestedScrollView;
import ir.mimelin.android.R;

/**
 * Binding of res/layout/fragment_delivery_time.xml, in the form the data-binding compiler generates: one public
 * field per view with an id, looked up by that id in the inflated layout.
 */
public class FragmentDeliveryTimeBinding2 extends ViewDataBinding {
  @NonNull
  public final View line1;

  @NonNull
  public final RadioGroup rgDays;

  @NonNull
  public final ChipGroup chipGroup;

  @NonNull
  public final TextView tvDeliveryTime;

  @NonNull
  public final MaterialButton continueButton;

  public FragmentDeliveryTimeBinding2(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    super(bindingComponent, root, 0);
    this.line1 = root.findViewById(R.id.line1);
    this.rgDays = root.findViewById(R.id.rgDays);
    this.chipGroup = root.findViewById(R.id.chipGroup);
    this.tvDeliveryTime = root.findViewById(R.id.tvDeliveryTime);
    this.continueButton = root.findViewById(R.id.continueButton);
  }

  @NonNull
  @Override
  public NestedScrollView getRoot() {
    // Narrows the root to NestedScrollView. It throws ClassCastException if the inflated layout
    // starts with another view type.
    return (NestedScrollView) super.getRoot();
  }

  @NonNull
  public static FragmentDeliveryTimeBinding2 inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDeliveryTimeBinding2 inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout parameters during inflation. The add happens manually
    // below, so a true flag with a null parent throws NullPointerException.
    View root = inflater.inflate(R.layout.fragment_delivery_time, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDeliveryTimeBinding2 bind(@NonNull View view) {
    return new FragmentDeliveryTimeBinding2(null, view);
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
    // Returns false for every id, which tells the caller that no layout variable is accepted.
    return false;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }
}
