/*
 * Shows the main activity's promotion button once the promotion manager reports a load; the layout
 * must contain btn_promotion at that point.
 */
package com.jaltevio.color.effects;

import android.view.View;

import com.jaltevio.promotion.PromotionManager;

class PromotionListener implements PromotionManager.OnPromotionListener {
    final MainActivity activity;

    PromotionListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoaded(boolean showPayView) {
        // The button appears on every load, whatever showPayView says.
        activity.findViewById(R.id.btn_promotion).setVisibility(View.VISIBLE);
    }
}
