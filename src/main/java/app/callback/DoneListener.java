/*
 * Callback interface with one no-argument method, onDone, that returns nothing.
 */
package app.callback;

public interface DoneListener {

    void onDone();
}
