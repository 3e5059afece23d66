/*
 * Routes a parsed success body to the owner by its type: objects and arrays go to their success
 * hooks, and strings go to onSuccessText. With jsonOnly on, strings go instead to onFailureText
 * with a JSONException, because text that is not JSON counts as a failure in that mode.
 */
package app.http;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JsonSuccessDispatch implements Runnable {
    public final Object result;
    public final JsonParseTask task;
    public JsonSuccessDispatch(JsonParseTask task, Object result) {
        this.task = task;
        this.result = result;
    }
    @Override
    public void run() {
        // A null result reaches onSuccessText only when jsonOnly is off; otherwise it ends in the
        // last branch as an "Unexpected response type null" failure.
        if ((!task.owner.jsonOnly) && result == null) {
            task.owner.onSuccessText(task.statusCode, task.headers, null);
        } else {
            if (result instanceof JSONObject) {
                task.owner.onSuccessObject(task.statusCode, task.headers, (JSONObject) result);
            } else if (result instanceof JSONArray) {
                task.owner.onSuccessArray(task.statusCode, task.headers, (JSONArray) result);
            } else if (result instanceof String) {
                if (task.owner.jsonOnly) task.owner.onFailureText(task.statusCode, task.headers, (String) result, new JSONException("Response cannot be parsed as JSON data"));
                else task.owner.onSuccessText(task.statusCode, task.headers, (String) result);
            } else {
                task.owner.onFailureObject(task.statusCode, task.headers, new JSONException("Unexpected response type " + (result == null ? "null" : result.getClass().getName())), null);
            }
        }
    }
}
