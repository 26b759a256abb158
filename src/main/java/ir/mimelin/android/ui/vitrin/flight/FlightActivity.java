package ir.mimelin.android.ui.vitrin.flight;

import ir.mimelin.android.ui.base.view.BaseActivity;

/**
 * A screen the DI container fills.
 */
public class FlightActivity extends BaseActivity {
}
