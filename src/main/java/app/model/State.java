/*
 * Holds an id and a name that Gson fills from the "id" and "name" keys, and carries them through a
 * Parcel as an int followed by a string.
 */
package app.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class State implements Parcelable {

    /**
     * The JSON "id" is stored as roleId; as a primitive int it stays 0 when the key is absent.
     */
    @SerializedName("id")
    private int roleId;

    @SerializedName("name")
    private String name;

    /**
     * Reads roleId then name, the same order in which writeToParcel writes them.
     */
    public State(Parcel in) {
        roleId = in.readInt();
        name = in.readString();
    }

    public static final Creator<State> CREATOR = new Creator<State>() {
        @Override
        public State createFromParcel(Parcel in) {
            return new State(in);
        }

        @Override
        public State[] newArray(int size) {
            return new State[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(roleId);
        dest.writeString(name);
    }
}
