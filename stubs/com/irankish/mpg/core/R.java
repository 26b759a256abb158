// Stand-in for the IranKish payment SDK's resource class (com.irankish.mpg.core.R; the SDK is not
// served by any registry). It holds the SDK resource names that this app reads; their resources
// live in the app's res as irankish_* (res/values/irankish_values.xml).
package com.irankish.mpg.core;

public final class R {
    public static final class id {
        public static int scroll_view = ir.mimelin.android.R.id.irankish_scroll_view;
    }

    public static final class string {
        public static int year = ir.mimelin.android.R.string.irankish_year;
    }
}
