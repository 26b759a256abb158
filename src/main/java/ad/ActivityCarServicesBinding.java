/*
 * Inflates the activity_car_services layout and keeps references to its toolbar container and its
 * navigation host container, found by id once in the constructor. getRoot is narrowed to ViewGroup
 * so callers can add child views straight to the layout's root without a cast. Construction runs
 * from inflate to the three-argument inflate, then to bind, then to the constructor.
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
 * Binding of res/layout/activity_car_services.xml, in the form the data-binding compiler generates: one public
 * field per view with an id, looked up by that id in the inflated layout.
 */
public class ActivityCarServicesBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout toolbarContainer;

  @NonNull
  public final FragmentContainerView navHostFragment;

  public ActivityCarServicesBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    super(bindingComponent, root, 0);
    // findViewById returns null when an id is absent from the inflated tree, so the layout must
    // define both ids for these fields to hold views.
    this.toolbarContainer = root.findViewById(R.id.toolbarContainer);
    this.navHostFragment = root.findViewById(R.id.nav_host_fragment);
  }

  /** The layout's root group, which the hub adds its payment panel to. */
  @NonNull
  @Override
  public ViewGroup getRoot() {
    // The cast throws ClassCastException unless the layout's root element is a ViewGroup.
    return (ViewGroup) super.getRoot();
  }

  @NonNull
  public static ActivityCarServicesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCarServicesBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_car_services, parent, false);
    if (attachToParent) {
      // Attachment happens here rather than in the inflater call, so a true attachToParent with a
      // null parent throws.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCarServicesBinding bind(@NonNull View view) {
    return new ActivityCarServicesBinding(null, view);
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
