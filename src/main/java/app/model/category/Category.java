/*
 * Models a named category with an id, an active flag, a creator id, timestamps and an icon URL.
 * Gson fills it, and it is sent through an Android Parcel. equals and hashCode build on the same
 * seven fields through the commons-lang builders, so categories with equal values compare equal
 * and hash alike.
 */
package app.model.category;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import org.apache.commons.lang3.builder.EqualsBuilder;
import org.apache.commons.lang3.builder.HashCodeBuilder;

public class  Category implements Parcelable
{
    @SerializedName("icon_url")
    private Object iconUrl;
    @SerializedName("id")
    private Integer id;

    @SerializedName("name")
    private String name;

    public Category(Parcel in) {
        // A nullable Integer travels as a presence byte, followed by the int only when that byte
        // is nonzero.
        if (in.readByte() == 0) {
            id = null;
        } else {
            id = in.readInt();
        }
        name = in.readString();
        // One byte encodes three states: 0 means null, 1 means true, and any other value, such as
        // the 2 written for false, means false.
        byte tmpActive = in.readByte();
        active = tmpActive == 0 ? null : tmpActive == 1;
        if (in.readByte() == 0) {
            createdById = null;
        } else {
            createdById = in.readInt();
        }
        createdAt = in.readString();
        updatedAt = in.readString();
    }

    public static final Creator<Category> CREATOR = new Creator<Category>() {
        @Override
        public Category createFromParcel(Parcel in) {
            return new Category(in);
        }

        @Override
        public Category[] newArray(int size) {
            return new Category[size];
        }
    };

    public Object getIconUrl() {
        return iconUrl;
    }

    public Integer getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    @SerializedName("active")
    private Boolean active;
    @SerializedName("created_by_id")
    private Integer createdById;
    @SerializedName("created_at")
    private String createdAt;
    @SerializedName("updated_at")
    private String updatedAt;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj)
            return true;
        // The instanceof test rejects null and accepts subclasses of Category.
        if ((obj instanceof Category) == false)
            return false;
        Category rhs = ((Category) obj);
        return new EqualsBuilder().append(this.id, rhs.id).append(this.name, rhs.name).append(this.active, rhs.active).append(this.createdById, rhs.createdById).append(this.createdAt, rhs.createdAt).append(this.updatedAt, rhs.updatedAt).append(this.iconUrl, rhs.iconUrl).isEquals();
    }

    @Override
    public int hashCode() {

        // Uses 17 as the seed and 37 as the multiplier, and appends the same fields that equals
        // compares. This keeps the hashes of equal objects equal.
        return new HashCodeBuilder(17, 37).append(id).append(name).append(active).append(createdById).append(createdAt).append(updatedAt).append(iconUrl).toHashCode();

    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        if (id == null) {
            parcel.writeByte((byte) 0);
        } else {
            parcel.writeByte((byte) 1);
            parcel.writeInt(id);
        }
        parcel.writeString(name);
        // Writes 0 for null, 1 for true and 2 for false, so the reader can tell an unset flag from
        // false.
        parcel.writeByte((byte) (active == null ? 0 : active ? 1 : 2));
        if (createdById == null) {
            parcel.writeByte((byte) 0);
        } else {
            parcel.writeByte((byte) 1);
            parcel.writeInt(createdById);
        }
        parcel.writeString(createdAt);
        parcel.writeString(updatedAt);
    }
}
