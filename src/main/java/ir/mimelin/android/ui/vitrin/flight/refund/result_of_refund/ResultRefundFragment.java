package ir.mimelin.android.ui.vitrin.flight.refund.result_of_refund;

import androidx.fragment.app.Fragment;

import javax.inject.Inject;

/**
 * A screen the DI container fills; it holds the injected presenter.
 */
public class ResultRefundFragment extends Fragment {
  @Inject
  public refundresult.ResultRefundPresenter<Object> presenter;
}
