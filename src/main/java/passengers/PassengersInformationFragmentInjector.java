package passengers;

/**
 * Assigns the injected fields of PassengersInformationFragment, one per method. Nothing else is set.
 */
public final class PassengersInformationFragmentInjector {
  public static void injectPresenter(ir.mimelin.android.ui.vitrin.flight.passengers.PassengersInformationFragment instance, PassengersPresenter<PassengersView> presenter) {
    instance.presenter = presenter;
  }
}
