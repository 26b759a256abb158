package ir.mimelin.android.ui.income.tabs.invitees.view;

/**
 * The view type the DI container names for ContactActivity's presenter.
 */
public interface ContactView {
}
