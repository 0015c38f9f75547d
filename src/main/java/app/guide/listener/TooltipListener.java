package app.guide.listener;

/**
 * Told when the user dismisses a tutorial tooltip. The tag is the text the tooltip was shown
 * with, so implementers match it to pick the next step of their tutorial.
 */
public interface TooltipListener {

    void onTooltipAction(String tag);
}
