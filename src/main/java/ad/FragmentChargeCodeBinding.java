/*
 * Wraps the inflated charge-code layout and keeps direct references to five of its views, each
 * found by id once in the constructor. Callers reach it through inflate or bind, and both paths
 * end in the constructor. Nothing is bound from data afterwards, so the binding overrides report
 * no pending work and accept no variables.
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

/**
 * Binding of res/layout/fragment_charge_code.xml, in the form the data-binding compiler generates: one public
 * field per view with an id, looked up by that id in the inflated layout.
 */
public class FragmentChargeCodeBinding extends ViewDataBinding {
  @NonNull
  public final ir.mimelin.android.widget.OperatorListRadioGroup operatorGroup;

  @NonNull
  public final android.widget.TextView priceText;

  @NonNull
  public final ir.mimelin.android.widget.OperatorData chipList;

  @NonNull
  public final com.google.android.material.button.MaterialButton submitButton;

  @NonNull
  public final android.widget.FrameLayout container;

  public FragmentChargeCodeBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    super(bindingComponent, root, 0);
    // Each lookup searches root and its descendants. findViewById returns null for an id the
    // layout lacks, and that null is stored as it is.
    this.operatorGroup = root.findViewById(R.id.operatorGroup);
    this.priceText = root.findViewById(R.id.priceText);
    this.chipList = root.findViewById(R.id.chipList);
    this.submitButton = root.findViewById(R.id.submitButton);
    this.container = root.findViewById(R.id.container);
  }

  @NonNull
  public static FragmentChargeCodeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentChargeCodeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent with attach false applies the parent's layout parameters to root
    // but does not add it yet. If attachToParent is true and parent is null, the addView call
    // below throws.
    View root = inflater.inflate(R.layout.fragment_charge_code, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentChargeCodeBinding bind(@NonNull View view) {
    return new FragmentChargeCodeBinding(null, view);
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
