package directchargeview;

/**
 * Assigns the injected fields of DirectChargeFragment, one per method. Nothing else is set.
 */
public final class DirectChargeFragmentInjector {
  public static void injectPresenter(ir.mimelin.android.ui.vitrin.phone.mobile.direct.view.DirectChargeFragment instance, directchargepresenter.DirectChargePresenter<directchargeview.DirectChargeView> presenter) {
    instance.presenter = presenter;
  }
}
