/*
 * Looks up string values by key in the resources of a named package; each key becomes a resource
 * name made from its SHA-256 digest. getString returns the given default whenever that name cannot
 * be built, no such string resource exists, or loading it fails.
 */
package app.resource;

import android.content.Context;
import android.content.res.Resources;
import android.text.TextUtils;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class StringResourceProvider implements ResourceLookup {
    public final Context context;
    public final String resourcePackageName;

    public StringResourceProvider(Context context, String resourcePackageName) {
        this.context = context;
        this.resourcePackageName = resourcePackageName;
    }

    public static byte[] sha256(byte[] data) throws NoSuchAlgorithmException {
        return MessageDigest.getInstance("SHA-256").digest(data);
    }

    // Resource name is "agc_" followed by the encoded SHA-256 digest of the key
    public static String toResourceKey(String key) {
        try {
            return "agc_" + HexEncoder.encode(sha256(key.getBytes("UTF-8")));
        } catch (UnsupportedEncodingException | NoSuchAlgorithmException e) {
            // The empty result tells getString to return the default.
            return "";
        }
    }

    @Override
    public String getString(String key, String defaultValue) {
        String resourceKey = toResourceKey(key);
        if (TextUtils.isEmpty(resourceKey)) {
            return defaultValue;
        }
        // getIdentifier returns 0 when the package has no string resource with that name.
        int identifier = this.context.getResources().getIdentifier(resourceKey, "string", this.resourcePackageName);
        if (identifier == 0) {
            return defaultValue;
        }
        try {
            return this.context.getResources().getString(identifier);
        } catch (Resources.NotFoundException e) {
            // Covers an identifier that resolves but whose value cannot be loaded.
            return defaultValue;
        }
    }
}
