package com.braravel.driver.network.handler;

import app.http.AsyncHttpResponseHandler;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.Headers;
import okhttp3.ResponseBody;

/**
 * Writes the response body into a file as it arrives, reporting progress, and hands back the
 * file. A status outside 2xx is reported as a failure.
 */
public abstract class FileAsyncHttpResponseHandler extends AsyncHttpResponseHandler {

    public final File file;

    public FileAsyncHttpResponseHandler(File file) {
        this.file = file;
    }

    public abstract void onSuccess(int statusCode, Headers headers, File file);

    public abstract void onFailure(int statusCode, Headers headers, Throwable throwable, File file);

    @Override
    public final void onSuccess(int statusCode, Headers headers, byte[] responseBody) {
        if (statusCode >= 200 && statusCode < 300) {
            onSuccess(statusCode, headers, file);
        } else {
            onFailure(statusCode, headers, null, file);
        }
    }

    @Override
    public final void onFailure(int statusCode, Headers headers, byte[] responseBody, Throwable error) {
        onFailure(statusCode, headers, error, file);
    }

    /**
     * The body goes to the file instead of memory; nothing is returned.
     */
    @Override
    public byte[] readBody(ResponseBody body) throws IOException {
        if (body == null) return null;
        File parent = file.getParentFile();
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
        long contentLength = body.contentLength();
        InputStream instream = body.byteStream();
        OutputStream out = new FileOutputStream(file);
        try {
            byte[] buffer = new byte[4096];
            long count = 0L;
            int read;
            while ((read = instream.read(buffer)) != -1 && !Thread.currentThread().isInterrupted()) {
                count += read;
                out.write(buffer, 0, read);
                sendProgress(count, contentLength);
            }
            out.flush();
        } finally {
            body.close();
            closeInputStream(instream);
            closeOutputStream(out);
        }
        return null;
    }
}
