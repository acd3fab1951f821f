/*
 * Each added item becomes a TextView in a LinearLayout track that serves as the popup's content. A
 * tap on that view passes the item's position and action id to the listener, then closes the popup
 * unless the item is sticky. show() measures the track before it is displayed so it can place the
 * popup above a point.
 */
package com.syneno.collagemaker.background.editor.features.freestyle.quickaction;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.syneno.collagemaker.background.editor.R;

import java.util.ArrayList;

/** A small popup row of actions (icon over title), shown at a point of a view. */
public class QuickAction extends PopupWindow {

    /** Told which item was tapped: its position and its action id. */
    public interface OnActionItemClickListener {
        void onItemClick(QuickAction source, int pos, int actionId);
    }

    private final ArrayList<QuickActionItem> mItems = new ArrayList<>();
    private final LinearLayout mTrack;
    private OnActionItemClickListener mListener;

    /** orientation is LinearLayout.HORIZONTAL (0) or VERTICAL (1). */
    public QuickAction(Context context, int orientation) {
        super(context);
        mTrack = new LinearLayout(context);
        mTrack.setOrientation(orientation);
        mTrack.setBackgroundColor(context.getResources().getColor(R.color.freestyle_quick_action_bg));
        setContentView(mTrack);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // A focusable popup that accepts outside touches closes when the user touches outside it.
        setFocusable(true);
        setOutsideTouchable(true);
    }

    public void addActionItem(final QuickActionItem item) {
        // Taken before the add, so pos equals the item's index and getActionItem(pos) returns this
        // same item.
        final int pos = mItems.size();
        mItems.add(item);
        TextView view = new TextView(mTrack.getContext());
        view.setText(item.title);
        view.setTextColor(mTrack.getContext().getResources().getColor(R.color.white));
        view.setGravity(Gravity.CENTER);
        // 8 dp in pixels, for example 16 px at density 2.
        int pad = Math.round(8 * mTrack.getResources().getDisplayMetrics().density);
        view.setPadding(pad, pad, pad, pad);
        view.setCompoundDrawablesWithIntrinsicBounds(null, item.icon, null, null);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) mListener.onItemClick(QuickAction.this, pos, item.actionId);
                // The listener runs first, so it still sees the popup open.
                if (!item.sticky) dismiss();
            }
        });
        mTrack.addView(view);
    }

    public QuickActionItem getActionItem(int pos) {
        return mItems.get(pos);
    }

    public void setOnActionItemClickListener(OnActionItemClickListener listener) {
        mListener = listener;
    }

    /** Shows the popup centred above the point (x, y) of anchor. */
    public void show(View anchor, int x, int y) {
        int[] location = new int[2];
        anchor.getLocationOnScreen(location);
        // The popup has not been laid out yet, so the track is measured at its natural size to
        // learn its width and height.
        mTrack.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        // For example, an anchor at screen (0, 100), the point (200, 50) and a 120 x 60 track put
        // the popup's top-left at (140, 90).
        showAtLocation(anchor, Gravity.NO_GRAVITY, location[0] + x - mTrack.getMeasuredWidth() / 2,
                location[1] + y - mTrack.getMeasuredHeight());
    }
}
