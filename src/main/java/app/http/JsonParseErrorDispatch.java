/*
 * Reports a success body that could not be parsed as JSON through onFailureObject, with the parse
 * exception as the error and no JSON.
 */
package app.http;

import org.json.JSONException;

public class JsonParseErrorDispatch implements Runnable {
    public final JSONException error;
    public final JsonParseTask task;
    public JsonParseErrorDispatch(JsonParseTask task, JSONException error) {
        this.task = task;
        this.error = error;
    }
    @Override
    public void run() {
        task.owner.onFailureObject(task.statusCode, task.headers, error, null);
    }
}
