package verificationformview;

/**
 * The view type the DI container names for IdentityVerificationFormFragment's presenter.
 */
public interface VerificationFormView {
}
