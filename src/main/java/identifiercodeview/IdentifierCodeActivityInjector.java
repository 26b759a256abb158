package identifiercodeview;

/**
 * Assigns the injected fields of IdentifierCodeActivity, one per method. Nothing else is set.
 */
public final class IdentifierCodeActivityInjector {
  public static void injectPresenter(ir.mimelin.android.ui.profile.tabs.others.identifier_code.view.IdentifierCodeActivity instance, identifiercodepresenter.IdentifierCodePresenter<identifiercodeview.IdentifierCodeView> presenter) {
    instance.presenter = presenter;
  }
}
