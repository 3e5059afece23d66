/*
 * Reports that the body of a failed response could not be parsed as JSON, through onFailureObject,
 * passing the parse exception in place of the original error and no JSON.
 */
package app.http;

import org.json.JSONException;

public class FailureParseErrorDispatch implements Runnable {
    public final JSONException error;
    public final FailureParseTask task;
    public FailureParseErrorDispatch(FailureParseTask task, JSONException error) {
        this.task = task;
        this.error = error;
    }
    @Override
    public void run() {
        task.owner.onFailureObject(task.statusCode, task.headers, error, null);
    }
}
