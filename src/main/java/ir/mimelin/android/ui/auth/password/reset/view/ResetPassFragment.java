package ir.mimelin.android.ui.auth.password.reset.view;

import androidx.fragment.app.Fragment;

import javax.inject.Inject;

/**
 * A screen the DI container fills; it holds the injected presenter.
 */
public class ResetPassFragment extends Fragment {
  @Inject
  public resetpasspresenter.ResetPassPresenter<resetpassview.ResetPassView> presenter;
}
