/*
 * Inflates the activity_messaging layout and keeps its toolbar container and fragment container,
 * each looked up by id once when the binding is constructed. No variables or observable fields
 * exist, so the binding hooks are no-ops. The call path runs from inflate to the inflate with a
 * parent, then to bind, then to the constructor.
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
 * Binding of res/layout/activity_messaging.xml, in the form the data-binding compiler generates: one public
 * field per view with an id, looked up by that id in the inflated layout.
 */
public class ActivityMessagingBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout toolbarContainer;

  @NonNull
  public final FragmentContainerView fragmentContainer;

  public ActivityMessagingBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    super(bindingComponent, root, 0);
    this.toolbarContainer = root.findViewById(R.id.toolbarContainer);
    // The fragmentContainer field is read from the framelayout_messages id; both ids must be
    // present in the layout, since findViewById returns null for an absent id.
    this.fragmentContainer = root.findViewById(R.id.framelayout_messages);
  }

  @NonNull
  public static ActivityMessagingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMessagingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_messaging, parent, false);
    if (attachToParent) {
      // Runs only on request, after inflating detached, so parent must be non-null whenever
      // attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMessagingBinding bind(@NonNull View view) {
    return new ActivityMessagingBinding(null, view);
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
