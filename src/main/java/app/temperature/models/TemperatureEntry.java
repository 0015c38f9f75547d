/*
 * Plain holder of a name and a value, both null until set.
 */
package app.temperature.models;

public class TemperatureEntry {
    public String name;
    public String value;

    public TemperatureEntry() {
    }


}
