/*
 * Holds one menu image record with the same fields, JSON keys and Parcel layout as CoverImage, but
 * exposes only the document string. The Parcel constructor and writeToParcel must stay in
 * lockstep: a flag byte and an int for each nullable id, and a plain string for the relation type
 * and the document.
 */
package app.restaurant.menu;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class MenuImage implements Parcelable {

    @SerializedName("id")
    private Integer imageId;
    @SerializedName("relation")
    private String relationType;
    @SerializedName("relation_id")
    private Integer relationId;

    @SerializedName("document")
    private String document;


    public MenuImage(Parcel in) {
        // Flag 0 means null; any other value means an int follows, because writeToParcel writes 1
        // before it.
        if (in.readByte() == 0) {
            imageId = null;
        } else {
            imageId = in.readInt();
        }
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

    @Override
    public void writeToParcel(Parcel outParcel, int flags) {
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

    /**
     * Restaurant passes this creator to createTypedArrayList to rebuild its menuImages list
     * element by element.
     */
    public static final Creator<MenuImage> CREATOR = new Creator<MenuImage>() {
        @Override
        public MenuImage createFromParcel(Parcel in) {
            return new MenuImage(in);
        }

        @Override
        public MenuImage[] newArray(int size) {
            return new MenuImage[size];
        }
    };

}
