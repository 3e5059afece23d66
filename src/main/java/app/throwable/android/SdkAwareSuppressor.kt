package app.throwable.android

import app.throwable.ThrowableSuppressor

open class SdkAwareSuppressor : ThrowableSuppressor() {
    override fun suppress(cause: Throwable, exception: Throwable) {
        // Calls addSuppressed directly only from SDK level 19 up; below that it goes through the
        // reflective lookup.
        if (isSdkAtLeast(19)) cause.addSuppressed(exception) else super.suppress(cause, exception)
    }

    /**
     * An unknown level counts as satisfied, so off Android the direct call is used.
     */
    fun isSdkAtLeast(version: Int) = (SdkVersion.sdkInt == null || SdkVersion.sdkInt >= version)

    object SdkVersion {

        // read reflectively so this also works off Android; null when unavailable or not positive
        @JvmField
        val sdkInt = runCatching {
            Class.forName("android.os.Build\$VERSION").getField("SDK_INT").get(null) as? Int
        }.getOrNull()?.takeIf { it > 0 }
    }
}
