package internetview;

/**
 * The view type the DI container names for InternetFragment's presenter.
 */
public interface InternetView {
}
