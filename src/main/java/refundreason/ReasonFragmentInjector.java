package refundreason;

/**
 * Assigns the injected fields of ReasonFragment, one per method. Nothing else is set.
 */
public final class ReasonFragmentInjector {
  public static void injectPresenter(ir.mimelin.android.ui.vitrin.flight.refund.reason.ReasonFragment instance, refundreason.ReasonPresenter<Object> presenter) {
    instance.presenter = presenter;
  }
}
