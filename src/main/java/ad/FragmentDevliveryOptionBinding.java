/*
 * Gives typed access to the delivery-option form. It holds province and city text fields, each
 * paired with a plain View named as a button, an llAdress LinearLayout, address and postal-code
 * fields, and a continue button. The references are read from the root once in the constructor and
 * never refreshed, so they stay tied to the view tree passed to bind. The data-binding hooks are
 * inert because there are no variables or observable fields here.
 */
package ad;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import androidx.core.widget.NestedScrollView;
import ir.mimelin.android.R;

/**
 * Binding of res/layout/fragment_devlivery_option.xml, in the form the data-binding compiler generates: one public
 * field per view with an id, looked up by that id in the inflated layout.
 */
public class FragmentDevliveryOptionBinding extends ViewDataBinding {
  @NonNull
  public final TextInputEditText provinceField;

  /**
   * Typed only as View, so any widget type satisfies it. Callers can attach click listeners, but
   * button-specific properties need a cast.
   */
  @NonNull
  public final View provinceButton;

  @NonNull
  public final TextInputEditText cityField;

  @NonNull
  public final View cityButton;

  @NonNull
  public final LinearLayout llAdress;

  @NonNull
  public final TextInputEditText fieldAddress;

  @NonNull
  public final TextInputEditText fieldPostalCode;

  @NonNull
  public final MaterialButton continueButton;

  public FragmentDevliveryOptionBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    super(bindingComponent, root, 0);
    this.provinceField = root.findViewById(R.id.provinceField);
    this.provinceButton = root.findViewById(R.id.provinceButton);
    this.cityField = root.findViewById(R.id.cityField);
    this.cityButton = root.findViewById(R.id.cityButton);
    this.llAdress = root.findViewById(R.id.llAdress);
    this.fieldAddress = root.findViewById(R.id.fieldAddress);
    this.fieldPostalCode = root.findViewById(R.id.fieldPostalCode);
    this.continueButton = root.findViewById(R.id.continueButton);
  }

  @NonNull
  @Override
  public NestedScrollView getRoot() {
    // Requires a NestedScrollView as the layout's top element, or the cast throws
    // ClassCastException.
    return (NestedScrollView) super.getRoot();
  }

  @NonNull
  public static FragmentDevliveryOptionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDevliveryOptionBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach false so the parent's layout parameters still apply. The addView below
    // needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_devlivery_option, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDevliveryOptionBinding bind(@NonNull View view) {
    // Wraps a view already inflated from this layout without inflating it again. The null argument
    // means no DataBindingComponent is used.
    return new FragmentDevliveryOptionBinding(null, view);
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
