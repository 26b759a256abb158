package ir.mimelin.android.ui.auth.enter_password.view;

import androidx.fragment.app.Fragment;

import javax.inject.Inject;

/**
 * A screen the DI container fills; it holds the injected presenter.
 */
public class EnterPasswordFragment extends Fragment {
  @Inject
  public enterpasswordpresenter.EnterPasswordPresenter<enterpasswordview.EnterPasswordView> presenter;
}
