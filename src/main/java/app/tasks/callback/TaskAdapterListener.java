/*
 * Declares an empty callback type, accepted by TaskAdapter's four-argument constructor.
 */
package app.tasks.callback;

public interface TaskAdapterListener {
}
