package ir.mimelin.android.ui.vitrin.flight.refund.list_of_person;

import androidx.fragment.app.Fragment;

import javax.inject.Inject;

/**
 * A screen the DI container fills; it holds the injected presenter.
 */
public class ListOfPersonFragment extends Fragment {
  @Inject
  public listofperson.ListOfPersonPresenter<listofperson.ListOfPersonView> presenter;
}
