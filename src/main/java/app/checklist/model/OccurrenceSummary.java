/*
 * Bundles per-status occurrence counts with the occurrence list as Gson reads them from JSON, and
 * carries them between Android components as a Parcelable. writeToParcel writes the five counts,
 * each as a presence byte and then the int, in the order open, in progress, overdue, closed,
 * partially closed, and then the list. The Parcel constructor reads them back in that same order.
 * Each list item goes through ChecklistOccurrence's own parcel format, so the fields that class
 * leaves out are also missing from a summary rebuilt here.
 */
package app.checklist.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class OccurrenceSummary implements Parcelable
{

    /**
     * A boxed Integer, so a count missing from the JSON stays null rather than 0. Both survive
     * parceling: null as byte 0, and 0 as byte 1 followed by int 0.
     */
    @SerializedName("open_occurrences_count")
    private Integer openOccurrencesCount;
    @SerializedName("in_progress_occurrences_count")
    private Integer inProgressOccurrencesCount;
    @SerializedName("overdue_occurrences_count")
    private Integer overdueOccurrencesCount;
    @SerializedName("closed_occurrences_count")
    private Integer closedOccurrencesCount;
    @SerializedName("partially_closed_occurrences_count")
    private Integer partiallyClosedOccurrencesCount;
    @SerializedName("occurrences")
    private List<ChecklistOccurrence> occurrences;

    /**
     * Each count starts with its presence byte. A count of 5 was written as byte 1 then int 5, so
     * readInt returns 5. A null count was written as byte 0 alone, so readInt is skipped and the
     * next count stays aligned.
     */
    public OccurrenceSummary(Parcel in)
    {
        if(in.readByte() == 0)
            this.openOccurrencesCount = null;
        else
            this.openOccurrencesCount = in.readInt();

        if(in.readByte() == 0)
            this.inProgressOccurrencesCount = null;
        else
            this.inProgressOccurrencesCount = in.readInt();

        if(in.readByte() == 0)
        {
            this.overdueOccurrencesCount = null;
        }
        else
        {
            this.overdueOccurrencesCount = in.readInt();
        }

        if(in.readByte() == 0)
            this.closedOccurrencesCount = null;
        else
            this.closedOccurrencesCount = in.readInt();

        if(in.readByte() == 0)
            this.partiallyClosedOccurrencesCount = null;
        else
            this.partiallyClosedOccurrencesCount = in.readInt();

        // Read last; createTypedArrayList rebuilds each entry through ChecklistOccurrence.CREATOR,
        // and a list written as null comes back null.
        this.occurrences = in.createTypedArrayList(ChecklistOccurrence.CREATOR);
    }

    /**
     * Android finds this static field by name when unparceling a summary.
     */
    public static final Creator<OccurrenceSummary> CREATOR = new Creator<OccurrenceSummary>() {
        @Override
        public OccurrenceSummary createFromParcel(Parcel in) {
            return new OccurrenceSummary(in);
        }

        @Override
        public OccurrenceSummary[] newArray(int size) {
            return new OccurrenceSummary[size];
        }
    };

    public Integer getClosedOccurrencesCount()
    {
        return closedOccurrencesCount;
    }

    public Integer getInProgressOccurrencesCount()
    {
        return inProgressOccurrencesCount;
    }

    /**
     * Returns the stored list itself, not a copy.
     */
    public List<ChecklistOccurrence> getOccurrences()
    {
        return occurrences;
    }

    public Integer getOpenOccurrencesCount()
    {
        return openOccurrencesCount;
    }

    public Integer getOverdueOccurrencesCount()
    {
        return overdueOccurrencesCount;
    }

    public Integer getPartiallyClosedOccurrencesCount()
    {
        return partiallyClosedOccurrencesCount;
    }

    @Override
    public int describeContents()
    {
        return 0;
    }

    /**
     * The order must mirror the Parcel constructor exactly, and the flags argument is not used.
     */
    @Override
    public void writeToParcel(Parcel parcel, int i)
    {
        // Byte 0 alone marks a null count, and byte 1 means an int follows.
        if(this.openOccurrencesCount == null)
        {
            parcel.writeByte((byte) 0);
        }
        else
        {
            parcel.writeByte((byte) 1);
            parcel.writeInt(this.openOccurrencesCount);
        }

        if(this.inProgressOccurrencesCount == null)
        {
            parcel.writeByte((byte) 0);
        }
        else
        {
            parcel.writeByte((byte) 1);
            parcel.writeInt(this.inProgressOccurrencesCount);
        }

        if(this.overdueOccurrencesCount == null)
        {
            parcel.writeByte((byte) 0);
        }
        else
        {
            parcel.writeByte((byte) 1);
            parcel.writeInt(this.overdueOccurrencesCount);
        }

        if(this.closedOccurrencesCount == null)
        {
            parcel.writeByte((byte) 0);
        }
        else
        {
            parcel.writeByte((byte) 1);
            parcel.writeInt(this.closedOccurrencesCount);
        }

        if(this.partiallyClosedOccurrencesCount == null)
        {
            parcel.writeByte((byte) 0);
        }
        else
        {
            parcel.writeByte((byte) 1);
            parcel.writeInt(this.partiallyClosedOccurrencesCount);
        }

        // writeTypedList writes the size and then each occurrence through its writeToParcel; a
        // null list is written as -1.
        parcel.writeTypedList(this.occurrences);
    }
}
