package enterpasswordview;

/**
 * The view type the DI container names for EnterPasswordFragment's presenter.
 */
public interface EnterPasswordView {
}
