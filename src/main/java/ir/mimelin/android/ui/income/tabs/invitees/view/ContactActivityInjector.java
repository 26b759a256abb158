/*
 * Sets the presenter through a static call, so the container needs only the activity instance and
 * the presenter it built.
 */
package ir.mimelin.android.ui.income.tabs.invitees.view;

import ir.mimelin.android.ui.income.tabs.invitees.view.ContactActivity;

/**
 * Assigns ContactActivity's presenter field. Nothing else is set.
 */
public final class ContactActivityInjector {
  public static void injectPresenter(ContactActivity instance, invitepresenter.ContactPresenter<ir.mimelin.android.ui.income.tabs.invitees.view.ContactView> presenter) {
    instance.presenter = presenter;
  }
}
