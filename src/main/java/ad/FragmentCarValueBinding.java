/*
 * Binds the fragment_car_value layout and exposes its value input and confirm button as final
 * fields looked up once in the constructor. Both inflate overloads end in bind. There are no
 * variables, and nothing is ever pending.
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
import com.google.android.material.textfield.TextInputEditText;
import ir.mimelin.android.R;

/**
 * Binding of res/layout/fragment_car_value.xml, in the form the data-binding compiler generates: one public
 * field per view with an id, looked up by that id in the inflated layout.
 */
public class FragmentCarValueBinding extends ViewDataBinding {
  @NonNull
  public final TextInputEditText carValue;

  @NonNull
  public final MaterialButton confirmButton;

  public FragmentCarValueBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    super(bindingComponent, root, 0);
    // A missing id makes findViewById return null, so the layout must contain both ids for the
    // @NonNull fields to hold.
    this.carValue = root.findViewById(R.id.carValue);
    this.confirmButton = root.findViewById(R.id.confirmButton);
  }

  @NonNull
  public static FragmentCarValueBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCarValueBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent gives the root its layout params; attaching is done separately so the
    // inflated root is what bind receives.
    View root = inflater.inflate(R.layout.fragment_car_value, parent, false);
    if (attachToParent) {
      // Requires a non-null parent when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCarValueBinding bind(@NonNull View view) {
    return new FragmentCarValueBinding(null, view);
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
