package adduseridview;

/**
 * The view type the DI container names for AddUserIdActivity's presenter.
 */
public interface AddUserIdView {
}
