/*
 * Wraps a single OkHttpClient, built on first use. GET, form POST and multipart upload all funnel
 * into send. send gives the ResponseHandler its URI and calls sendStart, then either runs the call
 * on the current thread or enqueues it. On both paths the handler gets the response, or a cancel
 * or failure notice, followed by sendFinish. LogInterceptor is part of the client, so each call
 * made through it is logged before the handler sees the result.
 */
package http;

import android.text.TextUtils;

import app.http.ResponseHandler;
import app.logging.NetworkLogStore;

import java.io.File;
import java.io.IOException;
import java.net.URI;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okio.Buffer;

/**
 * The one okhttp client of the app. It drives an app.http.ResponseHandler through a request:
 * start, the response (whatever its status code), or a failure / cancel notice, then finish.
 * Every request and its response are added to NetworkLogStore.
 */
public class HttpClient {

    /**
     * Upper bound on the bytes peeked from a response for logging: 64 * 1024 = 65536. A larger
     * text body is logged cut short, while the handler still reads it in full.
     */
    private static final long LOG_BODY_LIMIT = 64 * 1024;

    /**
     * volatile lets threads that skip the synchronized block in getInstance see a fully built
     * client.
     */
    private static volatile HttpClient instance;

    private final OkHttpClient client;

    private HttpClient() {
        // Timeouts are 15 s to connect and 30 s between reads or writes. addInterceptor makes the
        // logger an application interceptor, so it sees each call once.
        client = new OkHttpClient.Builder()
                .connectTimeout(15, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS)
                .writeTimeout(30, TimeUnit.SECONDS)
                .addInterceptor(new LogInterceptor())
                .build();
    }

    public static HttpClient getInstance() {
        // The outer check avoids locking once the client exists. The inner check, made under the
        // lock, stops two threads that both saw null from building two clients.
        if (instance == null) {
            synchronized (HttpClient.class) {
                if (instance == null) {
                    instance = new HttpClient();
                }
            }
        }
        return instance;
    }

    /**
     * GET. When synchronous, the request runs on the calling thread and the handler's callbacks
     * run there too; otherwise they are posted to the main thread.
     */
    public Call get(String url, boolean synchronous, ResponseHandler handler) {
        // Only get sets the handler's mode; post and upload never call setSynchronous and always
        // pass false to send.
        handler.setSynchronous(synchronous);
        Request request = new Request.Builder().url(url).get().build();
        return send(request, synchronous, handler);
    }

    /**
     * Form-encoded POST of the given parameters.
     */
    public Call post(String url, Map<String, String> params, ResponseHandler handler) {
        // Null params give an empty form body, so the request is still a POST.
        Request request = new Request.Builder().url(url).post(formBody(params)).build();
        return send(request, false, handler);
    }

