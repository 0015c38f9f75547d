// Stand-in for the maker's private file-picker library (not served by the registry): a picked
// document, handed back by FilePickerActivity under "ResultPickFILE".
package com.lockated.filepickerlibrary.AttachmentView.model;

import android.os.Parcel;
import android.os.Parcelable;

public class NormalFile implements Parcelable {

    public String path;

    public NormalFile(String path) {
        this.path = path;
    }

    protected NormalFile(Parcel in) {
        path = in.readString();
    }

    public static final Creator<NormalFile> CREATOR = new Creator<NormalFile>() {
        @Override
        public NormalFile createFromParcel(Parcel in) {
            return new NormalFile(in);
        }

        @Override
        public NormalFile[] newArray(int size) {
            return new NormalFile[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(path);
    }
}
