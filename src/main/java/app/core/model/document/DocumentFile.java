package app.core.model.document;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * One file of a documents list ("flat_documents"), parsed from the same JSON the list shows: the
 * file's address is its "url". Passed to the preview as a Parcelable list.
 */
public class DocumentFile implements Parcelable {
    @SerializedName("id")
    private int id;
    @SerializedName("name")
    private String name;
    @SerializedName("url")
    private String document;
    @SerializedName("doctype")
    private String doctype;

    public DocumentFile(Parcel in) {
        id = in.readInt();
        name = in.readString();
        document = in.readString();
        doctype = in.readString();
    }

    public static final Creator<DocumentFile> CREATOR = new Creator<DocumentFile>() {
        @Override
        public DocumentFile createFromParcel(Parcel in) {
            return new DocumentFile(in);
        }

        @Override
        public DocumentFile[] newArray(int size) {
            return new DocumentFile[size];
        }
    };

    public String getDocument() {
        return document;
    }

    public String getDoctype() {
        return doctype;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(name);
        dest.writeString(document);
        dest.writeString(doctype);
    }
}
