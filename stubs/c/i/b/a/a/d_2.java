// Stand-in for the ad SDK's ad request and its builder (the ad SDK can't be had here).
package c.i.b.a.a;

public class d_2 {
    public final Object a = new Object();

    public static class a_2 {
        public d_2 a() {
            return new d_2();
        }
    }
}
