package myitemsview;

/**
 * The view type the DI container names for MyItemsFragment's presenter.
 */
public interface MyItemsView {
}
