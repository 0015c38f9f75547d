/*
 * Represents one file attached to a notice, parsed from JSON by Gson and carried inside Notice's
 * parcel as a typed list. Every field is written and read in the same order, so a round trip
 * through a Parcel keeps all eight values. The getters expose only the file reference, its type
 * and its size text.
 */
package app.notice;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class Document implements Parcelable {
    @SerializedName("id")
    private int id;
    @SerializedName("relation")
    private String relation;
    @SerializedName("relation_id")
    private int relationId;
    @SerializedName("document")
    private String document;
    @SerializedName("doctype")
    private String doctype;
    @SerializedName("document_file_size")
    private String documentFileSize;
    /**
     * isLiked is an int flag from the server rather than a boolean. It is parceled as a full int,
     * so whatever value the JSON held survives unchanged.
     */
    @SerializedName("is_liked")
    private int isLiked;
    @SerializedName("total_likes")
    private int totalLikes;


    public Document(Parcel in) {
        id = in.readInt();
        relation = in.readString();
        relationId = in.readInt();
        document = in.readString();
        doctype = in.readString();
        documentFileSize = in.readString();
        isLiked = in.readInt();
        totalLikes = in.readInt();
    }

    public static final Creator<Document> CREATOR = new Creator<Document>() {
        @Override
        public Document createFromParcel(Parcel in) {
            return new Document(in);
        }

        @Override
        public Document[] newArray(int size) {
            return new Document[size];
        }
    };

    public String getDoctype() {
        return doctype;
    }

    public String getDocument() {
        return document;
    }

    public String getDocumentFileSize() {
        return documentFileSize;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(relation);
        dest.writeInt(relationId);
        dest.writeString(document);
        dest.writeString(doctype);
        dest.writeString(documentFileSize);
        dest.writeInt(isLiked);
        dest.writeInt(totalLikes);
    }
}
