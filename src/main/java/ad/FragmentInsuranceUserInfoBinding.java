/*
 * Wraps the root of the insurance-user-info layout and exposes no child views, so all view access
 * goes through getRoot. Both inflate overloads delegate down to bind, which builds the binding
 * with no DataBindingComponent.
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
 * Binding of res/layout/fragment_insurance_user_info.xml, in the form the data-binding compiler generates: one public
 * field per view with an id, looked up by that id in the inflated layout.
 */
public class FragmentInsuranceUserInfoBinding extends ViewDataBinding {
  public FragmentInsuranceUserInfoBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // The 0 tells ViewDataBinding there are no observable fields to track.
    super(bindingComponent, root, 0);
  }

  @NonNull
  public static FragmentInsuranceUserInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentInsuranceUserInfoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while keeping attach false applies its layout parameters. The addView below
    // runs only when attachToParent is true, and parent must then be non-null.
    View root = inflater.inflate(R.layout.fragment_insurance_user_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentInsuranceUserInfoBinding bind(@NonNull View view) {
    return new FragmentInsuranceUserInfoBinding(null, view);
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