    /**
     * Multipart POST: the parameters as form parts and the file under fileKey. Without a file it is
     * a plain form POST.
     */
    public Call upload(String url, Map<String, String> params, String fileKey, File file, ResponseHandler handler) {
        RequestBody body;
        // Without a file the params go out form-encoded rather than multipart, so the server sees
        // a different content type.
        if (file == null) {
            body = formBody(params);
        } else {
            MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);
            if (params != null) {
                for (Map.Entry<String, String> entry : params.entrySet()) {
                    // Entries with a null key or a null value are skipped, as in formBody.
                    if (entry.getKey() != null && entry.getValue() != null) {
                        builder.addFormDataPart(entry.getKey(), entry.getValue());
                    }
                }
            }
            // The file part carries the file's own name and a generic binary type, whatever the
            // file holds; its bytes are read from disk when the body is written.
            builder.addFormDataPart(fileKey, file.getName(),
                    RequestBody.create(file, MediaType.parse("application/octet-stream")));
            body = builder.build();
        }
        Request request = new Request.Builder().url(url).post(body).build();
        return send(request, false, handler);
    }

    private static RequestBody formBody(Map<String, String> params) {
        FormBody.Builder builder = new FormBody.Builder();
        if (params != null) {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                if (entry.getKey() != null && entry.getValue() != null) {
                    builder.add(entry.getKey(), entry.getValue());
                }
            }
        }
        return builder.build();
    }

    private Call send(Request request, boolean synchronous, final ResponseHandler handler) {
        // The URI is set and sendStart is called before the call exists, so the handler has both
        // even if the request fails straight away.
        handler.setUri(URI.create(request.url().toString()));
        handler.sendStart();
        Call call = client.newCall(request);
        if (synchronous) {
            // try-with-resources closes the response once handleResponse returns, so the handler
            // has to read the body inside that call.
            try (Response response = call.execute()) {
                handler.handleResponse(response);
            } catch (IOException e) {
                // An IOException from execute or from reading the body becomes a cancel or failure
                // notice; sendFinish follows either outcome.
                notifyFailure(call, e, handler);
            }
            handler.sendFinish();
        } else {
            // okhttp runs these callbacks on its own dispatcher thread, not on the thread that
            // called send.
            call.enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    notifyFailure(call, e, handler);
                    handler.sendFinish();
                }

                @Override
                public void onResponse(Call call, Response response) {
                    // The response is closed after handling, as on the synchronous path; an
                    // IOException while reading the body counts as a failure, not a response.
                    try (Response r = response) {
                        handler.handleResponse(r);
                    } catch (IOException e) {
                        notifyFailure(call, e, handler);
                    }
                    handler.sendFinish();
                }
            });
        }
        // The caller can cancel through the returned Call; a cancelled call then reaches
        // notifyFailure and is reported with sendCancel.
        return call;
    }

    private static void notifyFailure(Call call, IOException e, ResponseHandler handler) {
        // A cancelled call also ends in an IOException, so isCanceled tells the two cases apart. A
        // failure is reported with status 0 and no headers or body, because no response arrived.
        if (call.isCanceled()) {
            handler.sendCancel();
        } else {
            handler.sendFailure(0, null, null, e);
        }
    }

    /**
     * Records each exchange in NetworkLogStore: url, method and form body; status code, text body
     * and time taken, or the error.
     */
    private static class LogInterceptor implements Interceptor {
        @Override
        public Response intercept(Chain chain) throws IOException {
            Request request = chain.request();
            // The request body is turned into text before the call proceeds, so form bodies are
            // logged as they were sent.
            NetworkLogStore.NetworkLog.NetworkRequest logRequest = new NetworkLogStore.NetworkLog.NetworkRequest(
                    request.url().toString(), request.method(), requestBodyText(request.body()));
            // The duration is taken after the body peek, so it includes reading up to
            // LOG_BODY_LIMIT bytes of a text body.
            long start = System.currentTimeMillis();
            try {
                Response response = chain.proceed(request);
                String body = null;
                ResponseBody responseBody = response.body();
                MediaType type = responseBody != null ? responseBody.contentType() : null;
                if (type != null && ("text".equals(type.type()) || type.subtype().contains("json"))) {
                    // peekBody buffers the bytes without consuming the real body, so the handler
                    // can still read all of it.
                    body = response.peekBody(LOG_BODY_LIMIT).string();
                }
                NetworkLogStore.INSTANCE.addLog(logRequest,
                        new NetworkLogStore.NetworkLog.NetworkResponse(response.code(), body, System.currentTimeMillis() - start),
                        null);
                return response;
            } catch (IOException e) {
                // A null error message becomes the text null through String.valueOf. The exception
                // is rethrown so that send's failure path still runs.
                NetworkLogStore.INSTANCE.addLog(logRequest, null, String.valueOf(e.getMessage()));
                throw e;
            }
        }

        private static String requestBodyText(RequestBody body) {
            if (body == null) {
                return null;
            }
            // A multipart body is summarised by its part count instead of being written out, so
            // file bytes are never copied into the log.
            if (body instanceof MultipartBody) {
                return "multipart (" + ((MultipartBody) body).size() + " parts)";
            }
            try {
                Buffer buffer = new Buffer();
                body.writeTo(buffer);
                String text = buffer.readUtf8();
                // An empty form body logs as null, the same as no body.
                return TextUtils.isEmpty(text) ? null : text;
            } catch (IOException e) {
                return null;
            }
        }
    }
}
