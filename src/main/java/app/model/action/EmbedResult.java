/*
 * Gson target for the nested result object; it exposes the embedurl string, which is null when the
 * key is absent.
 */
package app.model.action;

import com.google.gson.annotations.SerializedName;

public class EmbedResult {

    @SerializedName("embedurl")
    private String embedUrl;

    public String getEmbedUrl() {
        return embedUrl;
    }
}
