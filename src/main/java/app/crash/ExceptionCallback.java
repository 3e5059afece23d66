/*
 * Callback through which a caught Exception is passed to a listener.
 */
package app.crash;

public interface ExceptionCallback {
    void onException(Exception exception);
}
