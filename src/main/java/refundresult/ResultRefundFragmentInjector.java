package refundresult;

/**
 * Assigns the injected fields of ResultRefundFragment, one per method. Nothing else is set.
 */
public final class ResultRefundFragmentInjector {
  public static void injectPresenter(ir.mimelin.android.ui.vitrin.flight.refund.result_of_refund.ResultRefundFragment instance, refundresult.ResultRefundPresenter<Object> presenter) {
    instance.presenter = presenter;
  }
}
