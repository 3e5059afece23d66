/*
 * Decodes the raw body bytes to text with the handler's charset, then passes success and failure
 * on to the text hooks onSuccessText and onFailureText.
 */
package app.http;

import java.io.UnsupportedEncodingException;

import okhttp3.Headers;

/**
 * 默认字符集 UTF-8
 */
public abstract class BaseResponseHandler extends AsyncHttpResponseHandler {

  public abstract void onSuccessText(int statusCode, Headers headers, String responseText);

  public abstract void onFailureText(int statusCode, Headers headers, String responseText, Throwable throwable);

  public BaseResponseHandler() {
    this("UTF-8");
  }

  public BaseResponseHandler(String encoding) {
    super();
    setCharset(encoding);
  }

  /**
   * Returns null for a null body or for a charset the platform does not support; a leading U+FEFF
   * byte order mark is removed, so a body starting with a BOM decodes to the text after it.
   */
  public static String decodeBytes(byte[] responseBody, String encoding) {
    try {
      String text = responseBody == null ? null : new String(responseBody, encoding);
      if(text != null && text.startsWith("\uFEFF")) {
        return text.substring(1);
      } else {
        return text;
      }
    } catch(UnsupportedEncodingException err) {
      return null;
    }
  }

  @Override
  public void onFailure(final int statusCode, Headers headers, byte[] responseBody, Throwable error) {
    onFailureText(statusCode, headers, decodeBytes(responseBody, getCharset()), error);
  }

  @Override
  public void onSuccess(final int statusCode, Headers headers, byte[] responseBody) {
    onSuccessText(statusCode, headers, decodeBytes(responseBody, getCharset()));
  }

}
