package ir.mimelin.android.ui.vitrin.charities.charityStore;

import androidx.fragment.app.Fragment;

import javax.inject.Inject;

/**
 * A screen the DI container fills; it holds the injected presenter.
 */
public class CharityStoreFragment extends Fragment {
  @Inject
  public charitystorepresenter.CharityStorePresenter<Object> presenter;
}
