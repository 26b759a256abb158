package resetpassview;

/**
 * The view type the DI container names for ResetPassFragment's presenter.
 */
public interface ResetPassView {
}
