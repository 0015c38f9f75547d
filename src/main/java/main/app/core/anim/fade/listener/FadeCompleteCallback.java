package main.app.core.anim.fade.listener;

/**
 * Told when a fade started by NetworkUtils.fadeInView has finished.
 */
public interface FadeCompleteCallback {

    void onFadeComplete();
}
