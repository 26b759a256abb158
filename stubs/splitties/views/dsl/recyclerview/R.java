// Stand-in for the R class of Splitties (views-dsl recyclerview), which no registry here serves:
// its layout lives in the app's res (layout/recyclerview_with_scrollbars.xml), so its id is the app's.
package splitties.views.dsl.recyclerview;

public final class R {
    public static final class layout {
        public static final int recyclerview_with_scrollbars = ir.mimelin.android.R.layout.recyclerview_with_scrollbars;
    }
}
