package mycardsview;

/**
 * The view type the DI container names for MyCardsFragment's presenter.
 */
public interface MyCardsView {
}
