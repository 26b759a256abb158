package ir.mimelin.android;

/**
 * Injects the application's members; the application component implements it, and
 * {@link Hilt_Base} reaches it through the component it built.
 */
public interface Base_GeneratedInjector {
  void inject(Base base);
}
