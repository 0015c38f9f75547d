/*
 * Empty type under which TemperatureEntryDialog.SaveCallback is passed around.
 */
package app.temperature.callbacks;

public interface TemperatureDialogCallback {

}
