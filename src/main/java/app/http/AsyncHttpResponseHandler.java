/*
 * Turns an OkHttp response into handler callbacks. handleResponse buffers the whole body with
 * readBody, reporting progress per chunk, and then sends success. Every send method wraps its hook
 * in a Runnable and hands it to post. When synchronous is set, post runs the hook at once on the
 * calling thread; otherwise it queues the hook on the shared main-thread handler, so hooks run on
 * the main thread in the order they were sent. Subclasses must supply onSuccess and onFailure, and
 * the other hooks are empty by default.
 */
package app.http;

import android.os.Handler;
import android.os.Looper;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URI;

import okhttp3.Headers;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * 接收回调采用异步实现
 */
public abstract class AsyncHttpResponseHandler implements ResponseHandler {

  /**
   * A single handler on the main looper, shared by every instance; posting through one handler
   * keeps callbacks in the order they were sent.
   */
  public static final Handler mainHandler = new Handler(Looper.getMainLooper());

  /**
   * Read through getCharset, which falls back to UTF-8 when this field is set to null.
   */
  public String charset = "UTF-8";

  public URI uri = null;
  public boolean synchronous;

  @Override
  public void setSynchronous(boolean value) {
    this.synchronous = value;
  }

  @Override
  public final void sendFinish() {
    this.post(new Runnable() {
      @Override
      public void run() {
        onFinish();
      }
    });
  }

  public void onStart() {}

  public abstract void onFailure(int statusCode, Headers headers, byte[] responseBody, Throwable error);

  public void onProgress(long n, long total) { }

  public abstract void onSuccess(int statusCode, Headers headers, byte[] responseBody);

  public void onFinish() {}

  public void onCancel() {}

  @Override
  public final void handleResponse(Response response) throws IOException {
    // The thread is checked for interruption both before and after reading, so an interrupted
    // thread posts no success callback, even when part of the body was already read.
    if (!Thread.currentThread().isInterrupted()) {
      byte[] responseBody = readBody(response.body());
      if (!Thread.currentThread().isInterrupted())
        sendSuccess(response.code(), response.headers(), responseBody);
    }
  }

  @Override
  public void setUri(URI uri) {
    this.uri = uri;
  }

  @Override
  public final void sendStart() {
    this.post(new Runnable() {
      @Override
      public void run() {
        onStart();
      }
    });
  }

  @Override
  public final void sendFailure(final int statusCode, final Headers headers,
      final byte[] responseBody, final Throwable error) {
    this.post(new Runnable() {
      @Override
      public void run() {
        onFailure(statusCode, headers, responseBody, error);
      }
    });
  }

  @Override
  public final void sendCancel() {
    this.post(new Runnable() {
      @Override
      public void run() {
        onCancel();
      }
    });
  }

  public void setCharset(final String charset) {
    this.charset = charset;
  }

  public String getCharset() {
    return this.charset == null ? "UTF-8" : this.charset;
  }

  public URI getUri() {
    return uri;
  }

  public byte[] readBody(ResponseBody body) throws IOException {
    if (body == null) return null;
    InputStream instream = body.byteStream();
    if (instream == null) return null;
    long contentLength = body.contentLength();
    // The body is buffered into a single byte array, so its length has to fit in an int.
    if (contentLength > Integer.MAX_VALUE) {
      throw new IllegalArgumentException("HTTP entity too large to be buffered in memory");
    }
    // An unknown length (-1) or zero starts a 4 KB buffer that grows as needed; a known length
    // such as 10000 presizes the buffer to exactly 10000 bytes.
    int bufSize = (contentLength <= 0) ? 1024 * 4 : (int) contentLength;
    try {
      ByteArrayOutputStream buffer = new ByteArrayOutputStream(bufSize);
      try {
        long count = 0L;
        byte[] chunk = new byte[4 * 1024];
        int read;
        // The loop stops at end of stream or once the thread is interrupted; on interrupt, the
        // chunk just read is discarded and only the bytes already buffered are returned.
        while ((read = instream.read(chunk)) != -1 && !Thread.currentThread().isInterrupted()) {
          count += read;
          buffer.write(chunk, 0, read);
          // When the length is unknown, total is 1, so after two 4096-byte chunks this posts
          // onProgress(8192, 1); done/total is then not a fraction.
          sendProgress(count, ((contentLength <= 0) ? 1 : contentLength));
        }

      } finally {
        // Closed in finally so that the body and its stream are released even when a read throws.
        body.close();
        closeInputStream(instream);
      }
      return buffer.toByteArray();
    } catch (OutOfMemoryError e) {
      System.gc();
      throw new IOException("File too large to fit into available memory");
    }
  }

  /**
   * When true, callbacks are run directly on the calling thread instead of being posted to the main thread.
   */
  public boolean isSynchronous() { return this.synchronous; }

  /**
   * Runs the runnable immediately when synchronous, otherwise posts it to the main handler
   */
  public final void post(Runnable r) {
    if (r != null) {
      if (this.isSynchronous()) {
        r.run();
      } else if (AsyncHttpResponseHandler.mainHandler != null) {
        AsyncHttpResponseHandler.mainHandler.post(r);
      }
    }
  }

  public final void sendProgress(final long done, final long total) {
    post(new Runnable() {
      @Override
      public void run() {
        onProgress(done, total);
      }
    });
  }

  public final void sendSuccess(final int statusCode, final Headers headers,
      final byte[] responseBody) {
    post(new Runnable() {
      @Override
      public void run() {
        onSuccess(statusCode, headers, responseBody);
      }
    });
  }

  public void closeInputStream(InputStream is) {
    try {
      if (is != null) is.close();
    } catch (IOException e) {
      e.printStackTrace();
    }
  }

  public void closeOutputStream(OutputStream os) {
    try {
      if (os != null) os.close();
    } catch (IOException e) {
      e.printStackTrace();
    }
  }
  
}
