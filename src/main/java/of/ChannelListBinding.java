/*
 * The binding looks up the swipe refresh layout and the recycler view once, when it is built from
 * a root view, and keeps them with that root. The three factories differ only in where the root
 * comes from.
 */
package of;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import ir.mimelin.android.R;

/** Binding of res/layout/channel_list.xml: one public field per view with an id. */
public final class ChannelListBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final SwipeRefreshLayout swipeRefresh;

  @NonNull
  public final RecyclerView recyclerView;

  public ChannelListBinding(@NonNull Context context) {
    // This inflates with no parent, so the root gets no layout params from a container.
    this(LayoutInflater.from(context).inflate(R.layout.channel_list, null, false));
  }

  private ChannelListBinding(@NonNull View rootView) {
    this.rootView = rootView;
    this.swipeRefresh = rootView.findViewById(R.id.swipeRefresh);
    this.recyclerView = rootView.findViewById(R.id.recyclerView);
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ChannelListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed here for layout params but not attached; addView below attaches the
    // root only when asked.
    View root = inflater.inflate(R.layout.channel_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChannelListBinding bind(@NonNull View view) {
    return new ChannelListBinding(view);
  }
}
