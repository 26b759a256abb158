package ir.mimelin.android.ui.vitrin.cards.myCards.view;

import androidx.fragment.app.Fragment;

import javax.inject.Inject;

/**
 * A screen the DI container fills; it holds the injected presenter.
 */
public class MyCardsFragment extends Fragment {
  @Inject
  public mycardspresenter.MyCardsPresenter<mycardsview.MyCardsView> presenter;
}
