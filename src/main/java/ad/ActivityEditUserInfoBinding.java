/*
 * Inflates the activity_edit_user_info layout and holds its toolbar, its name, last name and email
 * inputs, its birth date and gender frames, and its submit button as final fields. Each field is
 * looked up by id once in the constructor, so the references stay fixed for the binding's life. No
 * variables or observable fields are declared, so the binding hooks do nothing.
 */
package ad;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import com.google.android.material.button.MaterialButton;
import ir.mimelin.android.R;
import ir.mimelin.android.widget.CustomEditText;
import ir.mimelin.android.widget.CustomToolbar;

/**
 * Binding of res/layout/activity_edit_user_info.xml, in the form the data-binding compiler generates: one public
 * field per view with an id, looked up by that id in the inflated layout.
 */
public class ActivityEditUserInfoBinding extends ViewDataBinding {
  @NonNull
  public final CustomToolbar toolbar;

  @NonNull
  public final CustomEditText etName;

  @NonNull
  public final CustomEditText etLastName;

  @NonNull
  public final CustomEditText etEmail;

  @NonNull
  public final FrameLayout frameBirthDate;

  @NonNull
  public final FrameLayout frameGender;

  @NonNull
  public final MaterialButton btnSubmit;

  public ActivityEditUserInfoBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    super(bindingComponent, root, 0);
    // findViewById yields null for an id missing from the layout, so each of these ids must exist
    // in activity_edit_user_info for the non-null fields to hold views.
    this.toolbar = root.findViewById(R.id.toolbar);
    this.etName = root.findViewById(R.id.etName);
    this.etLastName = root.findViewById(R.id.etLastName);
    this.etEmail = root.findViewById(R.id.etEmail);
    this.frameBirthDate = root.findViewById(R.id.frameBirthDate);
    this.frameGender = root.findViewById(R.id.frameGender);
    this.btnSubmit = root.findViewById(R.id.btnSubmit);
  }

  @NonNull
  public static ActivityEditUserInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityEditUserInfoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is sized by parent's layout params but is not attached here; the addView below
    // attaches it and needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_edit_user_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityEditUserInfoBinding bind(@NonNull View view) {
    // Binding an existing view runs the same id lookups, so that view must contain the same ids.
    return new ActivityEditUserInfoBinding(null, view);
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
