package app.guide.config;

/**
 * Where a touch dismisses a tutorial tooltip. ALL: a touch anywhere, on the tooltip or outside
 * it, dismisses it and hands its tag back to the TooltipListener.
 */
public enum GuideScope {
    ALL
}
