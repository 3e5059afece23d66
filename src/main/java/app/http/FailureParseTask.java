/*
 * Parses the body of a failed response with the owner's parseJson and posts a FailureDispatch with
 * the result, or a FailureParseErrorDispatch when parsing throws. The owner runs this on a
 * background executor, or inline when synchronous. The owner's post then sends the dispatch to the
 * main thread, or runs it inline.
 */
package app.http;

import okhttp3.Headers;

import org.json.JSONException;

public class FailureParseTask implements Runnable {
    public final int statusCode;
    public final Headers headers;
    public final JsonHttpResponseHandler owner;
    public final byte[] responseBody;
    public final Throwable error;
    public FailureParseTask(JsonHttpResponseHandler owner, byte[] body, int statusCode, Headers headers, Throwable throwable) {
        this.owner = owner;
        this.responseBody = body;
        this.statusCode = statusCode;
        this.headers = headers;
        this.error = throwable;
    }
    @Override
    public void run() {
        try {
            Object jsonResponse = owner.parseJson(responseBody);
            owner.post(new FailureDispatch(this, jsonResponse));
        } catch (JSONException ex) {
            owner.post(new FailureParseErrorDispatch(this, ex));
        }
    }
}
