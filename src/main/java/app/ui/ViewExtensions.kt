/*
 * View and resource helpers: visibility toggles that accept null receivers, bitmap decoding that
 * returns null on failure, Glide image loading that hides the view for a missing URL, keyboard
 * show and hide through InputMethodManager, and small layout conveniences. Several helpers return
 * their receiver so calls can be chained. The object at the end mirrors each of these functions
 * except showKeyboard as a static method.
 */
package app.ui

import android.content.Context
import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.drawable.Drawable
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.ImageView
import androidx.annotation.UiThread
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.load.resource.gif.GifDrawable
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.Target
import com.braravel.driver.MyApplication

/**
 * 获取 Drawable（上下文通过 appContext）
 */
fun getDrawable(id: Int): Drawable? = ContextCompat.getDrawable(MyApplication.AppContext, id)

/**
 * Decodes at the resource's raw pixel size because inScaled is forced off. This also applies to an
 * options object the caller supplies, which is modified in place. Any exception is printed and
 * turned into null.
 */
fun Resources.decodeBitmap(id: Int, options: BitmapFactory.Options? = null): Bitmap? {
    val opt = (options ?: BitmapFactory.Options()).apply {
        inScaled = false
    }
    return try {
        BitmapFactory.decodeResource(this, id, opt)
    } catch (e: Exception) {
        e.printStackTrace()
        null
    }
}

/**
 * A null receiver is allowed: nothing changes and null is returned.
 */
@UiThread
fun <T : View> T?.setVisible(): T? {
    this?.visibility = View.VISIBLE
    return this
}

/**
 * T itself may be nullable here, so a null view passes through untouched and is returned as null.
 */
@UiThread
fun <T : View?> T.setGone(): T? {
    this?.visibility = View.GONE
    return this
}

@UiThread
fun View.isVisible(): Boolean = visibility == View.VISIBLE

@UiThread
fun <T : ImageView> T.loadImage(context: Context, url: String?, action: (Any?) -> Unit) {
    // If context is an Activity that is finishing or destroyed, nothing happens at all, not even a
    // visibility change, and action is never called.
    if (!ActivityUtils.isContextAlive(context)) return
    // A null or empty URL hides the view and never invokes action.
    if (url.isNullOrEmpty()) {
        setGone()
    } else {
        setVisible()
        // URLs ending in .gif, ignoring case (so "a.GIF" matches), are loaded as an animated
        // GifDrawable; all other URLs load as a plain Drawable. Both branches cache only the
        // decoded resource on disk.
        if (url.endsWith(".gif", true)) {
            Glide.with(context).asGif()
                .load(url)
                .apply(RequestOptions().diskCacheStrategy(DiskCacheStrategy.RESOURCE))
                .listener(object : RequestListener<GifDrawable> {
                    override fun onResourceReady(resource: GifDrawable, model: Any, target: Target<GifDrawable>?, dataSource: DataSource, isFirstResource: Boolean): Boolean {
                        action.invoke(resource)
                        // Returning false lets Glide still place the image into the view, so
                        // action only observes the result.
                        return false
                    }

                    override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<GifDrawable>, isFirstResource: Boolean): Boolean {
                        // On failure action receives null, so callers can tell success from
                        // failure by the argument.
                        action.invoke(null)
                        return false
                    }
                })
                .into(this)
        } else {
            Glide.with(context).load(url)
                .apply(RequestOptions().diskCacheStrategy(DiskCacheStrategy.RESOURCE))
                .listener(object : RequestListener<Drawable> {
                    override fun onResourceReady(resource: Drawable, model: Any, target: Target<Drawable>?, dataSource: DataSource, isFirstResource: Boolean): Boolean {
                        action.invoke(resource)
                        return false
                    }

                    override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<Drawable>, isFirstResource: Boolean): Boolean {
                        action.invoke(null)
                        return false
                    }
                })
                .into(this)
        }
    }
}

@UiThread
fun <T : View> T.refreshLayoutParams(): T {
    // Assigning the same params back makes the view request a new layout after its params were
    // changed in place.
    layoutParams = layoutParams
    return this
}

fun EditText.showKeyboard(): EditText {
    // If the input method service is unavailable, the EditText is returned unchanged.
    val imm = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager? ?: return this
    // Focus is requested only when the input method is not already active for this view; the
    // keyboard is shown either way.
    if (!imm.isActive(this)) {
        this.requestFocus()
    }
    imm.showSoftInput(this, 0)
    return this
}

fun View.hideKeyboard() {
    val imm = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager? ?: return
    // HIDE_NOT_ALWAYS leaves a keyboard open when the user explicitly opened it. The view's window
    // token selects the window to hide it from.
    imm.hideSoftInputFromWindow(windowToken, InputMethodManager.HIDE_NOT_ALWAYS)
}

@UiThread
fun <T : RecyclerView> T.setLinearLayoutManager(context: Context): T {
    // Replaces any existing layout manager with a default vertical LinearLayoutManager.
    layoutManager = LinearLayoutManager(context)
    return this
}

/**
 * The helpers above for callers that pass the view as an argument (ViewExtensions.setGone(v)).
 */
object ViewExtensions {

    @JvmStatic
    fun getDrawable(id: Int): Drawable? = app.ui.getDrawable(id)

    @JvmStatic
    fun decodeBitmap(resources: Resources, id: Int, options: BitmapFactory.Options? = null): Bitmap? = resources.decodeBitmap(id, options)

    @JvmStatic
    fun <T : View> setVisible(view: T?): T? = view.setVisible()

    @JvmStatic
    fun <T : View?> setGone(view: T): T? = view.setGone()

    @JvmStatic
    fun isVisible(view: View): Boolean = view.isVisible()

    @JvmStatic
    fun <T : ImageView> loadImage(view: T, context: Context, url: String?, action: (Any?) -> Unit) = view.loadImage(context, url, action)

    @JvmStatic
    fun <T : View> refreshLayoutParams(view: T): T = view.refreshLayoutParams()

    @JvmStatic
    fun hideKeyboard(view: View) = view.hideKeyboard()

    @JvmStatic
    fun <T : RecyclerView> setLinearLayoutManager(view: T, context: Context): T = view.setLinearLayoutManager(context)
}
