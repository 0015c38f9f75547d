package app.ixdelor.listener;

/**
 * Declares a public interface with no methods.
 */
public interface SelectionListener {
}
