package verificationstatusview;

/**
 * The view type the DI container names for VerificationStatusFragment's presenter.
 */
public interface VerificationStatusView {
}
