/*
 * Inflates the activity_shop layout and keeps final references to its toolbar container and its
 * navigation host container, resolved by id once in the constructor. The binding hooks are empty
 * because no variables or observable fields are declared. Each inflate path ends in bind, which
 * builds the binding with a null component.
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
import androidx.fragment.app.FragmentContainerView;
import ir.mimelin.android.R;

/**
 * Binding of res/layout/activity_shop.xml, in the form the data-binding compiler generates: one public
 * field per view with an id, looked up by that id in the inflated layout.
 */
public class ActivityShopBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout mToolbarContainer;

  @NonNull
  public final FragmentContainerView navHostFragmentContainer;

  public ActivityShopBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    super(bindingComponent, root, 0);
    // The mToolbarContainer field reads the mToolbarContainer id and navHostFragmentContainer
    // reads nav_host_fragment_container; a missing id leaves its field null, since findViewById
    // returns null when no view matches.
    this.mToolbarContainer = root.findViewById(R.id.mToolbarContainer);
    this.navHostFragmentContainer = root.findViewById(R.id.nav_host_fragment_container);
  }

  @NonNull
  public static ActivityShopBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityShopBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_shop, parent, false);
    if (attachToParent) {
      // Only this call attaches the root, so attachToParent true with a null parent throws.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityShopBinding bind(@NonNull View view) {
    return new ActivityShopBinding(null, view);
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
