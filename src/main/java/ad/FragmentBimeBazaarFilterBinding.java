/*
 * Binds the fragment_bime_bazaar_filter layout by resolving seven child views once at construction
 * and exposing them as final fields, plus a typed root. The two inflate overloads create the view
 * tree and pass its root to bind. After that the fields are read directly, and the binding itself
 * holds no variables or pending work.
 */
package ad;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.chip.ChipGroup;
import com.google.android.material.slider.Slider;
import android.widget.LinearLayout;
import ir.mimelin.android.R;

/**
 * Binding of res/layout/fragment_bime_bazaar_filter.xml, in the form the data-binding compiler generates: one public
 * field per view with an id, looked up by that id in the inflated layout.
 */
public class FragmentBimeBazaarFilterBinding extends ViewDataBinding {
  @NonNull
  public final ImageView btnClose;

  @NonNull
  public final RadioGroup radioGroup;

  @NonNull
  public final Slider slider;

  @NonNull
  public final TextView tvFirstValue;

  @NonNull
  public final TextView tvLastValue;

  @NonNull
  public final ChipGroup chipGroup;

  @NonNull
  public final MaterialButton btnApply;

  public FragmentBimeBazaarFilterBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    super(bindingComponent, root, 0);
    // Each lookup searches the whole tree under root, and findViewById gives null when the id is
    // absent, so the layout must contain every id for the @NonNull fields to hold.
    this.btnClose = root.findViewById(R.id.btnClose);
    this.radioGroup = root.findViewById(R.id.radioGroup);
    this.slider = root.findViewById(R.id.slider);
    this.tvFirstValue = root.findViewById(R.id.tvFirstValue);
    this.tvLastValue = root.findViewById(R.id.tvLastValue);
    this.chipGroup = root.findViewById(R.id.chipGroup);
    this.btnApply = root.findViewById(R.id.btnApply);
  }

  @NonNull
  @Override
  public LinearLayout getRoot() {
    // Narrows the root type; the layout's top element must be a LinearLayout or this cast throws
    // ClassCastException.
    return (LinearLayout) super.getRoot();
  }

  @NonNull
  public static FragmentBimeBazaarFilterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentBimeBazaarFilterBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the root take that parent's layout params while attachment stays under
    // this method's control.
    View root = inflater.inflate(R.layout.fragment_bime_bazaar_filter, parent, false);
    if (attachToParent) {
      // Requires a non-null parent when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentBimeBazaarFilterBinding bind(@NonNull View view) {
    return new FragmentBimeBazaarFilterBinding(null, view);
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
