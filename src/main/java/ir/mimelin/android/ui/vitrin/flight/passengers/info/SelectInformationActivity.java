package ir.mimelin.android.ui.vitrin.flight.passengers.info;

import ir.mimelin.android.ui.base.view.BaseActivity;

/**
 * A screen the DI container fills.
 */
public class SelectInformationActivity extends BaseActivity {
}
