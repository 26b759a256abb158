/*
 * Holds references to the views of the damage-count layout: a yes/no RadioGroup, a
 * NestedScrollView, three groups (Property, Life and Driver) of an ivPlus image, a tv text and an
 * ivMinus image, and a save button. The constructor resolves every reference once from the root
 * view. inflate and bind only create that root or take an existing one, then hand it to the
 * constructor. No data variables exist, so the overridden binding hooks do nothing.
 */
package ad;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import com.google.android.material.button.MaterialButton;
import android.widget.FrameLayout;
import ir.mimelin.android.R;

/**
 * Binding of res/layout/fragment_damage_count.xml, in the form the data-binding compiler generates: one public
 * field per view with an id, looked up by that id in the inflated layout.
 */
public class FragmentDamageCountBinding2 extends ViewDataBinding {
  @NonNull
  public final RadioGroup radioGroup;

  @NonNull
  public final RadioButton rbYes;

  @NonNull
  public final RadioButton rbNo;

  @NonNull
  public final NestedScrollView nsv;

  @NonNull
  public final ImageView ivPlusProperty;

  @NonNull
  public final TextView tvProperty;

  @NonNull
  public final ImageView ivMinusProperty;

  @NonNull
  public final ImageView ivPlusLife;

  @NonNull
  public final TextView tvLife;

  @NonNull
  public final ImageView ivMinusLife;

  @NonNull
  public final ImageView ivPlusDriver;

  @NonNull
  public final TextView tvDriver;

  @NonNull
  public final ImageView ivMinusDriver;

  @NonNull
  public final MaterialButton saveButton;

  public FragmentDamageCountBinding2(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // Passing 0 declares no observable fields to ViewDataBinding, so onFieldChange never has
    // anything to handle.
    super(bindingComponent, root, 0);
    this.radioGroup = root.findViewById(R.id.radioGroup);
    this.rbYes = root.findViewById(R.id.rbYes);
    this.rbNo = root.findViewById(R.id.rbNo);
    this.nsv = root.findViewById(R.id.nsv);
    this.ivPlusProperty = root.findViewById(R.id.ivPlusProperty);
    this.tvProperty = root.findViewById(R.id.tvProperty);
    this.ivMinusProperty = root.findViewById(R.id.ivMinusProperty);
    this.ivPlusLife = root.findViewById(R.id.ivPlusLife);
    this.tvLife = root.findViewById(R.id.tvLife);
    this.ivMinusLife = root.findViewById(R.id.ivMinusLife);
    this.ivPlusDriver = root.findViewById(R.id.ivPlusDriver);
    this.tvDriver = root.findViewById(R.id.tvDriver);
    this.ivMinusDriver = root.findViewById(R.id.ivMinusDriver);
    this.saveButton = root.findViewById(R.id.saveButton);
  }

  @NonNull
  @Override
  public FrameLayout getRoot() {
    // The cast assumes the layout's top element is a FrameLayout. Any other root type makes this
    // call throw ClassCastException.
    return (FrameLayout) super.getRoot();
  }

  @NonNull
  public static FragmentDamageCountBinding2 inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDamageCountBinding2 inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is not passed to the inflater. The add is done by hand below, so passing true
    // with a null parent throws NullPointerException.
    View root = inflater.inflate(R.layout.fragment_damage_count, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDamageCountBinding2 bind(@NonNull View view) {
    return new FragmentDamageCountBinding2(null, view);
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
