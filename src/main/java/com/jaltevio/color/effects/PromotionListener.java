package com.jaltevio.color.effects;

import com.jaltevio.promotion.PromotionManager;

class PromotionListener implements PromotionManager.OnPromotionListener {
    final MainActivity activity;

    PromotionListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoaded(boolean showPayView) {
        // 0 is View.VISIBLE, so the button appears on every load, whatever showPayView says.
        activity.findViewById(R.id.btn_promotion).setVisibility(0);
    }
}
