/*
 * Keeps an ordered list of stickers drawn over the layout's children, with at most one selected
 * sticker that gets a white frame and corner icons. A down event that hits an icon or a sticker is
 * intercepted, so the whole gesture reaches onTouchEvent. That method picks a mode on down and
 * saves the sticker matrix and touch point. On move it either translates from that saved state or
 * forwards to the touched icon's event, which calls back into the public zoom, delete, flip, align
 * and edit methods. The gesture fields written on down are read until the next up, and changes are
 * reported through one optional listener.
 */
package com.syneno.collagemaker.background.editor.sticker;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * A FrameLayout that draws stickers over its children. A touched sticker is selected and shows a
 * frame with its icons; it can be dragged, zoomed and rotated by an icon, flipped, deleted, tapped
 * and double-tapped.
 */
public class StickerView extends FrameLayout {
    public static final int POSITION_CENTER = 1;
    /**
     * addSticker tests this as a bit, so any position with bit 2 set (2 or 3, say) places the
     * sticker in the upper part; every other value centres it.
     */
    public static final int POSITION_TOP = 2;

    /**
     * Set on ACTION_DOWN, read on ACTION_MOVE and ACTION_UP, and reset to MODE_NONE on every up.
     */
    private static final int MODE_NONE = 0;
    private static final int MODE_DRAG = 1;
    private static final int MODE_ICON = 2;

    private final List<Sticker> stickers = new ArrayList<>();
    /**
     * Order matters: later icons are drawn on top and win hit tests, because findIcon scans from
     * the end. setIcons stores the caller's list itself.
     */
    private List<BitmapStickerIcon> icons = new ArrayList<>();
    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * 14dp in pixels, used both to draw each icon and as the hit circle around its corner.
     */
    private final float iconRadius;
    /**
     * A down-to-up movement below this on both axes counts as a tap rather than a drag.
     */
    private final int touchSlop;
    private Sticker handlingSticker;
    private Sticker lastHandlingSticker;
    private boolean locked;
    /**
     * When set, each drag step pulls the sticker's centre back inside the view.
     */
    private boolean constrained;
    private OnStickerOperationListener onStickerOperationListener;

    private int mode = MODE_NONE;
    private BitmapStickerIcon currentIcon;
    /**
     * Touch point, matrix, centre, distance and angle saved on ACTION_DOWN; moves compute from
     * these rather than from the previous move.
     */
    private float downX, downY;
    private final Matrix downMatrix = new Matrix();
    private PointF midPoint = new PointF();
    private float oldDistance, oldRotation;
    /**
     * The last tapped sticker and the event time of that tap's up, used to detect a double tap.
     */
    private Sticker lastClickedSticker;
    private long lastClickTime;

    public interface OnStickerOperationListener {
        void onStickerAdded(Sticker sticker);

        void onStickerClicked(Sticker sticker);

        void onStickerDeleted(Sticker sticker);

        void onStickerDragFinished(Sticker sticker);

        void onStickerTouchedDown(Sticker sticker);

        void onStickerZoomFinished(Sticker sticker);

        void onStickerFlipped(Sticker sticker);

        void onStickerDoubleTapped(Sticker sticker);

        void onStickerTouchOutside();

        void onTouchDownForBeauty(float x, float y);

        void onTouchDragForBeauty(float x, float y);

        void onTouchUpForBeauty(float x, float y);
    }

