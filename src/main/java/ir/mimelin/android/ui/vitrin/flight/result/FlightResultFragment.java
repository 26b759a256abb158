package ir.mimelin.android.ui.vitrin.flight.result;

import androidx.fragment.app.Fragment;

import javax.inject.Inject;

/**
 * A screen the DI container fills; it holds the injected presenter.
 */
public class FlightResultFragment extends Fragment {
  @Inject
  public app.flight.list.FlightListPresenterImpl<app.flight.list.FlightListView> presenter;
}
