package addnumberview;

/**
 * The view type the DI container names for AddNumberActivity's presenter.
 */
public interface AddNumberView {
}
