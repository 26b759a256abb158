package cardsview;

/**
 * The view type the DI container names for CardsFragment's presenter.
 */
public interface CardsView {
}
