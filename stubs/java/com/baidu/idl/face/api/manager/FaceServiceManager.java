package com.baidu.idl.face.api.manager;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.util.Base64;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.util.HashMap;
import java.util.UUID;

/**
 * Stand-in for the Baidu face SDK's capture manager. A host machine has no camera or face
 * liveness check: startFaceCollect hands back, on the main looper, result code 0 and a result map
 * as the SDK gives it: {@code data} = a JSON string whose {@code data} is the captured face, here
 * a {@value #FACE_SIZE}x{@value #FACE_SIZE} one-colour JPEG placeholder in base64; {@code sKey} =
 * the key of this capture (new each time); {@code xDeviceId} = the device id (made once per
 * install and kept).
 */
public class FaceServiceManager {
    public static final int RESULT_SUCCESS = 0;
    static final int FACE_SIZE = 64;
    private static final String PREFS = "baidu_face_standin";

    private static FaceServiceManager instance;

    private final Handler handler = new Handler(Looper.getMainLooper());

    /** The capture result: the result code and, on success, the result map. */
    public interface FaceCollectCallback {
        void onFaceResult(int resultCode, HashMap<String, Object> resultContentMap);
    }

    public static synchronized FaceServiceManager getInstance() {
        if (instance == null) {
            instance = new FaceServiceManager();
        }
        return instance;
    }

    /** Drops the instance and any capture not yet handed back. */
    public static synchronized void release() {
        if (instance != null) {
            instance.handler.removeCallbacksAndMessages(null);
            instance = null;
        }
    }

    public void startFaceCollect(Context context, FaceCollectCallback callback) {
        String deviceId = deviceId(context);
        handler.post(() -> {
            HashMap<String, Object> result = new HashMap<>();
            try {
                result.put("data", new JSONObject().put("data", placeholderFace()).toString());
            } catch (JSONException e) {
                throw new IllegalStateException(e);
            }
            result.put("sKey", UUID.randomUUID().toString());
            result.put("xDeviceId", deviceId);
            callback.onFaceResult(RESULT_SUCCESS, result);
        });
    }

    private static String placeholderFace() {
        Bitmap face = Bitmap.createBitmap(FACE_SIZE, FACE_SIZE, Bitmap.Config.ARGB_8888);
        face.eraseColor(Color.LTGRAY);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        face.compress(Bitmap.CompressFormat.JPEG, 90, out);
        face.recycle();
        return Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP);
    }

    private static String deviceId(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        String id = prefs.getString("device_id", null);
        if (id == null) {
            id = UUID.randomUUID().toString();
            prefs.edit().putString("device_id", id).apply();
        }
        return id;
    }
}
