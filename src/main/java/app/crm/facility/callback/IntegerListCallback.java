/*
 * Callback type through which a caller hands back a list of chosen integers.
 */
package app.crm.facility.callback;

import java.util.List;

public interface IntegerListCallback {
    void onIntegersSelected(List<Integer> integers);
}
