package ir.mimelin.android.ui.vitrin.phone.internet.view;

import androidx.fragment.app.Fragment;

import javax.inject.Inject;

/**
 * A screen the DI container fills; it holds the injected presenter.
 */
public class InternetPackagesFragment extends Fragment {
  @Inject
  public internetpackagespresenter.InternetPackagesPresenter<internetpackagesview.InternetPackagesView> presenter;
}
