/*
 * Marker interface with no methods; implementing it adds no behavior.
 */
package app.invoice.contract;

public interface InvoiceDataListener {
}
