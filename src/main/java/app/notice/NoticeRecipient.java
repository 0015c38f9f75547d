/*
 * Records one recipient a notice was shared with, parsed from JSON by Gson and carried inside
 * Notice as a typed list. The parcel format holds the ids, the active flag, the timestamps and the
 * flat number in one fixed order. userId and the nested user are filled only by Gson, so both are
 * null on a copy rebuilt from a Parcel. The class declares no getters.
 */
package app.notice;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class NoticeRecipient implements Parcelable {
    @SerializedName("id")
    private int id;
    @SerializedName("notice_id")
    private int noticeId;
    @SerializedName("user_id")
    private Object userId;
    /**
     * active arrives as an int rather than a boolean and is parceled as an int, so values other
     * than 0 and 1 are kept.
     */
    @SerializedName("active")
    private int active;
    @SerializedName("created_at")
    private String createdAt;
    @SerializedName("updated_at")
    private String updatedAt;
    @SerializedName("user_society_id")
    private int userSocietyId;
    @SerializedName("flat_number")
    private String flatNumber;
    @SerializedName("user")
    private User user;

    public NoticeRecipient(Parcel in) {
        id = in.readInt();
        noticeId = in.readInt();
        active = in.readInt();
        createdAt = in.readString();
        updatedAt = in.readString();
        userSocietyId = in.readInt();
        flatNumber = in.readString();
    }

    public static final Creator<NoticeRecipient> CREATOR = new Creator<NoticeRecipient>() {
        @Override
        public NoticeRecipient createFromParcel(Parcel in) {
            return new NoticeRecipient(in);
        }

        @Override
        public NoticeRecipient[] newArray(int size) {
            return new NoticeRecipient[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeInt(noticeId);
        dest.writeInt(active);
        dest.writeString(createdAt);
        dest.writeString(updatedAt);
        dest.writeInt(userSocietyId);
        dest.writeString(flatNumber);
    }
}
