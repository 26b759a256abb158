package ir.mimelin.android.ui.profile.tabs.others.identifier_code.view;

import ir.mimelin.android.ui.base.view.BaseActivity;

import javax.inject.Inject;

/**
 * A screen the DI container fills; it holds the injected presenter.
 */
public class IdentifierCodeActivity extends BaseActivity {
  @Inject
  public identifiercodepresenter.IdentifierCodePresenter<identifiercodeview.IdentifierCodeView> presenter;
}
