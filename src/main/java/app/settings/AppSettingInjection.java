/*
 * Sets the presenter field of an AppSettingActivity to the AppSettingPresenter passed in, typed to
 * PaymentView.
 */
package app.settings;

import ir.mimelin.android.ui.main.sections.profile.appSetting.AppSettingActivity;

import app.payment.view2.PaymentView;

public final class AppSettingInjection {
    public static void setState(AppSettingActivity targetActivity, AppSettingPresenter<PaymentView> paymentViewEvent) {
        targetActivity.presenter = paymentViewEvent;
    }
}
