package numbers;

/**
 * Assigns the injected fields of NumbersActivity, one per method. Nothing else is set.
 */
public final class NumbersActivityInjection {
  public static void setInjector(ir.mimelin.android.ui.profile.tabs.others.numbers.view.NumbersActivity instance, app.ui.favorite.FavoriteNumbersPresenter<app.ui.numbers.FavoriteNumbersScreen> presenter) {
    instance.presenter = presenter;
  }
}
