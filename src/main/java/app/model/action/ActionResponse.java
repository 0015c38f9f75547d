/*
 * Gson target for a JSON reply that holds an action name, a uri and a nested result; only the
 * result is exposed.
 */
package app.model.action;

import com.google.gson.annotations.SerializedName;

public class ActionResponse {

    @SerializedName("action")
    private String action;

    @SerializedName("uri")
    private String uri;

    @SerializedName("result")
    private EmbedResult result;

    public EmbedResult getResult() {
        return result;
    }
}
