/*
 * Immutable pair of strings that can travel in a Bundle or Intent through Parcelable.
 * writeToParcel and CREATOR must handle title and then text in the same order. If the orders
 * differed, the two strings would swap when restored.
 */
package torrent.safe.watch.data.remote;

import android.os.Parcel;
import android.os.Parcelable;

/** A message from the remote config shown in a dialog: a title and a text. */
public class DialogMessage implements Parcelable {
    private String title;
    private String text;

    public static final Parcelable.Creator<DialogMessage> CREATOR = new Parcelable.Creator<DialogMessage>() {
        @Override
        public DialogMessage createFromParcel(Parcel parcel) {
            // Java evaluates arguments left to right, so the first readString supplies the title,
            // matching the order in which they were written.
            return new DialogMessage(parcel.readString(), parcel.readString());
        }

        @Override
        public DialogMessage[] newArray(int size) {
            return new DialogMessage[size];
        }
    };

    public DialogMessage(String title, String text) {
        this.title = title;
        this.text = text;
    }

    public String getTitle() {
        return title;
    }

    public String getText() {
        return text;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(title);
        dest.writeString(text);
    }
}
