package ir.mimelin.android.ui.shop.activity;

import ir.mimelin.android.ui.base.view.BaseActivity;

/**
 * A screen the DI container names; it injects nothing of its own into it.
 */
public class PurchaseOrderDetailsActivity extends BaseActivity {
}
