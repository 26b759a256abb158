package splashview;

import com.google.gson.Gson;

import ir.mimelin.android.ui.splash.view.SplashActivity;

import mvpview.SplashView;
import presenter.Presenter;

/**
 * Assigns the splash screen's injected fields. Nothing else is set.
 */
public final class SplashActivityInjector {
  public static void injectPresenter(SplashActivity instance, Presenter<SplashView> presenter) {
    instance.mPresenter = presenter;
  }

  public static void injectGson(SplashActivity instance, Gson gson) {
    instance.gson = gson;
  }
}
