package app.facility.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * One image of a facility, from its "documents" list: an id and the image URL. Parcelled as the
 * id's presence byte (and the id), then the URL.
 */
public class DocumentItem implements Parcelable {

    public static final Creator<DocumentItem> CREATOR = new Creator<DocumentItem>() {
        @Override
        public DocumentItem createFromParcel(Parcel in) {
            return new DocumentItem(in);
        }

        @Override
        public DocumentItem[] newArray(int size) {
            return new DocumentItem[size];
        }
    };
    @SerializedName("id")
    private Integer documentId;
    @SerializedName("url")
    private String url;

    public DocumentItem(Parcel in) {
        if (in.readByte() == 0) {
            documentId = null;
        } else {
            documentId = in.readInt();
        }
        url = in.readString();
    }

    public String getUrl() {
        return url;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        if (documentId == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(documentId);
        }
        dest.writeString(url);
    }
}
