package ir.mimelin.android.ui.vitrin.phone.internet.packages.view;

import ir.mimelin.android.ui.base.view.BaseActivity;

/**
 * A screen the DI container fills.
 */
public class InternetPackageActivity extends BaseActivity {
}
