package ir.mimelin.android.ui.vitrin.phone.mobile.direct.view;

import androidx.fragment.app.Fragment;

import javax.inject.Inject;

/**
 * A screen the DI container fills; it holds the injected presenter.
 */
public class DirectChargeFragment extends Fragment {
  @Inject
  public directchargepresenter.DirectChargePresenter<directchargeview.DirectChargeView> presenter;
}
