// Stand-in for the maker's private file-picker library (not served by the registry): a picked
// image, handed back by ImagePickActivity under "ResultPickImage".
package com.lockated.filepickerlibrary.AttachmentView.model;

import android.os.Parcel;
import android.os.Parcelable;

public class PickedImage implements Parcelable {

    public String path;

    public PickedImage(String path) {
        this.path = path;
    }

    protected PickedImage(Parcel in) {
        path = in.readString();
    }

    public static final Creator<PickedImage> CREATOR = new Creator<PickedImage>() {
        @Override
        public PickedImage createFromParcel(Parcel in) {
            return new PickedImage(in);
        }

        @Override
        public PickedImage[] newArray(int size) {
            return new PickedImage[size];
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
