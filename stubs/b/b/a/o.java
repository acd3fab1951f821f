// Stand-in for the Doodle library's DoodleParams (shrunk to b.b.a.o; the library can't be had here):
// the fields the editors set, handed to cn.hzw.doodle.DoodleActivity in the "key_doodle_params" extra.
package b.b.a;

import android.os.Parcel;
import android.os.Parcelable;

public class o implements Parcelable {
    /** Path of the image to draw on. */
    public String b;
    /** Full screen. */
    public boolean h;
    /** Stroke width, in dp on the screen. */
    public float j;
    /** Stroke colour. */
    public int m;
    /** Whether items can be scaled (the stand-in places no items). */
    public boolean n;

    public static final Creator<o> CREATOR = new Creator<o>() {
        @Override
        public o createFromParcel(Parcel in) {
            o params = new o();
            params.b = in.readString();
            params.h = in.readInt() != 0;
            params.j = in.readFloat();
            params.m = in.readInt();
            params.n = in.readInt() != 0;
            return params;
        }

        @Override
        public o[] newArray(int size) {
            return new o[size];
        }
    };

    public o() {
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(b);
        dest.writeInt(h ? 1 : 0);
        dest.writeFloat(j);
        dest.writeInt(m);
        dest.writeInt(n ? 1 : 0);
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
