package referidview;

/**
 * The view type the DI container names for AuthReferIdFragment's presenter.
 */
public interface AuthReferIdView {
}
