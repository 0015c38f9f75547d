package app.callback;

/**
 * Marks the screen that hosts the visitor list and takes its row actions back; the list adapter
 * holds it and asks that screen to reload after an approve, reject, accompany or exit.
 */
public interface VisitorActionListener {
}
