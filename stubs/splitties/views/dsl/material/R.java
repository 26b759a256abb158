// Stand-in for the R class of Splitties (views-dsl material), which no registry here serves: its
// attributes and theme overlay live in the app's res (values/splitties_views_dsl.xml), so their ids
// are the app's.
package splitties.views.dsl.material;

public final class R {
    public static final class attr {
        public static final int Widget_MaterialComponents_BottomNavigationView = ir.mimelin.android.R.attr.Widget_MaterialComponents_BottomNavigationView;
        public static final int Widget_MaterialComponents_Button_UnelevatedButton = ir.mimelin.android.R.attr.Widget_MaterialComponents_Button_UnelevatedButton;
        public static final int Widget_MaterialComponents_Button_UnelevatedButton_Icon = ir.mimelin.android.R.attr.Widget_MaterialComponents_Button_UnelevatedButton_Icon;
    }

    public static final class style {
        public static final int SplittiesMaterialComponentsStyles = ir.mimelin.android.R.style.SplittiesMaterialComponentsStyles;
    }
}
