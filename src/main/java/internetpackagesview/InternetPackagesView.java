package internetpackagesview;

/**
 * The view type the DI container names for InternetPackagesFragment's presenter.
 */
public interface InternetPackagesView {
}
