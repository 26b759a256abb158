package payway;

/**
 * The view type the DI container names for PayWayFragment's presenter.
 */
public interface PayWayView {
}
