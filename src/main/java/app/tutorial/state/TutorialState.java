/*
 * Holds a single static boolean flag, false by default, shared process-wide.
 */
package app.tutorial.state;

public class TutorialState {

    public static boolean clickBlocked = false;
}
