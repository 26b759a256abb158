package charitystoreview;

/**
 * Assigns the injected fields of CharityStoreFragment, one per method. Nothing else is set.
 */
public final class CharityStoreFragmentInjector {
  public static void injectPresenter(ir.mimelin.android.ui.vitrin.charities.charityStore.CharityStoreFragment instance, charitystorepresenter.CharityStorePresenter<Object> presenter) {
    instance.presenter = presenter;
  }
}
