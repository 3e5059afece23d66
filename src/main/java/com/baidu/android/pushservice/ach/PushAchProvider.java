/*
 * Content provider whose create, query, insert, update, delete and getType handlers each pass this
 * instance and their arguments to the helper under a distinct id. The results are returned
 * unchanged, with object results cast to Cursor, Uri or String. A static name accessor and a
 * private init method are routed the same way.
 */
package com.baidu.android.pushservice.ach;

import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;

import com.baidu.android.pushservice.manageach.components.BaseAchProvider;
import com.baidu.protect.sdk.A15740ea32593d70ade99228e59f86e4ae6014993;

// Method bodies are resolved at runtime by the protection layer from the numeric id.
public class PushAchProvider extends BaseAchProvider {

    /**
     * This value comes from the class literal, so it stays PushAchProvider's name even in a
     * subclass, unlike PushAchService, which uses getClass().
     */
    private final String className = PushAchProvider.class.getName();

    public static String getProviderName(PushAchProvider pushAchProvider) {
        // Because the method is static there is no receiver, so null fills that position and the
        // provider is passed as an ordinary argument.
        return (String) A15740ea32593d70ade99228e59f86e4ae6014993.l(-15916, null, pushAchProvider);
    }

    private void init() {
        A15740ea32593d70ade99228e59f86e4ae6014993.v(-15915, this, null);
    }

    @Override
    public int handleUpdate(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        // The int result is passed back as the update count, and the selection arguments are
        // forwarded as the same array without copying or checks.
        return A15740ea32593d70ade99228e59f86e4ae6014993.i(-15910, this, uri, values, selection, selectionArgs);
    }

    @Override
    public int handleDelete(Uri uri, String selection, String[] selectionArgs) {
        return A15740ea32593d70ade99228e59f86e4ae6014993.i(-15909, this, uri, selection, selectionArgs);
    }

    @Override
    public Cursor handleQuery(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        return (Cursor) A15740ea32593d70ade99228e59f86e4ae6014993.l(-15912, this, uri, projection, selection, selectionArgs, sortOrder);
    }

    @Override
    public Uri handleInsert(Uri uri, ContentValues values) {
        return (Uri) A15740ea32593d70ade99228e59f86e4ae6014993.l(-15911, this, uri, values);
    }

    @Override
    public String handleGetType(Uri uri) {
        return (String) A15740ea32593d70ade99228e59f86e4ae6014993.l(-15906, this, uri);
    }

    @Override
    public boolean handleProviderCreate() {
        // The boolean returned here becomes the result of provider creation unchanged.
        return A15740ea32593d70ade99228e59f86e4ae6014993.z(-15905, this, null);
    }
}
