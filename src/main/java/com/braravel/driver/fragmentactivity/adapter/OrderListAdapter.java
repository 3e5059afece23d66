/*
 * Binds trip orders to list rows, recycling each row's views through a ViewHolder kept in the
 * view's tag. Each row shows type, status, time, start and end names, and a styled price. The
 * status appears either as colored text or as a remote icon, chosen by whether the order has an
 * icon URL.
 */
package com.braravel.driver.fragmentactivity.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.braravel.driver.data.response.OrderListResponse;
import com.braravel.driver.huwosousou.R;
import com.braravel.driver.util.AmountFormatter;

import java.util.List;

public class OrderListAdapter extends BaseAdapter {
    public Context context;
    public List<OrderListResponse.OrderListData> orders;
    public LayoutInflater inflater;

    public OrderListAdapter(Context context, List<OrderListResponse.OrderListData> orders) {
        this.context = context;
        // The list is kept by reference, so changes to it appear once the owner calls
        // notifyDataSetChanged.
        this.orders = orders;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return orders == null ? 0 : orders.size();
    }

    @Override
    public Object getItem(int position) {
        return orders == null ? null : orders.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position serves as the id, so ids do not follow an order when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Child views are looked up once, for each newly inflated row, and cached in the holder;
        // recycled rows read them back from the tag.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.adapter_item_my_trip, parent, false);
            holder = new ViewHolder();
            holder.rlContainer = convertView.findViewById(R.id.rl_order_container);
            holder.typeView = convertView.findViewById(R.id.tv_order_type);
            holder.statusView = convertView.findViewById(R.id.tv_order_status);
            holder.timeView = convertView.findViewById(R.id.tv_order_time);
            holder.startNameView = convertView.findViewById(R.id.tv_order_start_name);
            holder.endNameView = convertView.findViewById(R.id.tv_order_end_name);
            holder.priceView = convertView.findViewById(R.id.tv_order_price);
            holder.statusContainer = convertView.findViewById(R.id.order_status_container);
            holder.statusIcon = convertView.findViewById(R.id.order_status_icon);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        OrderListResponse.OrderListData order = orders.get(position);
        // A null entry skips all binding, so a recycled row keeps whatever was last bound to it.
        if (order != null) {
            holder.typeView.setText(order.getTypeName());
            // Status codes 2, 3 and 4 get green bold text. Every other code explicitly resets to
            // grey normal text, so a recycled row that earlier showed a green status does not
            // carry that style over.
            if(order.getStatus()==2 || order.getStatus()==3 || order.getStatus()==4){
                holder.statusView.setTextColor(context.getResources().getColor(R.color.text_green_0eb387));
                holder.statusView.setTypeface(null, Typeface.BOLD);
            }else{
                holder.statusView.setTextColor(context.getResources().getColor(R.color.text_grey_5C6373));
                holder.statusView.setTypeface(null, Typeface.NORMAL);
            }
            holder.statusView.setText(order.getStatusText());
            holder.timeView.setText(order.getTime());
            holder.startNameView.setText(order.getStartName());
            holder.endNameView.setText(order.getEndName());
            String amountInputWithoutComma = AmountFormatter.formatAmount(order.getPrice());
            // 格式化后的字符串
            String formattedAmount = amountInputWithoutComma + "";

            // The same formatted string is passed both as the full text and as the amount part to
            // style.
            SpannableString spannableString = AmountFormatter.buildAmountSpan(formattedAmount, amountInputWithoutComma, 23, "", 3, context);
            holder.priceView.setText(spannableString);
            // Both visibilities are set in each branch so a recycled row switching between text
            // mode and icon mode shows only one of them.
            if(TextUtils.isEmpty(order.getStatusIconUrl())){
                holder.statusContainer.setVisibility(View.GONE);
                holder.statusView.setVisibility(View.VISIBLE);
            }else {
                holder.statusContainer.setVisibility(View.VISIBLE);
                holder.statusView.setVisibility(View.GONE);
                // Glide is only asked to load when an icon URL exists; in the text branch the icon
                // keeps any earlier image but stays hidden inside its container.
                Glide.with(context).load(order.getStatusIconUrl()).into(holder.statusIcon);
            }

        }
        return convertView;
    }

    /**
     * Holds a row's child views so getView avoids repeated findViewById calls on recycled rows.
     */
    public static class ViewHolder {
        public RelativeLayout rlContainer;
        public TextView typeView;
        public TextView statusView;
        public TextView timeView;
        public TextView startNameView;
        public TextView endNameView;
        public TextView priceView;
        public LinearLayout statusContainer;
        public ImageView statusIcon;
    }
}
