/*
 * Holds the pre-register screen's views: a phone CustomEditText, a logo View, a SpanTextView for
 * the terms, and two Buttons, next and continue. They are resolved once from the root in the
 * constructor. The root itself must be a LinearLayout for getRoot to work. There are no variables
 * or bound values, so the data-binding overrides do nothing.
 */
package ad;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import ir.mimelin.android.R;
import ir.mimelin.android.widget.CustomEditText;
import ir.mimelin.android.widget.SpanTextView;

/**
 * Binding of res/layout/fragment_pre_register.xml, in the form the data-binding compiler generates: one public
 * field per view with an id, looked up by that id in the inflated layout.
 */
public class FragmentPreRegisterBinding extends ViewDataBinding {
  @NonNull
  public final CustomEditText edtPhone;

  @NonNull
  public final View layoutLogo;

  @NonNull
  public final SpanTextView tvTerms;

  @NonNull
  public final Button btnNext;

  @NonNull
  public final Button btnContinue;

  public FragmentPreRegisterBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    super(bindingComponent, root, 0);
    this.edtPhone = root.findViewById(R.id.edtPhone);
    this.layoutLogo = root.findViewById(R.id.layoutLogo);
    this.tvTerms = root.findViewById(R.id.tvTerms);
    this.btnNext = root.findViewById(R.id.btnNext);
    this.btnContinue = root.findViewById(R.id.btnContinue);
  }

  @NonNull
  @Override
  public LinearLayout getRoot() {
    // Casts the root, so a layout whose top element is not a LinearLayout makes this throw
    // ClassCastException.
    return (LinearLayout) super.getRoot();
  }

  @NonNull
  public static FragmentPreRegisterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPreRegisterBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach false so the parent's layout parameters apply. The addView below needs
    // a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_pre_register, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPreRegisterBinding bind(@NonNull View view) {
    return new FragmentPreRegisterBinding(null, view);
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
