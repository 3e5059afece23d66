/*
 * Wraps one inflated row and hands out its child views by id, caching each lookup so findViewById
 * runs once per id for the holder's life. Each setter fetches its view through getView, changes it
 * and returns the holder, so calls can be chained. Images load through Glide with the context
 * given at creation.
 */
package app.base;

import android.content.Context;
import android.os.Build;
import android.text.Html;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

/**
 * View holder of {@link BaseRecyclerAdapter}: finds the row's views by id once and sets them.
 */
public class BaseViewHolder extends RecyclerView.ViewHolder {
    private final Context context;
    private final View convertView;
    private final SparseArray<View> views = new SparseArray<>();

    public BaseViewHolder(@NonNull Context context, @NonNull View itemView) {
        super(itemView);
        this.context = context;
        this.convertView = itemView;
    }

    /** Inflates layoutId into parent (not attached) and wraps the row in a holder. */
    public static BaseViewHolder createViewHolder(Context context, ViewGroup parent, int layoutId) {
        // Passing parent with attach false gives the row the parent's layout params without adding
        // it, since RecyclerView attaches rows itself.
        View itemView = LayoutInflater.from(context).inflate(layoutId, parent, false);
        return new BaseViewHolder(context, itemView);
    }

    public View getConvertView() {
        return convertView;
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T getView(int viewId) {
        View view = views.get(viewId);
        if (view == null) {
            view = convertView.findViewById(viewId);
            // An id that is not found stores null, which reads back as absent, so each later call
            // searches again.
            views.put(viewId, view);
        }
        // The cast is unchecked. A mismatched type fails with ClassCastException at the caller's
        // assignment, not here.
        return (T) view;
    }

    public BaseViewHolder setText(int viewId, CharSequence text) {
        TextView view = getView(viewId);
        view.setText(text);
        return this;
    }

    /** Sets styled text (spans) as it is. */
    public BaseViewHolder setRichText(int viewId, CharSequence text) {
        return setText(viewId, text);
    }

    /** Sets text, read as HTML when isHtml is true. */
    public BaseViewHolder setTextWithFlag(int viewId, String text, boolean isHtml) {
        if (isHtml && text != null) {
            // Below Android N only the one-argument fromHtml exists. When isHtml is false or text
            // is null, the text is set as it is.
            CharSequence html = Build.VERSION.SDK_INT >= Build.VERSION_CODES.N
                    ? Html.fromHtml(text, Html.FROM_HTML_MODE_LEGACY)
                    : Html.fromHtml(text);
            return setText(viewId, html);
        }
        return setText(viewId, text);
    }

    public BaseViewHolder setTextColor(int viewId, int color) {
        TextView view = getView(viewId);
        view.setTextColor(color);
        return this;
    }

    public BaseViewHolder setVisible(int viewId, boolean visible) {
        // false gives GONE rather than INVISIBLE, so the hidden view takes no space.
        getView(viewId).setVisibility(visible ? View.VISIBLE : View.GONE);
        return this;
    }

    public BaseViewHolder setGone(int viewId) {
        return setVisible(viewId, false);
    }

    public BaseViewHolder setImageUrl(int viewId, String url) {
        ImageView view = getView(viewId);
        Glide.with(context).load(url).into(view);
        return this;
    }

    public BaseViewHolder setOnClickListener(int viewId, View.OnClickListener listener) {
        getView(viewId).setOnClickListener(listener);
        return this;
    }
}
