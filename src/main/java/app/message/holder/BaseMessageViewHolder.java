/*
 * Base for message list rows: the constructor inflates the layout into the item view and keeps the
 * context; subclasses look up views in bindViews, then fill them per item in bindData.
 */
package app.message.holder;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.LayoutRes;
import androidx.recyclerview.widget.RecyclerView;

public abstract class BaseMessageViewHolder<T, L> extends RecyclerView.ViewHolder {

    public Context mContext;

    public BaseMessageViewHolder(@LayoutRes int layoutId, Context context) {
        super(LayoutInflater.from(context).inflate(layoutId, null));
        mContext = context;
    }

    public abstract void bindData(T data, int position, int size);

    public abstract void bindViews(View itemView, L listener);
}
