/*
 * Holds an id, name and description that Gson fills from the "id", "name" and "description" keys,
 * with no getters, and carries them through a Parcel as an int then two strings.
 */
package app.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class SuperSociety implements Parcelable {

    /**
     * The JSON "id" lands in categoryId, a primitive int, so a missing or null id leaves it 0, not
     * null.
     */
    @SerializedName("id")
    private int categoryId;

    @SerializedName("name")
    private String name;

    @SerializedName("description")
    private String description;

    /**
     * Reads categoryId, name and description in the order writeToParcel writes them. A null string
     * is written and read back as null.
     */
    public SuperSociety(Parcel in) {
        categoryId = in.readInt();
        name = in.readString();
        description = in.readString();
    }

    public static final Creator<SuperSociety> CREATOR = new Creator<SuperSociety>() {
        @Override
        public SuperSociety createFromParcel(Parcel in) {
            return new SuperSociety(in);
        }

        @Override
        public SuperSociety[] newArray(int size) {
            return new SuperSociety[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Since name and description are both strings, swapping their writes here without swapping
        // the reads would swap the two fields silently on the other side.
        dest.writeInt(categoryId);
        dest.writeString(name);
        dest.writeString(description);
    }
}
