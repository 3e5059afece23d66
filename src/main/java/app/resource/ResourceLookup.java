package app.resource;

/**
 * Looks up a string by key, with the value to use when there is none.
 */
public interface ResourceLookup {
    String getString(String key, String defaultValue);
}
