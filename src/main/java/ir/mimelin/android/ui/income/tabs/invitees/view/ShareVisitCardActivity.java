package ir.mimelin.android.ui.income.tabs.invitees.view;

import ir.mimelin.android.ui.base.view.BaseActivity;

/**
 * A screen the DI container names; it injects nothing of its own into it.
 */
public class ShareVisitCardActivity extends BaseActivity {
}
