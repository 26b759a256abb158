package base;

import app.preferences.AppPreferences;

import ir.mimelin.android.ui.base.view.BaseActivity;

/**
 * Assigns the preferences field that every activity inherits from BaseActivity. Nothing else is set.
 */
public final class BaseActivityInjector {
  public static void injectPreferences(BaseActivity instance, AppPreferences preferences) {
    instance.preferences = preferences;
  }
}
