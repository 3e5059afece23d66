/*
 * Lifecycle contract for a response handler: handleResponse consumes an OkHttp response, the send
 * methods report start, failure, cancel and finish, and setSynchronous chooses whether callbacks
 * run inline.
 */
package app.http;

import java.io.IOException;
import java.net.URI;

import okhttp3.Headers;
import okhttp3.Response;

public interface ResponseHandler {

  void setSynchronous(boolean syn);

  void sendFinish();

  void handleResponse(final Response response) throws IOException;

  void setUri(URI uri);

  void sendStart();

  void sendFailure(final int statusCode, final Headers headers, final byte[] responseBody, final Throwable error);

  /**
   * The request was cancelled before its response was read.
   */
  void sendCancel();

}
