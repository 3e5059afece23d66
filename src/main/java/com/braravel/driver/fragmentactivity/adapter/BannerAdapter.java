/*
 * Builds one banner page view per item for a pager. Each page loads its picture URL with Glide
 * when one is present and, on tap, hands the item's jump URL to the listener.
 */
package com.braravel.driver.fragmentactivity.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import com.bumptech.glide.Glide;
import com.google.android.material.imageview.ShapeableImageView;
import com.braravel.driver.data.response.BannerListResponse;
import com.braravel.driver.huwosousou.R;
import com.braravel.driver.widget.viewpager.BasePagerAdapter;

public class BannerAdapter extends BasePagerAdapter<BannerListResponse.BannerData> {
    public final Context context;

    public interface OnUrlSelectedListener {
        void onUrlSelected(String url);
    }
    public final OnUrlSelectedListener listener;
    public BannerAdapter(Context context, OnUrlSelectedListener listener) {
        this.context = context;
        this.listener = listener;
    }

    @Override
    public View createView(final BannerListResponse.BannerData data) {
        // Inflated with a null parent, so the root layout parameters from the XML are not applied.
        View layout = LayoutInflater.from(context).inflate(R.layout.adapter_item_rewards_center, null);
        // A null item yields no view at all instead of an empty page.
        if(layout == null || data == null){
            return null;
        }
        ShapeableImageView mImageView = layout.findViewById(R.id.image_banner);
        // Without a non-empty picture URL no load starts, and the image view keeps what the layout
        // gives it.
        if( data.getPicInfo() != null && !TextUtils.isEmpty(data.getPicInfo().getUrl()) ){
            Glide.with(context)
                    .load(data.getPicInfo().getUrl())
                    .into(mImageView);
        }
        layout.setOnClickListener(v -> onBannerClick(data, v));
        return layout;
    }

    private void onBannerClick(BannerListResponse.BannerData data, View view) {
        if(listener != null){
            // A missing jump info still notifies the listener, passing an empty string as the URL.
            String redirectUrl = data.getJumpInfo() != null ? data.getJumpInfo().getUrl() : "";
            listener.onUrlSelected(redirectUrl);
        }
    }
}
