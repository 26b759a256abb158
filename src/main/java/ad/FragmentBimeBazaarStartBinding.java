/*
 * Binds the fragment_bime_bazaar_start layout and exposes its three buttons as final fields found
 * once when the binding is built. Both inflation and bind go through the constructor. There are no
 * variables, so the binding's refresh hooks do nothing.
 */
package ad;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import ir.mimelin.android.R;
import com.google.android.material.button.MaterialButton;

/**
 * Binding of res/layout/fragment_bime_bazaar_start.xml, in the form the data-binding compiler generates: one public
 * field per view with an id, looked up by that id in the inflated layout.
 */
public class FragmentBimeBazaarStartBinding extends ViewDataBinding {
  @NonNull
  public final MaterialButton thirdPartyButton;

  @NonNull
  public final MaterialButton carBodyButton;

  @NonNull
  public final MaterialButton myInsurancesButton;

  public FragmentBimeBazaarStartBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    super(bindingComponent, root, 0);
    // findViewById returns null for an id the layout lacks, so each of these ids must be in the
    // inflated tree for the @NonNull fields to hold.
    this.thirdPartyButton = root.findViewById(R.id.thirdPartyButton);
    this.carBodyButton = root.findViewById(R.id.carBodyButton);
    this.myInsurancesButton = root.findViewById(R.id.myInsurancesButton);
  }

  @NonNull
  public static FragmentBimeBazaarStartBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentBimeBazaarStartBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching, so the returned view is the layout's root rather than the
    // parent.
    View root = inflater.inflate(R.layout.fragment_bime_bazaar_start, parent, false);
    if (attachToParent) {
      // parent must be non-null whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentBimeBazaarStartBinding bind(@NonNull View view) {
    // Wraps an already inflated view; the button lookups run in the constructor.
    return new FragmentBimeBazaarStartBinding(null, view);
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
