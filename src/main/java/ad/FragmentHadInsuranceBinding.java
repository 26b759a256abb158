/*
 * Holds the title text and the yes and no buttons of the had-insurance layout, each looked up once
 * by id when the binding is built. Construction goes from inflate to bind to the constructor, or
 * straight from bind to the constructor. There are no data variables, so the overrides below do no
 * binding work.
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
import android.widget.TextView;
import com.google.android.material.button.MaterialButton;

/**
 * Binding of res/layout/fragment_had_insurance.xml, in the form the data-binding compiler generates: one public
 * field per view with an id, looked up by that id in the inflated layout.
 */
public class FragmentHadInsuranceBinding extends ViewDataBinding {
  @NonNull
  public final TextView titleText;

  @NonNull
  public final MaterialButton yesButton;

  @NonNull
  public final MaterialButton noButton;

  public FragmentHadInsuranceBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    super(bindingComponent, root, 0);
    // findViewById searches root's subtree. An id missing from the layout leaves the matching
    // field null even though the field is marked NonNull.
    this.titleText = root.findViewById(R.id.titleText);
    this.yesButton = root.findViewById(R.id.yesButton);
    this.noButton = root.findViewById(R.id.noButton);
  }

  @NonNull
  public static FragmentHadInsuranceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentHadInsuranceBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach false and adds the root by hand. A caller that passes attachToParent
    // true must therefore also pass a parent.
    View root = inflater.inflate(R.layout.fragment_had_insurance, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentHadInsuranceBinding bind(@NonNull View view) {
    return new FragmentHadInsuranceBinding(null, view);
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
