package identifiercodeview;

/**
 * The view type the DI container names for IdentifierCodeActivity's presenter.
 */
public interface IdentifierCodeView {
}
