/*
 * Builds a multipart/form-data body by hand for a Volley request. getBody writes every text field
 * of getParams first, then every attachment of getFiles, each as its own part opened by a boundary
 * line, and ends with the closing boundary. getBodyContentType announces the same boundary string,
 * so the two must stay in step. Subclasses supply the parts by overriding getParams and getFiles
 * or getFileParams before the request is queued; the reply reaches the listener unparsed.
 */
package app.core.network;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.URLConnection;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import app.network.ApiClient;

/**
 * A multipart/form-data upload: the text fields of getParams() and the file parts of getFiles()
 * (or getFileParams()), which callers override. The session token goes in the query string as
 * ApiClient adds it. The listener receives the raw NetworkResponse.
 */
public class MultipartRequest extends Request<NetworkResponse> {
    private static final String CRLF = "\r\n";

    private final Response.Listener listener;
    /**
     * Fixed once per instance from the clock, so the header from getBodyContentType and the
     * separators written by getBody name the same boundary.
     */
    private final String boundary = "----MultipartBoundary" + System.currentTimeMillis();

    public MultipartRequest(int method, String url, Response.Listener listener, Response.ErrorListener errorListener, String token) {
        super(method, ApiClient.addToken(url, token), errorListener);
        this.listener = listener;
    }

    /**
     * The file parts by field name; each attachment of a list goes under that name.
     */
    public Map<String, ArrayList<FileAttachment>> getFiles() {
        // A subclass may override either method; overriding getFiles bypasses getFileParams.
        return getFileParams();
    }

    public Map<String, ArrayList<FileAttachment>> getFileParams() {
        // With no override the body carries only the text fields and the closing boundary.
        return new HashMap<>();
    }

    @Override
    public String getBodyContentType() {
        return "multipart/form-data; boundary=" + boundary;
    }

    @Override
    public byte[] getBody() throws AuthFailureError {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            Map<String, String> params = getParams();
            if (params != null) {
                for (Map.Entry<String, String> entry : params.entrySet()) {
                    // Each text part is boundary line, disposition, content type, a blank line,
                    // then the value and CRLF; a null value is sent as an empty string.
                    write(out, "--" + boundary + CRLF);
                    write(out, "Content-Disposition: form-data; name=\"" + entry.getKey() + "\"" + CRLF);
                    write(out, "Content-Type: text/plain; charset=UTF-8" + CRLF + CRLF);
                    write(out, (entry.getValue() == null ? "" : entry.getValue()) + CRLF);
                }
            }
            Map<String, ArrayList<FileAttachment>> files = getFiles();
            if (files != null) {
                for (Map.Entry<String, ArrayList<FileAttachment>> entry : files.entrySet()) {
                    if (entry.getValue() == null) {
                        continue;
                    }
                    for (FileAttachment attachment : entry.getValue()) {
                        // Keeps the text after the last slash, so "/sdcard/DCIM/a.jpg" gives
                        // "a.jpg"; a name with no slash gives lastIndexOf -1, plus 1 is 0, so the
                        // whole name; a null name is sent as "file".
                        String fileName = attachment.name == null ? "file" : attachment.name.substring(attachment.name.lastIndexOf('/') + 1);
                        String contentType = URLConnection.guessContentTypeFromName(fileName);
                        write(out, "--" + boundary + CRLF);
                        write(out, "Content-Disposition: form-data; name=\"" + entry.getKey() + "\"; filename=\"" + fileName + "\"" + CRLF);
                        // The type is guessed from the file name's extension, for example "a.jpg"
                        // gives image/jpeg; an unrecognised one is sent as
                        // application/octet-stream.
                        write(out, "Content-Type: " + (contentType == null ? "application/octet-stream" : contentType) + CRLF + CRLF);
                        // A null byte array still sends the part headers, with an empty body.
                        if (attachment.data != null) {
                            out.write(attachment.data);
                        }
                        write(out, CRLF);
                    }
                }
            }
            // The trailing "--" marks the end of the whole body.
            write(out, "--" + boundary + "--" + CRLF);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return out.toByteArray();
    }

    private static void write(ByteArrayOutputStream out, String text) throws IOException {
        out.write(text.getBytes(StandardCharsets.UTF_8));
    }

    @Override
    protected Response<NetworkResponse> parseNetworkResponse(NetworkResponse response) {
        // The whole NetworkResponse is the result, with cache headers taken from it.
        return Response.success(response, HttpHeaderParser.parseCacheHeaders(response));
    }

    @SuppressWarnings("unchecked")
    @Override
    protected void deliverResponse(NetworkResponse response) {
        if (listener != null) {
            listener.onResponse(response);
        }
    }
}
