package ir.mimelin.android.ui.vitrin.flight.myTickets;

import androidx.fragment.app.Fragment;

import javax.inject.Inject;

/**
 * A screen the DI container fills; it holds the injected presenter.
 */
public class MyTicketFragment extends Fragment {
  @Inject
  public mytickets.MyTicketPresenter<mytickets.MyTicketView> presenter;
}
