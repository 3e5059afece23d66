/*
 * Hands the parsed body of a failed response to the owner's failure hook that matches the result's
 * type; FailureParseTask does the parsing and posts this runnable.
 */
package app.http;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FailureDispatch implements Runnable {
    public final Object result;
    public final FailureParseTask task;
    public FailureDispatch(FailureParseTask task, Object result) {
        this.task = task;
        this.result = result;
    }
    @Override
    public void run() {
        // A null result reaches onFailureText only when jsonOnly is off; with jsonOnly on, it
        // falls to the last branch, where the original error is replaced by an "Unexpected
        // response type null" JSONException.
        if ((!task.owner.jsonOnly) && result == null) {
            task.owner.onFailureText(task.statusCode, task.headers, null, task.error);
        } else if (result instanceof JSONObject) {
            task.owner.onFailureObject(task.statusCode, task.headers, task.error, (JSONObject) result);
        } else if (result instanceof JSONArray) {
            task.owner.onFailureArray(task.statusCode, task.headers, task.error, (JSONArray) result);
        } else if (result instanceof String) {
            task.owner.onFailureText(task.statusCode, task.headers, (String) result, task.error);
        } else {
            task.owner.onFailureObject(task.statusCode, task.headers, new JSONException("Unexpected response type " + (result == null ? "null" : result.getClass().getName())), null);
        }
    }
}
