// Stand-in for a message helper of the ad SDK's support library (that library can't be had
// here): it shows the message as a toast.
package c.i.b.a.b.l;

import android.content.Context;
import android.widget.Toast;

public class d_2 {
    public static void a(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }
}
