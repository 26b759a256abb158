package factory;

/**
 * Marks a class whose static methods build one object for the app's object graph
 * (DaggerAppComponent calls them).
 */
public interface Factory {
}
