/*
 * Runs the delayed hide that CircleFadeController posts: it starts the fade-out animation on the
 * circle view, then sets the view GONE.
 */
package com.jaltevio.color.effects.animation;

import android.view.View;

class FadeHideTask implements Runnable {
    final CircleFadeController controller;

    FadeHideTask(CircleFadeController controller) {
        this.controller = controller;
    }

    @Override
    public void run() {
        controller.circleView.startAnimation(controller.fadeAnimation);
        controller.circleView.setVisibility(View.GONE);
    }
}
