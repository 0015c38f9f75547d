/*
 * A type with no methods, so implementing it adds no behaviour of its own.
 */
package app.crm.facility.callback;

public interface FacilityMarkerCallback {
}
