package ir.mimelin.android.ui.vitrin.myItems.view;

import androidx.fragment.app.Fragment;

import javax.inject.Inject;

/**
 * A screen the DI container fills; it holds the injected presenter.
 */
public class MyItemsFragment extends Fragment {
  @Inject
  public myitemspresenter.MyItemsPresenter<myitemsview.MyItemsView> presenter;
}
