/*
 * Holds one document record that Gson fills from the "id" and "document" keys, and that is passed
 * between Android components as a Parcelable.
 */
package app.gatepass.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * One document (an item photo) of a move-in/move-out entry, MimoItem.documents.
 */
public class MimoDocument implements Parcelable {

    @SerializedName("id")
    private int id;

    @SerializedName("document")
    private String document;

    /**
     * Reads id and then document, the order writeToParcel writes them; changing one order without
     * the other misreads the parcel.
     */
    public MimoDocument(Parcel in) {
        id = in.readInt();
        document = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(document);
    }

    /**
     * Android looks up this field by name to rebuild instances and arrays from a parcel.
     */
    public static final Creator<MimoDocument> CREATOR = new Creator<MimoDocument>() {
        @Override
        public MimoDocument createFromParcel(Parcel in) {
            return new MimoDocument(in);
        }

        @Override
        public MimoDocument[] newArray(int size) {
            return new MimoDocument[size];
        }
    };
}
