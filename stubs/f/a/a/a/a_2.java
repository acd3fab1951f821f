// Stand-in for the directory chooser library's Parcelable config and its builder fields
// (net.rdrei.android.dirchooser, not served here), under the shrunk names SettingActivity uses.
package f.a.a.a;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.BitSet;

/** The chooser config handed to e_2 under "CONFIG". */
public final class a_2 implements Parcelable {
    public final String newDirectoryName;
    public final String initialDirectory;
    public final boolean allowReadOnlyDirectory;
    public final boolean allowNewDirectoryNameModification;

    public a_2(String newDirectoryName, String initialDirectory, boolean allowReadOnlyDirectory,
               boolean allowNewDirectoryNameModification) {
        this.newDirectoryName = newDirectoryName;
        this.initialDirectory = initialDirectory;
        this.allowReadOnlyDirectory = allowReadOnlyDirectory;
        this.allowNewDirectoryNameModification = allowNewDirectoryNameModification;
    }

    public static final Creator<a_2> CREATOR = new Creator<a_2>() {
        @Override
        public a_2 createFromParcel(Parcel in) {
            return new a_2(in.readString(), in.readString(), in.readInt() != 0, in.readInt() != 0);
        }

        @Override
        public a_2[] newArray(int size) {
            return new a_2[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(newDirectoryName);
        dest.writeString(initialDirectory);
        dest.writeInt(allowReadOnlyDirectory ? 1 : 0);
        dest.writeInt(allowNewDirectoryNameModification ? 1 : 0);
    }

    /** The builder: a marks which of b, c, d, e (bits 0 to 3) are set. */
    public static final class b_2 extends f.a.a.a.b_2.a_2 {
        public BitSet a = new BitSet();
        public String b;
        public String c;
        public boolean d;
        public boolean e;
    }
}
