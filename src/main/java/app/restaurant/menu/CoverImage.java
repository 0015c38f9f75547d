/*
 * Holds one image record from JSON: its id, the kind and id of the record it belongs to, and a
 * document string that getUrl hands out unchanged. The Parcel constructor reads fields in exactly
 * the order writeToParcel writes them: a flag byte then an int for imageId, relationType, a flag
 * byte then an int for relationId, and finally document.
 */
package app.restaurant.menu;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class CoverImage implements Parcelable{

    @SerializedName("id")
    private Integer imageId;
    @SerializedName("relation")
    private String relationType;
    @SerializedName("relation_id")
    private Integer relationId;

    @SerializedName("document")
    private String document;

    public CoverImage(Parcel in) {
        if (in.readByte() == 0) {
            imageId = null;
        } else {
            imageId = in.readInt();
        }
        // Strings need no flag byte because writeString and readString already carry null.
        relationType = in.readString();
        if (in.readByte() == 0) {
            relationId = null;
        } else {
            relationId = in.readInt();
        }
        document = in.readString();
    }

    public String getDocument() {
        return document;
    }

    /**
     * Returns the document string itself, with no prefix or other change.
     */
    public String getUrl() {
        return getDocument();
    }

    @Override
    public void writeToParcel(Parcel outParcel, int flags) {
        // Writing 0 and no int for null keeps the constructor's read of the next field aligned.
        if (imageId == null) {
            outParcel.writeByte((byte) 0);
        } else {
            outParcel.writeByte((byte) 1);
            outParcel.writeInt(imageId);
        }
        outParcel.writeString(relationType);
        if (relationId == null) {
            outParcel.writeByte((byte) 0);
        } else {
            outParcel.writeByte((byte) 1);
            outParcel.writeInt(relationId);
        }
        outParcel.writeString(document);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<CoverImage> CREATOR = new Parcelable.Creator<CoverImage>() {

        @Override
        public CoverImage createFromParcel(Parcel in) {
            return new CoverImage(in);
        }

        @Override
        public CoverImage[] newArray(int size) {
            return new CoverImage[size];
        }
    };

}
