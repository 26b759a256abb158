package ir.mimelin.android.ui.vitrin.bill.inquiry;

import androidx.fragment.app.Fragment;

import javax.inject.Inject;

/**
 * A screen the DI container fills; it holds the injected presenter.
 */
public class BillInquiryFragment extends Fragment {
  @Inject
  public billpresenter.BillInquiryPresenter<Object> presenter;
}
