/*
 * Inflates fragment_select_from_list and exposes its title, text input layout, edit field and two
 * buttons as final fields, each found by id once when the binding is built. Nothing is bound from
 * data: executeBindings is empty and setVariable rejects every id, so the owner sets text, reads
 * etValue and attaches click listeners directly.
 */
package ad;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import ir.mimelin.android.R;

/**
 * Binding of res/layout/fragment_select_from_list.xml, in the form the data-binding compiler generates: one public
 * field per view with an id, looked up by that id in the inflated layout.
 */
public class FragmentSelectFromListBinding extends ViewDataBinding {
  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextInputLayout inputLayout;

  @NonNull
  public final TextInputEditText etValue;

  @NonNull
  public final MaterialButton btnSelect;

  @NonNull
  public final MaterialButton btnAction;

  public FragmentSelectFromListBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // The base constructor must run first, then the five lookups; the 0 means no observable fields
    // are tracked.
    super(bindingComponent, root, 0);
    // Each lookup searches only the root's subtree; an id missing from that subtree leaves its
    // field null.
    this.tvTitle = root.findViewById(R.id.tvTitle);
    this.inputLayout = root.findViewById(R.id.inputLayout);
    this.etValue = root.findViewById(R.id.etValue);
    this.btnSelect = root.findViewById(R.id.btnSelect);
    this.btnAction = root.findViewById(R.id.btnAction);
  }

  @NonNull
  public static FragmentSelectFromListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSelectFromListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToParent false lets the parent supply layout params while the explicit
    // addView below attaches it, so both cases return a binding over the same root.
    View root = inflater.inflate(R.layout.fragment_select_from_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSelectFromListBinding bind(@NonNull View view) {
    return new FragmentSelectFromListBinding(null, view);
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
