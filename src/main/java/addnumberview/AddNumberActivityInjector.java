package addnumberview;

/**
 * Assigns the injected fields of AddNumberActivity, one per method. Nothing else is set.
 */
public final class AddNumberActivityInjector {
  public static void injectPresenter(ir.mimelin.android.ui.profile.tabs.others.numbers.add.view.AddNumberActivity instance, addnumberpresenter.AddNumberPresenter<addnumberview.AddNumberView> presenter) {
    instance.presenter = presenter;
  }
}
