/*
 * Declares the one step that supplies an AppSettingActivity with its dependencies.
 */
package app.settings;

import ir.mimelin.android.ui.main.sections.profile.appSetting.AppSettingActivity;

public interface AppSettingInjector {

    void inject(AppSettingActivity targetActivity);

}
