package ir.mimelin.android.ui.auth.refer_id.view;

import androidx.fragment.app.Fragment;

import javax.inject.Inject;

/**
 * A screen the DI container fills; it holds the injected presenter.
 */
public class AuthReferIdFragment extends Fragment {
  @Inject
  public referidpresenter.AuthReferIdPresenter<referidview.AuthReferIdView> presenter;
}
