package factory;

/**
 * Marks the classes that the DI container calls to make one binding each.
 */
public interface Factory {
}
