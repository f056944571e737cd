package cn.brilelix.partybuild.ui.pub.commoninterface;

import android.view.animation.Animation;

/**
 * Animation.AnimationListener with empty bodies, so callers override only the callbacks they need.
 */
public class AnimationListenerImpl implements Animation.AnimationListener {

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
