package main.app.core.anim.fade.listener;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

/**
 * Passes the end of a fade animation on to its callback; a null callback is ignored.
 */
public final class FadeAnimatorListener extends AnimatorListenerAdapter {

    public final FadeCompleteCallback callback;

    public FadeAnimatorListener(FadeCompleteCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        if (callback != null) {
            callback.onFadeComplete();
        }
    }
}
