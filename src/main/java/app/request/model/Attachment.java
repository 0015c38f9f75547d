/*
 * Holds an attachment's document address and doctype, filled by Gson from the document and doctype
 * keys, and passes them between screens as a Parcelable of two strings.
 */
package app.request.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * An attached file (its address and MIME type), as the preview reads it from an
 * "ACCOUNT_DOCUMENT" list.
 */
public class Attachment implements Parcelable {
    @SerializedName("document")
    private String document;
    @SerializedName("doctype")
    private String doctype;

    /**
     * Reads in the same order that writeToParcel writes, document then doctype; swapping either
     * side swaps the two values.
     */
    public Attachment(Parcel in) {
        document = in.readString();
        doctype = in.readString();
    }

    public static final Creator<Attachment> CREATOR = new Creator<Attachment>() {
        @Override
        public Attachment createFromParcel(Parcel in) {
            return new Attachment(in);
        }

        @Override
        public Attachment[] newArray(int size) {
            return new Attachment[size];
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
        dest.writeString(document);
        dest.writeString(doctype);
    }
}
