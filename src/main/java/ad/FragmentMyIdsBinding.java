/*
 * Holds references to the my-ids screen views: a SwipeRefreshLayout, a banner image, two count
 * TextViews, a layoutDeletedInvitees LinearLayout, a RecyclerView and an add button. All seven are
 * looked up once from the root in the constructor, so they refer to that one inflated tree for the
 * binding's lifetime. No data is bound here, and callers fill the views directly.
 */
package ad;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import com.google.android.material.button.MaterialButton;
import ir.mimelin.android.R;

/**
 * Binding of res/layout/fragment_my_ids.xml, in the form the data-binding compiler generates: one public
 * field per view with an id, looked up by that id in the inflated layout.
 */
public class FragmentMyIdsBinding extends ViewDataBinding {
  @NonNull
  public final SwipeRefreshLayout swipeRefresh;

  @NonNull
  public final ImageView ivBanner;

  @NonNull
  public final TextView tvReferIdCount;

  @NonNull
  public final LinearLayout layoutDeletedInvitees;

  @NonNull
  public final TextView tvInviteeCount;

  @NonNull
  public final RecyclerView rvIds;

  @NonNull
  public final MaterialButton btnAddId;

  public FragmentMyIdsBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    super(bindingComponent, root, 0);
    // findViewById also checks root itself, so swipeRefresh is found even when it is the layout's
    // top element. Any missing id leaves its field null.
    this.swipeRefresh = root.findViewById(R.id.swipeRefresh);
    this.ivBanner = root.findViewById(R.id.ivBanner);
    this.tvReferIdCount = root.findViewById(R.id.tvReferIdCount);
    this.layoutDeletedInvitees = root.findViewById(R.id.layoutDeletedInvitees);
    this.tvInviteeCount = root.findViewById(R.id.tvInviteeCount);
    this.rvIds = root.findViewById(R.id.rvIds);
    this.btnAddId = root.findViewById(R.id.btnAddId);
  }

  @NonNull
  public static FragmentMyIdsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMyIdsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach false and adds manually below. A true attachToParent with a null parent
    // throws NullPointerException.
    View root = inflater.inflate(R.layout.fragment_my_ids, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMyIdsBinding bind(@NonNull View view) {
    return new FragmentMyIdsBinding(null, view);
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
