// Stand-in for the keyboard height provider library (KeyboardHeightProvider, whose jcenter package
// can't be had here): an invisible full-height popup that resizes with the soft keyboard while the
// activity itself does not, so the gap below its visible frame is the keyboard height. a() adds a
// listener, c() is onPause, d() is onResume; listeners hear only changed heights.
package c.k.a;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.PopupWindow;

import java.util.ArrayList;
import java.util.List;

public class a_2 extends PopupWindow implements ViewTreeObserver.OnGlobalLayoutListener {
    private final Activity activity;
    private final View popupView;
    private final List<a_3> listeners = new ArrayList<>();
    private int lastHeight;

    public a_2(Activity activity) {
        super(activity);
        this.activity = activity;
        popupView = new View(activity);
        setContentView(popupView);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setWidth(0);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
    }

    /** Adds a listener for keyboard height changes. */
    public void a(a_3 listener) {
        listeners.add(listener);
    }

    /** onPause: stops measuring and takes the popup down. */
    public void c() {
        popupView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        dismiss();
    }

    /** onResume: shows the popup once the activity's window is attached and measures again. */
    public void d() {
        final View parent = activity.findViewById(android.R.id.content);
        parent.post(() -> {
            popupView.getViewTreeObserver().addOnGlobalLayoutListener(this);
            if (!isShowing() && parent.getWindowToken() != null) {
                showAtLocation(parent, Gravity.NO_GRAVITY, 0, 0);
            }
        });
    }

    /** Screen height less the popup's visible bottom: the keyboard height, 0 or less when it is closed. */
    @Override
    public void onGlobalLayout() {
        Point size = new Point();
        activity.getWindowManager().getDefaultDisplay().getSize(size);
        Rect frame = new Rect();
        popupView.getWindowVisibleDisplayFrame(frame);
        int height = size.y - frame.bottom;
        if (height != lastHeight) {
            lastHeight = height;
            for (a_3 listener : listeners) {
                listener.onHeightChanged(height);
            }
        }
    }

    public interface a_3 {
        void onHeightChanged(int height);
    }
}
