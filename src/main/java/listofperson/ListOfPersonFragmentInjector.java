package listofperson;

/**
 * Assigns the injected fields of ListOfPersonFragment, one per method. Nothing else is set.
 */
public final class ListOfPersonFragmentInjector {
  public static void injectPresenter(ir.mimelin.android.ui.vitrin.flight.refund.list_of_person.ListOfPersonFragment instance, listofperson.ListOfPersonPresenter<listofperson.ListOfPersonView> presenter) {
    instance.presenter = presenter;
  }
}
