package ir.mimelin.android.ui.vitrin.flight.refund.reason;

import androidx.fragment.app.Fragment;

import javax.inject.Inject;

/**
 * A screen the DI container fills; it holds the injected presenter.
 */
public class ReasonFragment extends Fragment {
  @Inject
  public refundreason.ReasonPresenter<Object> presenter;
}
