package directchargeview;

/**
 * The view type the DI container names for DirectChargeFragment's presenter.
 */
public interface DirectChargeView {
}
