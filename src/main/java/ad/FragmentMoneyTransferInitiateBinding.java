/*
 * Exposes the money-transfer-initiate form: a ScrollView, three CustomEditText inputs (source
 * card, destination card and amount) and a submit Button, each found once by id in the
 * constructor. The root is a FrameLayout, and getRoot relies on that. No values flow from data
 * into these views, so the binding overrides report nothing pending and accept no variables.
 */
package ad;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ScrollView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import ir.mimelin.android.R;
import ir.mimelin.android.widget.CustomEditText;

/**
 * Binding of res/layout/fragment_money_transfer_initiate.xml, in the form the data-binding compiler generates: one
 * public field per view with an id, looked up by that id in the inflated layout.
 */
public class FragmentMoneyTransferInitiateBinding extends ViewDataBinding {
  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final CustomEditText edtSourceCard;

  @NonNull
  public final CustomEditText edtDestinationCard;

  @NonNull
  public final CustomEditText edtAmount;

  @NonNull
  public final Button submitButton;

  public FragmentMoneyTransferInitiateBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    super(bindingComponent, root, 0);
    // Lookups run against root's whole subtree. An id absent from the layout leaves its field
    // null.
    this.scrollView = root.findViewById(R.id.scrollView);
    this.edtSourceCard = root.findViewById(R.id.edtSourceCard);
    this.edtDestinationCard = root.findViewById(R.id.edtDestinationCard);
    this.edtAmount = root.findViewById(R.id.edtAmount);
    this.submitButton = root.findViewById(R.id.submitButton);
  }

  @NonNull
  @Override
  public FrameLayout getRoot() {
    // Throws ClassCastException if the layout's top element is not a FrameLayout.
    return (FrameLayout) super.getRoot();
  }

  @NonNull
  public static FragmentMoneyTransferInitiateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMoneyTransferInitiateBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach false and adds the root manually, so attachToParent true requires a
    // non-null parent.
    View root = inflater.inflate(R.layout.fragment_money_transfer_initiate, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMoneyTransferInitiateBinding bind(@NonNull View view) {
    // Wraps a view already inflated from this layout. A view from another layout leaves fields
    // null for missing ids, and getRoot throws if that view is not a FrameLayout.
    return new FragmentMoneyTransferInitiateBinding(null, view);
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
