/*
 * Models a notice posted in a society, with its attachments, author records and recipients, parsed
 * from JSON by Gson and passed between screens as a Parcelable. writeToParcel flattens it field by
 * field. Documents and recipients go through their own CREATORs as typed lists, and the three
 * nested records go through writeParcelable. The constructor reads everything back in exactly that
 * order. hasRead, active and the cancel and comment fields are left out of the parcel, so on a
 * rebuilt Notice hasRead() returns false and those Object fields are null.
 */
package app.notice;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class Notice implements Parcelable {
    @SerializedName("id")
    private int id;
    @SerializedName("shared")
    private int shared;
    @SerializedName("id_society")
    private int societyId;
    @SerializedName("notice_heading")
    private String noticeHeading;
    @SerializedName("notice_text")
    private String noticeText;
    @SerializedName("IsDelete")
    private boolean isDelete;
    @SerializedName("expire_time")
    private String expireTime;
    @SerializedName("active")
    private Object active;
    @SerializedName("created_at")
    private String createdAt;
    @SerializedName("updated_at")
    private String updatedAt;
    @SerializedName("status")
    private String status;
    @SerializedName("is_expired")
    private int isExpired;
    @SerializedName("documents")
    private ArrayList<Document> documents = null;
    @SerializedName("user_flat")
    private UserFlat userFlat;
    @SerializedName("user_society")
    private UserSociety userSociety;
    @SerializedName("user")
    private User user;
    @SerializedName("sharedwith")
    private ArrayList<NoticeRecipient> sharedWith = null;
    @SerializedName("has_read")
    private boolean hasRead;
    @SerializedName("canceler_id")
    private Object cancelerId;
    @SerializedName("canceled_by")
    private Object canceledBy;
    @SerializedName("comment")
    private Object comment;

    public Notice(Parcel in) {
        id = in.readInt();
        societyId = in.readInt();
        noticeHeading = in.readString();
        noticeText = in.readString();
        isDelete = in.readByte() != 0;
        expireTime = in.readString();
        createdAt = in.readString();
        updatedAt = in.readString();
        status = in.readString();
        isExpired = in.readInt();
        // In the parcel, shared comes after isExpired rather than in declaration order. Moving
        // either the read or the write without the other would silently swap these two ints.
        shared = in.readInt();
        documents = in.createTypedArrayList(Document.CREATOR);
        // writeParcelable stores the class name before the object, and readParcelable uses the
        // given class loader to find that class. A null userFlat comes back as null.
        userFlat = in.readParcelable(UserFlat.class.getClassLoader());
        userSociety = in.readParcelable(UserSociety.class.getClassLoader());
        user = in.readParcelable(User.class.getClassLoader());
        sharedWith = in.createTypedArrayList(NoticeRecipient.CREATOR);
    }

    public static final Creator<Notice> CREATOR = new Creator<Notice>() {
        @Override
        public Notice createFromParcel(Parcel in) {
            return new Notice(in);
        }

        @Override
        public Notice[] newArray(int size) {
            return new Notice[size];
        }
    };

    public String getCreatedAt() {
        return createdAt;
    }

    public String getExpireTime() {
        return expireTime;
    }

    public int getId() {
        return id;
    }

    public ArrayList<Document> getDocuments() {
        return documents;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public String getNoticeHeading() {
        return noticeHeading;
    }

    public String getNoticeText() {
        return noticeText;
    }

    public int getShared() {
        return shared;
    }

    /**
     * hasRead is set only by Gson, because the parcel format does not carry it.
     */
    public boolean hasRead() {
        return hasRead;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeInt(societyId);
        dest.writeString(noticeHeading);
        dest.writeString(noticeText);
        dest.writeByte((byte) (isDelete ? 1 : 0));
        dest.writeString(expireTime);
        dest.writeString(createdAt);
        dest.writeString(updatedAt);
        dest.writeString(status);
        dest.writeInt(isExpired);
        dest.writeInt(shared);
        // Typed lists hold only the element bodies, so the reading side must name the exact
        // element CREATOR. A null list is written as length -1 and read back as null.
        dest.writeTypedList(documents);
        dest.writeParcelable(userFlat, flags);
        dest.writeParcelable(userSociety, flags);
        dest.writeParcelable(user, flags);
        dest.writeTypedList(sharedWith);
    }
}
