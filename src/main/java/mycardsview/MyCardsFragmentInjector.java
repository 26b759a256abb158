package mycardsview;

/**
 * Assigns the injected fields of MyCardsFragment, one per method. Nothing else is set.
 */
public final class MyCardsFragmentInjector {
  public static void injectPresenter(ir.mimelin.android.ui.vitrin.cards.myCards.view.MyCardsFragment instance, mycardspresenter.MyCardsPresenter<mycardsview.MyCardsView> presenter) {
    instance.presenter = presenter;
  }
}
