/*
 * Binds the fragment_bime_bazaar_user_documents layout. It holds the list, address field and
 * submit button as final fields and exposes the root as a NestedScrollView. Views are found once
 * in the constructor, which both inflate overloads reach through bind. No variables are kept, so
 * there is never pending binding work.
 */
package ad;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import androidx.core.widget.NestedScrollView;
import ir.mimelin.android.R;

/**
 * Binding of res/layout/fragment_bime_bazaar_user_documents.xml, in the form the data-binding compiler generates: one public
 * field per view with an id, looked up by that id in the inflated layout.
 */
public class FragmentBimeBazaarUserDocumentsBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextInputEditText fieldAddress;

  @NonNull
  public final MaterialButton submitButton;

  public FragmentBimeBazaarUserDocumentsBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    super(bindingComponent, root, 0);
    // Lookups search all of root's descendants; a missing id leaves the field null despite
    // @NonNull.
    this.recyclerView = root.findViewById(R.id.recyclerView);
    this.fieldAddress = root.findViewById(R.id.fieldAddress);
    this.submitButton = root.findViewById(R.id.submitButton);
  }

  @NonNull
  @Override
  public NestedScrollView getRoot() {
    // The layout's top element must be a NestedScrollView, otherwise this cast throws
    // ClassCastException.
    return (NestedScrollView) super.getRoot();
  }

  @NonNull
  public static FragmentBimeBazaarUserDocumentsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentBimeBazaarUserDocumentsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only. Whether the root is added to it is decided by
    // attachToParent below, which then needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_bime_bazaar_user_documents, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentBimeBazaarUserDocumentsBinding bind(@NonNull View view) {
    return new FragmentBimeBazaarUserDocumentsBinding(null, view);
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
    // No id is recognized, so this always reports false.
    return false;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }
}
