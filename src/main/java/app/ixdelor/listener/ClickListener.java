/*
 * Declares a public interface with no methods.
 */
package app.ixdelor.listener;

public interface ClickListener {
}
