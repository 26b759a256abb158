package ir.mimelin.android.ui.shop.cart.address.self;

import ir.mimelin.android.ui.base.view.BaseActivity;

/**
 * A screen the DI container fills.
 */
public class AddressActivity extends BaseActivity {
}
