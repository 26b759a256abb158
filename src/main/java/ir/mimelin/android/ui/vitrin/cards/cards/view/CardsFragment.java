package ir.mimelin.android.ui.vitrin.cards.cards.view;

import androidx.fragment.app.Fragment;

import javax.inject.Inject;

/**
 * A screen the DI container fills; it holds the injected presenter.
 */
public class CardsFragment extends Fragment {
  @Inject
  public cardspresenter.CardsPresenter<cardsview.CardsView> presenter;
}
