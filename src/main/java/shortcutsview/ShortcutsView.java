package shortcutsview;

/**
 * The view type the DI container names for ShortcutsActivity's presenter.
 */
public interface ShortcutsView {
}
