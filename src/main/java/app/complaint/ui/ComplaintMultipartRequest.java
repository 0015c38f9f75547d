/*
 * Builds the multipart body that creates a complaint from the state held in the create-complaint
 * fragment. getParams reads the form fields from the fragment and its user preferences when the
 * request asks for them. getFileParams reads each attachment file fully into memory and sends them
 * all under one array key. The fragment's fields must therefore be filled in before the request
 * runs.
 */
package app.complaint.ui;

import app.core.network.FileAttachment;
import app.core.network.MultipartRequest;
import com.android.volley.Response;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class ComplaintMultipartRequest extends MultipartRequest {
    private final CreateComplaintFragment fragment;

    public ComplaintMultipartRequest(CreateComplaintFragment fragment, int method, String url, Response.Listener responseListener, Response.ErrorListener errorListener, String tag) {
        super(method, url, responseListener, errorListener, tag);
        this.fragment = fragment;
    }

    @Override
    public Map<String, String> getParams() {
        Map<String, String> params = new HashMap<>();
        params.put("category_type_id", "" + fragment.categoryId);
        params.put("heading", fragment.description);
        params.put("complaint_type", "" + fragment.complaintType);

        params.put("of_phase", "pms");
        params.put("on_behalf_of", "user");
        params.put("site_id", String.valueOf(fragment.userPrefs.getPmsSiteId()));
        params.put("sel_id_user", fragment.userPrefs.getUserId());
        params.put("sub_category_id", String.valueOf(fragment.subCategoryId));
        params.put("tower_id", String.valueOf(fragment.buildingId));
        params.put("floor_id", String.valueOf(fragment.floorId));

        // room_id is sent only when a room is set and is not an empty string.
        if (fragment.roomId != null && !fragment.roomId.equalsIgnoreCase(""))
            params.put("room_id", fragment.roomId);

        // Both urgency keys carry the same level, and they are sent only when the site has urgency
        // enabled.
        if (fragment.userPrefs.getPmsUrgencyEnabled()) {
            params.put("urgency", "" + fragment.urgencyLevel);
            params.put("is_urgent", "" + fragment.urgencyLevel);
        }
        return params;
    }

    @Override
    public Map<String, ArrayList<FileAttachment>> getFileParams() {
        Map<String, ArrayList<FileAttachment>> paramsAdd = new HashMap<>();

        //setup files
        ArrayList<FileAttachment> files = new ArrayList<>();

        // Each entry in attachmentMaps gives its path under filePath, and that path is used both
        // as the file to read and as the attachment's name.
        for (int i = 0; i < fragment.attachmentMaps.size(); i++) {
            String imagePath = fragment.attachmentMaps.get(i).get("filePath");
            String fileName = fragment.attachmentMaps.get(i).get("filePath");
            File file = new File(fileName);
            byte[] data;

            // The buffer is sized from the file length, and a missing file reports length 0.
            data = new byte[(int) file.length()];

            // On an IOException the attachment is still added, with whatever bytes had been read
            // into the buffer.
            try {
                FileInputStream fileInputStream = new FileInputStream(file);
                fileInputStream.read(data);
                fileInputStream.close();
            } catch (IOException e) {
                e.printStackTrace();
            }

            files.add(new FileAttachment(imagePath, data));
        }

        paramsAdd.put("attachments[]", files);

        return paramsAdd;
    }
}