    public StickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        // With density 2 this gives a 28px icon radius; the border stroke is 1dp, so 2px.
        iconRadius = 14 * density;
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        borderPaint.setColor(Color.WHITE);
        borderPaint.setStrokeWidth(density);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // Children are drawn first, then visible stickers in list order so later ones lie on top,
        // then the frame and icons over everything.
        super.dispatchDraw(canvas);
        for (Sticker sticker : stickers) {
            if (sticker.isShow()) {
                sticker.draw(canvas);
            }
        }
        Sticker sticker = selectedSticker();
        if (sticker == null) {
            return;
        }
        // Corner pairs are c[0..1] left-top, c[2..3] right-top, c[4..5] left-bottom and c[6..7]
        // right-bottom; the four lines are top, left, right and bottom edges.
        float[] c = corners(sticker);
        canvas.drawLine(c[0], c[1], c[2], c[3], borderPaint);
        canvas.drawLine(c[0], c[1], c[4], c[5], borderPaint);
        canvas.drawLine(c[2], c[3], c[6], c[7], borderPaint);
        canvas.drawLine(c[4], c[5], c[6], c[7], borderPaint);
        for (BitmapStickerIcon icon : icons) {
            if (showsIcon(sticker, icon)) {
                int g = icon.getGravity();
                // Gravity g picks the corner at c[2g], c[2g+1], so gravity must be 0 to 3; gravity
                // 3 puts the icon at the right-bottom corner.
                icon.draw(canvas, c[2 * g], c[2 * g + 1], iconRadius);
            }
        }
    }

    /** The handling sticker when its frame and icons are live: shown, in the list, view unlocked. */
    private Sticker selectedSticker() {
        Sticker sticker = handlingSticker;
        // The contains check means a sticker removed through getStickers loses its frame and icons
        // even while it is still the handling sticker.
        return sticker != null && !locked && sticker.isShow() && stickers.contains(sticker) ? sticker : null;
    }

    /** The view coordinates of the corners left-top, right-top, left-bottom, right-bottom (icon gravity order). */
    private float[] corners(Sticker sticker) {
        float w = sticker.getWidth(), h = sticker.getHeight();
        // The sticker's own rectangle from (0,0) to (w,h), mapped through its matrix so the frame
        // follows its translation, scale and rotation.
        float[] points = {0, 0, w, 0, 0, h, w, h};
        sticker.getMatrix().mapPoints(points);
        return points;
    }

    /** Two icons share each right corner: EDIT and ROTATE go with text stickers, FLIP and ZOOM with the others. */
    private boolean showsIcon(Sticker sticker, BitmapStickerIcon icon) {
        boolean text = sticker instanceof TextSticker;
        // A switch on a String needs a non-null tag; tags other than the four named ones show on
        // every sticker.
        switch (icon.getTag()) {
            case "EDIT":
            case "ROTATE":
                return text;
            case "FLIP":
            case "ZOOM":
                return !text;
            default:
                return true;
        }
    }

    private BitmapStickerIcon findIcon(float x, float y) {
        Sticker sticker = selectedSticker();
        if (sticker == null) {
            return null;
        }
        float[] c = corners(sticker);
        // Scanning from the end gives the icon drawn last priority where hit circles overlap.
        for (int i = icons.size() - 1; i >= 0; i--) {
            BitmapStickerIcon icon = icons.get(i);
            int g = icon.getGravity();
            // An icon is hit when the touch lies within iconRadius of its corner; with a 28px
            // radius, a touch 20px right and 20px below the corner is 28.3px away and misses.
            if (showsIcon(sticker, icon) && Math.hypot(x - c[2 * g], y - c[2 * g + 1]) <= iconRadius) {
                return icon;
            }
        }
        return null;
    }

    private Sticker findSticker(float x, float y) {
        // Scanning from the end hands the touch to the sticker drawn on top.
        for (int i = stickers.size() - 1; i >= 0; i--) {
            Sticker sticker = stickers.get(i);
            if (sticker.isShow() && sticker.contains(x, y)) {
                return sticker;
            }
        }
        return null;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Only a down event is examined; returning true takes the rest of the gesture away from
        // the children and into onTouchEvent.
        if (!locked && ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            if (findIcon(ev.getX(), ev.getY()) != null || findSticker(ev.getX(), ev.getY()) != null) {
                return true;
            }
            // A down that hits neither an icon nor a sticker deselects and reports a touch
            // outside, then lets the children handle the gesture.
            setHandlingSticker(null);
            if (onStickerOperationListener != null) {
                onStickerOperationListener.onStickerTouchOutside();
            }
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (locked) {
            return super.onTouchEvent(event);
        }
        OnStickerOperationListener listener = onStickerOperationListener;
        float x = event.getX(), y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // The beauty callbacks fire on every down, move and up before any sticker logic,
                // whether or not a sticker is hit.
                if (listener != null) listener.onTouchDownForBeauty(x, y);
                downX = x;
                downY = y;
                // Icons are tested before stickers, so an icon lying over another sticker still
                // wins.
                currentIcon = findIcon(x, y);
                if (currentIcon != null) {
                    mode = MODE_ICON;
                    // handlingSticker is non-null here because findIcon returns an icon only when
                    // selectedSticker found one.
                    midPoint = handlingSticker.getMappedCenterPoint();
                    oldDistance = (float) Math.hypot(x - midPoint.x, y - midPoint.y);
                    oldRotation = rotation(x, y);
                    downMatrix.set(handlingSticker.getMatrix());
                    return true;
                }
                Sticker sticker = findSticker(x, y);
                if (sticker == null) {
                    mode = MODE_NONE;
                    // If the default handling returns false, Android sends no further events of
                    // this gesture to this view.
                    return super.onTouchEvent(event);
                }
                mode = MODE_DRAG;
                setHandlingSticker(sticker);
                // Saved so each move can rebuild the position from the start of the drag.
                downMatrix.set(sticker.getMatrix());
                if (listener != null) listener.onStickerTouchedDown(sticker);
                return true;
            case MotionEvent.ACTION_MOVE:
                if (listener != null) listener.onTouchDragForBeauty(x, y);
                if (mode == MODE_ICON) {
                    currentIcon.onActionMove(this, event);
                } else if (mode == MODE_DRAG && handlingSticker != null) {
                    // Resets to the saved matrix and applies the total offset. A down at (100,100)
                    // moved to (130,90) gives a (30,-10) translation from the start, so offsets
                    // don't accumulate.
                    handlingSticker.getMatrix().set(downMatrix);
                    handlingSticker.getMatrix().postTranslate(x - downX, y - downY);
                    if (constrained) {
                        constrain(handlingSticker);
                    }
                    invalidate();
                }
                break;
            case MotionEvent.ACTION_UP:
                if (listener != null) listener.onTouchUpForBeauty(x, y);
                if (mode == MODE_ICON) {
                    currentIcon.onActionUp(this, event);
                } else if (mode == MODE_DRAG && handlingSticker != null) {
                    Sticker touched = handlingSticker;
                    // With a slop of 16px, ending 10px right and 5px down is a tap; ending 20px
                    // right is a finished drag.
                    if (Math.abs(x - downX) < touchSlop && Math.abs(y - downY) < touchSlop) {
                        if (listener != null) listener.onStickerClicked(touched);
                        // The click is always reported before any double tap. Since lastClickTime
                        // is updated on every tap, with a 300ms timeout, taps at 0, 200 and 400ms
                        // on one sticker report double taps at 200 and at 400.
                        if (touched == lastClickedSticker
                                && event.getEventTime() - lastClickTime < ViewConfiguration.getDoubleTapTimeout()) {
                            if (listener != null) listener.onStickerDoubleTapped(touched);
                        }
                        lastClickedSticker = touched;
                        lastClickTime = event.getEventTime();
                    } else if (listener != null) {
                        listener.onStickerDragFinished(touched);
                    }
                }
                // Cleared on every up so the next gesture starts with no icon and no mode.
                currentIcon = null;
                mode = MODE_NONE;
                invalidate();
                break;
        }
        // True while a drag or icon gesture is running, so the remaining events keep coming; after
        // an up the mode is none and the default result is returned.
        return mode != MODE_NONE || super.onTouchEvent(event);
    }

    private float rotation(float x, float y) {
        // The angle in degrees, from -180 to 180, of the point around the saved centre; screen y
        // points down, so clockwise is positive.
        return (float) Math.toDegrees(Math.atan2(y - midPoint.y, x - midPoint.x));
    }

    /** Keeps the sticker's centre inside the view. */
    private void constrain(Sticker sticker) {
        PointF center = sticker.getMappedCenterPoint();
        // Shifts only by how far the centre is outside: in a 1080px-wide view a centre at x 1100
        // gives dx -20, and one at -30 gives dx 30.
        float dx = center.x < 0 ? -center.x : center.x > getWidth() ? getWidth() - center.x : 0;
        float dy = center.y < 0 ? -center.y : center.y > getHeight() ? getHeight() - center.y : 0;
        sticker.getMatrix().postTranslate(dx, dy);
    }

    /** Scales and rotates the handling sticker about its centre as the icon moves away from where it went down. */
    public void zoomAndRotateCurrentSticker(MotionEvent event) {
        // A zero distance means the icon went down exactly on the centre, and the scale below
        // would divide by it.
        if (handlingSticker == null || oldDistance == 0) {
            return;
        }
        // The ratio of the current distance to the down distance: 100px at down and 150px now
        // gives 1.5.
        float scale = (float) Math.hypot(event.getX() - midPoint.x, event.getY() - midPoint.y) / oldDistance;
        Matrix matrix = handlingSticker.getMatrix();
        // Rebuilt from the saved matrix each move: scale then rotate about the saved centre. An
        // angle going from 170 to -170 rotates by -340 degrees, which draws the same as +20.
        matrix.set(downMatrix);
        matrix.postScale(scale, scale, midPoint.x, midPoint.y);
        matrix.postRotate(rotation(event.getX(), event.getY()) - oldRotation, midPoint.x, midPoint.y);
        invalidate();
    }

    public void onZoomFinished() {
        if (handlingSticker != null && onStickerOperationListener != null) {
            onStickerOperationListener.onStickerZoomFinished(handlingSticker);
        }
    }

    public void removeCurrentSticker() {
        Sticker sticker = handlingSticker;
        if (sticker == null) {
            return;
        }
        // lastHandlingSticker is left as it was, so it can still refer to the removed sticker.
        stickers.remove(sticker);
        handlingSticker = null;
        if (onStickerOperationListener != null) {
            onStickerOperationListener.onStickerDeleted(sticker);
        }
        invalidate();
    }

    public void flipCurrentSticker() {
        if (handlingSticker == null) {
            return;
        }
        handlingSticker.setFlippedHorizontally(!handlingSticker.isFlippedHorizontally());
        if (onStickerOperationListener != null) {
            onStickerOperationListener.onStickerFlipped(handlingSticker);
        }
        invalidate();
    }

    public void alignCurrentStickerHorizontally() {
        if (handlingSticker == null) {
            return;
        }
        // Moves along x only, so that the centre lands at half the width: in a 1000px view a
        // centre at x 300 moves by 200.
        handlingSticker.getMatrix().postTranslate(getWidth() / 2f - handlingSticker.getMappedCenterPoint().x, 0);
        invalidate();
    }

    public void editCurrentSticker() {
        if (handlingSticker != null && onStickerOperationListener != null) {
            // Reuses the double-tap callback, so the listener handles the edit icon and a double
            // tap the same way.
            onStickerOperationListener.onStickerDoubleTapped(handlingSticker);
        }
    }

    public void setIcons(List<BitmapStickerIcon> icons) {
        // The caller's list is kept, not copied, so later changes to it change drawing and hit
        // tests.
        this.icons = icons;
        invalidate();
    }

    /** A locked view ignores sticker touches and draws no frame or icons. */
    public StickerView setLocked(boolean locked) {
        this.locked = locked;
        // Redrawn so the frame and icons appear or vanish at once.
        invalidate();
        return this;
    }

    public StickerView setConstrained(boolean constrained) {
        // Applies only to later drag moves; nothing moves now, so no redraw is needed.
        this.constrained = constrained;
        return this;
    }

    public void setOnStickerOperationListener(OnStickerOperationListener listener) {
        this.onStickerOperationListener = listener;
    }

    public StickerView addSticker(Sticker sticker) {
        return addSticker(sticker, POSITION_CENTER);
    }

    /** Adds the sticker at half the view's size, centred, or in the upper part for POSITION_TOP; it becomes the handling sticker. */
    public StickerView addSticker(Sticker sticker, int position) {
        int w = getWidth(), h = getHeight();
        int sw = sticker.getWidth(), sh = sticker.getHeight();
        if (w > 0 && h > 0 && sw > 0 && sh > 0) {
            // A view of 1000x800 and a 500x500 sticker give min(2, 1.6) / 2 = 0.8, so the sticker
            // becomes 400x400.
            float scale = Math.min(w / (float) sw, h / (float) sh) / 2f;
            sticker.getMatrix().postScale(scale, scale);
            // x offset (1000 - 400) / 2 = 300; y offset (800 - 400) / 2 = 200 when centred or / 4
            // = 100 for the top. With a zero view or sticker size the matrix is left untouched.
            sticker.getMatrix().postTranslate((w - sw * scale) / 2f,
                    (h - sh * scale) / ((position & POSITION_TOP) != 0 ? 4f : 2f));
        }
        // Appended last so it draws on top, selected, and only then reported to the listener.
        stickers.add(sticker);
        setHandlingSticker(sticker);
        if (onStickerOperationListener != null) {
            onStickerOperationListener.onStickerAdded(sticker);
        }
        return this;
    }

    /** The live list of stickers; removing from it removes them from the view. */
    public List<Sticker> getStickers() {
        return stickers;
    }

    public Sticker getCurrentSticker() {
        return handlingSticker;
    }

    /** Selects the sticker (null deselects); the last non-null one stays the last handling sticker. */
    public void setHandlingSticker(Sticker sticker) {
        handlingSticker = sticker;
        if (sticker != null) {
            lastHandlingSticker = sticker;
        }
        invalidate();
    }

    public Sticker getLastHandlingSticker() {
        return lastHandlingSticker;
    }

    public void showLastHandlingSticker() {
        if (lastHandlingSticker != null) {
            // Makes it visible again without selecting it.
            lastHandlingSticker.setShow(true);
            invalidate();
        }
    }

    /** Callers pass a sticker they changed in place: it keeps its matrix and is drawn again. */
    public boolean replace(Sticker sticker) {
        invalidate();
        // Only the redraw happens; the result tells whether the sticker is in this view at all.
        return stickers.contains(sticker);
    }

    /** A new view-sized bitmap of the children and the stickers, without frame or icons. */
    public Bitmap createBitmap() {
        Sticker handling = handlingSticker;
        // With no handling sticker, selectedSticker returns null and dispatchDraw draws no frame
        // or icons; the selection is put back after the draw returns.
        handlingSticker = null;
        Bitmap bitmap = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
        draw(new Canvas(bitmap));
        handlingSticker = handling;
        return bitmap;
    }
}
