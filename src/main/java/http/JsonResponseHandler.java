/*
 * Maps JsonHttpResponseHandler's three object/text callbacks onto onSuccess, onFailure and
 * onJsonFailure. The overrides are final, so subclasses implement only the three abstract methods.
 */
package http;

import app.http.JsonHttpResponseHandler;

import okhttp3.Headers;

import org.json.JSONObject;

/**
 * JsonHttpResponseHandler under the callback names the upload requests use: a JSON object body,
 * a text failure, or a JSON failure.
 */
public abstract class JsonResponseHandler extends JsonHttpResponseHandler {

    public abstract void onSuccess(int statusCode, Headers headers, JSONObject response);

    public abstract void onFailure(int statusCode, Headers headers, String errorResponse, Throwable e);

    public abstract void onJsonFailure(int statusCode, Headers headers, Throwable e, JSONObject errorResponse);

    @Override
    public final void onSuccessObject(int statusCode, Headers headers, JSONObject response) {
        onSuccess(statusCode, headers, response);
    }

    @Override
    public final void onFailureText(int statusCode, Headers headers, String responseString, Throwable throwable) {
        onFailure(statusCode, headers, responseString, throwable);
    }

    @Override
    public final void onFailureObject(int statusCode, Headers headers, Throwable e, JSONObject errorResponse) {
        // The parent's argument order is kept, with the throwable before the JSON body; in
        // onFailure the text comes before the throwable.
        onJsonFailure(statusCode, headers, e, errorResponse);
    }
}
