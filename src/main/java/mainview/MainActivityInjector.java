package mainview;

import app.main.ui.MainView;

import ir.mimelin.android.ui.main.view.MainActivity;

import mainpresenter.MainPresenter;

/**
 * Assigns the main screen's presenter field. Nothing else is set.
 */
public final class MainActivityInjector {
  public static void injectPresenter(MainActivity instance, MainPresenter<MainView> presenter) {
    instance.presenter = presenter;
  }
}
