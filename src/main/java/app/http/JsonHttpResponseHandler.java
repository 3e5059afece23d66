/*
 * Turns response bodies into JSON callbacks. JsonParseTask and FailureParseTask parse success and
 * failure bodies on a background executor, or inline when synchronous. Their dispatch runnables
 * then choose the object, array or text hook by the type of the parsed result. jsonOnly sets how
 * strictly text is treated: when it is on, only trimmed input starting with { or [ is parsed, and
 * any other text on a success becomes a failure.
 */
package app.http;

import app.executor.AppExecutors;

import okhttp3.Headers;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

public class JsonHttpResponseHandler extends BaseResponseHandler {

  public boolean jsonOnly = true;

  public JsonHttpResponseHandler() {
    this("UTF-8");
  }

  public JsonHttpResponseHandler(String encoding) {
    super(encoding);
  }

  /**
   * The default throws a NullPointerException, so any subclass that can receive an object response
   * or a 204 has to override it.
   */
  public void onSuccessObject(int statusCode, Headers headers, JSONObject response) {
    // 子类必须重写
    throw null;
  }

  public void onSuccessArray(int statusCode, Headers headers, JSONArray response) { }

  @Override
  public void onSuccessText(int statusCode, Headers headers, String responseString) {
    // nothing
  }

  public void onFailureObject(int statusCode, Headers headers, Throwable e, JSONObject errorResponse) {
    // 子类必须重写
    throw null;
  }

  public void onFailureArray(int statusCode, Headers headers, Throwable e, JSONArray errorResponse) { }

  @Override
  public void onFailureText(int statusCode, Headers headers, String responseString, Throwable throwable) {
    // 子类必须重写
    throw null;
  }

  /**
   * With jsonOnly on, "  {\"a\":1} " is trimmed and parsed to a JSONObject, while "OK" comes back
   * as the String "OK". With jsonOnly off, "\"hi\"" yields hi, and other unbracketed text comes
   * back as the trimmed text. A null body or an unsupported charset gives null.
   */
  public Object parseJson(byte[] responseBody) throws JSONException {
    if (responseBody == null) {
      return null;
    }
    Object result = null;
    // trim the string, and only parse it when it looks like JSON; otherwise the string itself is returned
    String jsonString = decodeBytes(responseBody, getCharset());
    if (jsonString != null) {
      jsonString = jsonString.trim();
      if (this.jsonOnly) {
        if (jsonString.startsWith("{") || jsonString.startsWith("[")) {
          result = new JSONTokener(jsonString).nextValue();
        }
      } else {
        boolean mightBeJSON = jsonString.startsWith("{") && jsonString.endsWith("}") || jsonString.startsWith("[") && jsonString.endsWith("]");
        boolean mightBeString = jsonString.startsWith("\"") && jsonString.endsWith("\"");
        if (mightBeJSON) result = new JSONTokener(jsonString).nextValue();
        else if (mightBeString) result = jsonString.substring(1, jsonString.length() - 1);
      }
    }
    return result != null ? result : jsonString;
  }

  @Override
  public final void onSuccess(int statusCode, Headers headers, byte[] responseBody) {
    // 204 No Content
    if (statusCode != 204) {
      Runnable parser = new JsonParseTask(this, responseBody, statusCode, headers);
      if (!isSynchronous()) AppExecutors.background.execute(parser);
      else parser.run();
    } else {
      // A 204 has no content, so an empty JSONObject is delivered directly on the current thread
      // without parsing.
      onSuccessObject(statusCode, headers, new JSONObject());
    }
  }

  @Override
  public final void onFailure(int statusCode, Headers headers, byte[] responseBody, Throwable error) {
    // Without a body there is nothing to parse, so the error goes straight to onFailureObject with
    // null JSON.
    if (responseBody != null) {
      Runnable parser = new FailureParseTask(this, responseBody, statusCode, headers, error);
      if (!isSynchronous()) {
        AppExecutors.background.execute(parser);
      } else {
        parser.run();
      }
    } else onFailureObject(statusCode, headers, error, null);
  }

}
