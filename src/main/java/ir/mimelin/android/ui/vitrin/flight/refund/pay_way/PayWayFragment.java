package ir.mimelin.android.ui.vitrin.flight.refund.pay_way;

import androidx.fragment.app.Fragment;

import javax.inject.Inject;

/**
 * A screen the DI container fills; it holds the injected presenter.
 */
public class PayWayFragment extends Fragment {
  @Inject
  public payway.PayWayPresenter<payway.PayWayView> presenter;
}
