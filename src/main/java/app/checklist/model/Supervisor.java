/*
 * Holds a supervisor's id, first name and last name, filled by Gson and parcelable so that
 * ChecklistOccurrence can carry its supervisor list. The parcel holds an id presence byte with the
 * value, then firstname, then lastname.
 */
package app.checklist.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class Supervisor implements Parcelable
{
    @SerializedName("id")
    private Integer id;
    @SerializedName("firstname")
    private String firstname;
    @SerializedName("lastname")
    private String lastname;

    /**
     * Reads in writeToParcel order; byte 0 means the id was null and no int follows.
     */
    public Supervisor(Parcel in)
    {
        if(in.readByte() == 0)
        {
            id = null;
        }
        else
        {
            id = in.readInt();
        }
        firstname = in.readString();
        lastname = in.readString();
    }

    /**
     * ChecklistOccurrence passes this to createTypedArrayList to rebuild its supervisors.
     */
    public static final Creator<Supervisor> CREATOR = new Creator<Supervisor>() {
        @Override
        public Supervisor createFromParcel(Parcel in) {
            return new Supervisor(in);
        }

        @Override
        public Supervisor[] newArray(int size) {
            return new Supervisor[size];
        }
    };

    public String getFirstName()
    {
        return firstname;
    }

    public Integer getId()
    {
        return id;
    }

    public String getLastName()
    {
        return lastname;
    }

    @Override
    public int describeContents()
    {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i)
    {
        // An id of 7 is written as byte 1 then int 7, while a null id is written as byte 0 alone.
        if(id == null)
        {
            parcel.writeByte((byte) 0);
        }
        else
        {
            parcel.writeByte((byte) 1);
            parcel.writeInt(id);
        }
        parcel.writeString(firstname);
        parcel.writeString(lastname);
    }
}
