/*
 * Holds a question, its answer, comments and a status as four strings, decoded by Gson and
 * parceled so that a Complaint can carry a list of them. The four strings are written and read in
 * the same fixed order.
 */
package app.complaint;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class NegativeResponse implements Parcelable {

    @SerializedName("question")
    private String question;

    @SerializedName("answer")
    private String answer;

    @SerializedName("comments")
    private String comments;

    @SerializedName("status")
    private String status;

    /**
     * readString returns null where writeString wrote null, so absent JSON values survive the
     * trip.
     */
    public NegativeResponse(Parcel in) {
        question = in.readString();
        answer = in.readString();
        comments = in.readString();
        status = in.readString();
    }

    /**
     * Complaint passes this to createTypedArrayList to rebuild each list element.
     */
    public static final Creator<NegativeResponse> CREATOR = new Creator<NegativeResponse>() {
        @Override
        public NegativeResponse createFromParcel(Parcel in) {
            return new NegativeResponse(in);
        }

        @Override
        public NegativeResponse[] newArray(int size) {
            return new NegativeResponse[size];
        }
    };

    public String getAnswer() {
        return answer;
    }

    public String getQuestion() {
        return question;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(question);
        dest.writeString(answer);
        dest.writeString(comments);
        dest.writeString(status);
    }
}
