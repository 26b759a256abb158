package addshebaview;

/**
 * Assigns the injected fields of AddShebaActivity, one per method. Nothing else is set.
 */
public final class AddShebaActivityInjector {
  public static void injectPresenter(ir.mimelin.android.ui.vitrin.cards.myCards.add.view.AddShebaActivity instance, app.sheba.ShebaPresenterImpl<app.sheba.view.ShebaView> presenter) {
    instance.presenter = presenter;
  }
}
