package subcategoriesview;

/**
 * The view type the DI container names for SubcategoriesActivity's presenter.
 */
public interface SubcategoriesView {
}
