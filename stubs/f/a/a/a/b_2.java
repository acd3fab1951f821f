// Stand-in for the directory chooser library's config base and its builder (net.rdrei.android.dirchooser,
// not served here), under the shrunk names SettingActivity uses.
package f.a.a.a;

/** Where the chooser config starts: d() gives the builder SettingActivity fills in. */
public abstract class b_2 {

    /** A new builder with allowReadOnlyDirectory (bit 2) already set to false. */
    public static b_2.a_2 d() {
        f.a.a.a.a_2.b_2 builder = new f.a.a.a.a_2.b_2();
        builder.d = false;
        builder.a.set(2);
        return builder;
    }

    /** The builder type. */
    public abstract static class a_2 {
    }
}
