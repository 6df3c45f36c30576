/*
 * Drives a CircleView's paint alpha, radius and visibility, and hides it with a delayed fade-out.
 * The Handler is bound to the looper of the thread that builds the controller. show() and
 * scheduleHide() each cancel any pending FadeHideTask first, so at most one hide is queued.
 */
package com.jaltevio.color.effects.animation;

import android.os.Handler;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.jaltevio.color.effects.R;
import com.jaltevio.color.effects.widget.CircleView;

public class CircleFadeController {
    CircleView circleView;
    Animation fadeAnimation;
    private Handler handler;
    private Runnable hideTask;

    public CircleFadeController(CircleView view) {
        circleView = view;
        fadeAnimation = AnimationUtils.loadAnimation(circleView.getContext(), R.anim.circleview_fade_out);
        handler = new Handler();
        hideTask = new FadeHideTask(this);
    }

    public void setAlpha(int alpha) {
        circleView.setPaintAlpha(alpha);
    }

    public void setRadius(int radius) {
        circleView.setRadius(radius);
    }

    public void update(int alpha, int radius) {
        setAlpha(alpha);
        setRadius(radius);
    }

    public void show() {
        handler.removeCallbacks(hideTask);
        circleView.setVisibility(View.VISIBLE);
        // Stops a fade still running from an earlier hide.
        fadeAnimation.cancel();
    }

    public void scheduleHide(boolean delayed) {
        handler.removeCallbacks(hideTask);
        if (delayed) {
            // Hides 600 ms later through FadeHideTask; without the delay the view goes GONE at
            // once, with no fade.
            handler.postDelayed(hideTask, 600);
        } else {
            circleView.setVisibility(View.GONE);
        }
    }
}
