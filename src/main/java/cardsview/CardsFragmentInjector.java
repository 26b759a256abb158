package cardsview;

/**
 * Assigns the injected fields of CardsFragment, one per method. Nothing else is set.
 */
public final class CardsFragmentInjector {
  public static void injectPresenter(ir.mimelin.android.ui.vitrin.cards.cards.view.CardsFragment instance, cardspresenter.CardsPresenter<cardsview.CardsView> presenter) {
    instance.presenter = presenter;
  }
}
