/*
 * Describes one file attached to a Complaint or a ComplaintLog entry: its document string, content
 * type, size and like counts. It is decoded by Gson and parceled so it can travel inside a
 * parceled Complaint. Each Integer field is written behind a presence byte (0 for null, or 1
 * followed by the int), and the String fields are written directly. Reads and writes must
 * therefore keep the same interleaved order. getUrl and getContentType forward to getDocument and
 * getDoctype.
 */
package app.complaint;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class ComplaintDocument implements Parcelable {

    @SerializedName("id")
    private Integer documentId;

    @SerializedName("relation")
    private String relation;

    @SerializedName("relation_id")
    private Integer relationId;

    @SerializedName("document")
    private String document;

    @SerializedName("doctype")
    private String doctype;

    @SerializedName("document_file_size")
    private Integer fileSize;

    @SerializedName("is_liked")
    private Integer isLiked;

    @SerializedName("total_likes")
    private Integer totalLikes;

    /**
     * The order is id, relation, relationId, document, doctype, fileSize, isLiked, totalLikes.
     * Each Integer reads its flag first: for example, a null fileSize uses only its one flag byte,
     * so isLiked's flag comes next.
     */
    public ComplaintDocument(Parcel in) {
        if (in.readByte() == 0) {
            documentId = null;
        } else {
            documentId = in.readInt();
        }
        relation = in.readString();
        if (in.readByte() == 0) {
            relationId = null;
        } else {
            relationId = in.readInt();
        }
        document = in.readString();
        doctype = in.readString();
        if (in.readByte() == 0) {
            fileSize = null;
        } else {
            fileSize = in.readInt();
        }
        if (in.readByte() == 0) {
            isLiked = null;
        } else {
            isLiked = in.readInt();
        }
        if (in.readByte() == 0) {
            totalLikes = null;
        } else {
            totalLikes = in.readInt();
        }
    }

    /**
     * Complaint passes this to createTypedArrayList to rebuild each element of its documents list.
     */
    public static final Creator<ComplaintDocument> CREATOR = new Creator<ComplaintDocument>() {
        @Override
        public ComplaintDocument createFromParcel(Parcel in) {
            return new ComplaintDocument(in);
        }

        @Override
        public ComplaintDocument[] newArray(int size) {
            return new ComplaintDocument[size];
        }
    };

    public String getDoctype() {
        return doctype;
    }

    @Override
    public int describeContents() {
        // A hash code could carry the file-descriptor flag, which Android refuses in an Intent.
        return 0;
    }

    public String getDocument() {
        return document;
    }

    /**
     * Returns the raw document string unchanged.
     */
    public String getUrl() {
        return getDocument();
    }

    public String getContentType() {
        return getDoctype();
    }

    /**
     * Mirrors the constructor field for field. Changing one side without the other misaligns every
     * later value.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        if (documentId == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(documentId);
        }
        dest.writeString(relation);
        if (relationId == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(relationId);
        }
        dest.writeString(document);
        dest.writeString(doctype);
        if (fileSize == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(fileSize);
        }
        if (isLiked == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(isLiked);
        }
        if (totalLikes == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(totalLikes);
        }
    }
}
