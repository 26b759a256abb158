package verificationview;

/**
 * The view type the DI container names for IdentityVerificationFragment's presenter.
 */
public interface IdentityVerificationFragmentView {
}
