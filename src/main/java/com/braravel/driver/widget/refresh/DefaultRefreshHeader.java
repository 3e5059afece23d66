/*
 * Supplies the pull-to-refresh header: it inflates a layout holding a progress bar and an image,
 * keeps both views, and spins the image while the layout reports refreshing, stopping it again
 * when pulling begins or the refresh completes.
 */
package com.braravel.driver.widget.refresh;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.braravel.driver.huwosousou.R;

public class DefaultRefreshHeader implements PullToRefreshLayout.HeaderProvider {

    public ProgressBar progressBar;
    public ImageView progressImage;

    @Override
    public View createHeaderView(ViewGroup parent) {
        // The layout is not attached here because the caller adds the returned view itself.
        View completeView = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_refresh_default_header, parent, false);
        progressBar = completeView.findViewById(R.id.progress_bar);
        progressImage = completeView.findViewById(R.id.progress_bar_iv);
        return completeView;
    }

    @Override
    public void onStateChanged(View headerView, int state, float fraction) {
        // The numbers match the layout's pulling (1), refreshing (3) and complete (4) states; idle
        // and release-to-refresh leave any rotation as it is.
        switch (state) {
            case 1:
                stopProgress();
                return;
            case 3:
                startRotation();
                return;
            case 4:
                stopProgress();
                return;
        }
    }

    /**
     * Needs createHeaderView to have run first, since progressImage is only set there.
     */
    public final void stopProgress() {
        progressImage.clearAnimation();
    }

    public final void startRotation() {
        // Pivot type 1 is relative to the view itself, so 0.5f turns the image about its own
        // centre.
        Animation animation = new RotateAnimation(0, 360, 1, 0.5f, 1, 0.5f);
        animation.setDuration(1000);
        // A repeat count of -1 spins forever until stopProgress clears it; the linear interpolator
        // keeps one full turn per second at a steady speed.
        animation.setRepeatCount(-1);
        animation.setInterpolator(new LinearInterpolator());
        progressImage.startAnimation(animation);
    }
}
