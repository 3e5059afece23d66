/*
 * Parses the body of a successful response with the owner's parseJson, then posts a
 * JsonSuccessDispatch with the result, or a JsonParseErrorDispatch if parsing throws. It keeps the
 * status code and headers so the dispatch can pass them on.
 */
package app.http;

import okhttp3.Headers;

import org.json.JSONException;

public class JsonParseTask implements Runnable {
    public final int statusCode;
    public final Headers headers;
    public final JsonHttpResponseHandler owner;
    public final byte[] responseBody;
    public JsonParseTask(JsonHttpResponseHandler owner, byte[] body, int statusCode, Headers headers) {
        this.owner = owner;
        this.responseBody = body;
        this.statusCode = statusCode;
        this.headers = headers;
    }
    @Override
    public void run() {
        try {
            Object jsonResponse = owner.parseJson(responseBody);
            owner.post(new JsonSuccessDispatch(this, jsonResponse));
        } catch (JSONException ex) {
            owner.post(new JsonParseErrorDispatch(this, ex));
        }
    }
}
