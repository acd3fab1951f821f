/*
 * Turns each down-move-up gesture into one Stroke while drawing mode is on. A stroke's paint comes
 * from the settings at touch-down, so later setting changes leave finished strokes as they are.
 * onDraw paints the strokes into a saved layer, so an eraser stroke (CLEAR) removes only earlier
 * strokes in that layer. Undo and redo move whole strokes between two stacks, and a new stroke
 * empties the redo stack. getDrawBitmap replays the same strokes onto an image copy, and the
 * listener hears start, stop, add and remove events together with the stroke count.
 */
package com.syneno.collagemaker.background.editor.photoeditor;

import android.content.Context;
import android.graphics.BlurMaskFilter;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.drawable.Drawable;
import android.view.MotionEvent;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.syneno.collagemaker.background.editor.features.draw.ColorAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * The layer of brush strokes over the image: colour (mode 1), blur (mode 2) and magic (mode 3)
 * strokes, and the eraser, which erases strokes and not the image; with undo and redo.
 */
public class BrushDrawingView extends View {
    public static final int MODE_COLOR = 1;
    public static final int MODE_BLUR = 2;
    public static final int MODE_MAGIC = 3;

    /** One stroke: a painted path, or for the magic brush the points where its drawables are stamped. */
    private static class Stroke {
        final Path path = new Path();
        final List<PointF> stamps = new ArrayList<>();
        final List<Drawable> drawables = new ArrayList<>();
        Paint paint;
        float radius;
    }

    /**
     * Strokes are drawn in list order, so an eraser stroke clears only the strokes before it.
     */
    private final List<Stroke> strokes = new ArrayList<>();
    /**
     * The most recently undone stroke is the last entry.
     */
    private final List<Stroke> redoStrokes = new ArrayList<>();
    /**
     * While this is false, onTouchEvent returns false and touches pass through to what lies below.
     */
    private boolean drawingMode;
    private boolean eraser;
    private int brushMode = MODE_COLOR;
    private float brushSize = 30;
    private float eraserSize = 20;
    private int brushColor = Color.parseColor(ColorAdapter.COLORS[0]);
    private DrawBitmapModel magic;
    /**
     * The stroke under the finger; null between gestures.
     */
    private Stroke current;
    /**
     * The previous touch point, used as the control point of the next curve.
     */
    private float lastX, lastY;
    /**
     * Set by PhotoEditor; may be null, so every call checks it first.
     */
    OnPhotoEditorListener listener;

    public BrushDrawingView(Context context) {
        super(context);
    }

    public void setBrushDrawingMode(boolean drawingMode) {
        this.drawingMode = drawingMode;
    }

    /** 1 colour, 2 blur, 3 magic; leaves the eraser. */
    public void setBrushMode(int brushMode) {
        this.brushMode = brushMode;
        eraser = false;
    }

    public void setBrushSize(float brushSize) {
        this.brushSize = brushSize;
    }

    public void setBrushEraserSize(float eraserSize) {
        this.eraserSize = eraserSize;
    }

    public void brushEraser() {
        eraser = true;
    }

    public void setBrushColor(int brushColor) {
        this.brushColor = brushColor;
    }

    public void setBrushMagic(DrawBitmapModel magic) {
        this.magic = magic;
    }

    public boolean undo() {
        // Undo with nothing to undo returns false and sends no callback.
        if (strokes.isEmpty()) {
            return false;
        }
        redoStrokes.add(strokes.remove(strokes.size() - 1));
        invalidate();
        // Reports how many strokes remain.
        if (listener != null) listener.onRemoveViewListener(ViewType.BRUSH_DRAWING, strokes.size());
        return true;
    }

    public boolean redo() {
        if (redoStrokes.isEmpty()) {
            return false;
        }
        strokes.add(redoStrokes.remove(redoStrokes.size() - 1));
        invalidate();
        if (listener != null) listener.onAddViewListener(ViewType.BRUSH_DRAWING, strokes.size());
        return true;
    }

    public void clearAll() {
        strokes.clear();
        // Clearing sends no listener callback.
        redoStrokes.clear();
        invalidate();
    }

    /** A new bitmap: the given one with every stroke drawn on it, view coordinates scaled to the bitmap's. */
    public Bitmap getDrawBitmap(Bitmap bitmap) {
        Bitmap result = bitmap.copy(Bitmap.Config.ARGB_8888, true);
        // Strokes go into a separate transparent layer first, so CLEAR strokes cut strokes only
        // and never the image copy; the layer is then drawn over the copy.
        Bitmap layer = Bitmap.createBitmap(result.getWidth(), result.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(layer);
        if (getWidth() > 0 && getHeight() > 0) {
            // A 500x500 view and a 1000x1500 bitmap give scales of 2 and 3; a view with no size
            // keeps scale 1.
            canvas.scale(result.getWidth() / (float) getWidth(), result.getHeight() / (float) getHeight());
        }
        drawStrokes(canvas);
        new Canvas(result).drawBitmap(layer, 0, 0, null);
        return result;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The offscreen layer keeps CLEAR strokes from punching through to whatever is drawn below
        // this view.
        int count = canvas.saveLayer(null, null);
        drawStrokes(canvas);
        canvas.restoreToCount(count);
    }

    private void drawStrokes(Canvas canvas) {
        for (Stroke stroke : strokes) {
            // A stroke with no drawables is a painted path; a magic stroke draws only its stamps.
            if (stroke.drawables.isEmpty()) {
                canvas.drawPath(stroke.path, stroke.paint);
                continue;
            }
            for (int i = 0; i < stroke.stamps.size(); i++) {
                PointF p = stroke.stamps.get(i);
                // Drawables repeat in turn: with 3 drawables, stamps 0 to 4 use drawables 0, 1, 2,
                // 0, 1.
                Drawable drawable = stroke.drawables.get(i % stroke.drawables.size());
                // Each stamp fills a square of side 2*radius centred on its point.
                drawable.setBounds(Math.round(p.x - stroke.radius), Math.round(p.y - stroke.radius),
                        Math.round(p.x + stroke.radius), Math.round(p.y + stroke.radius));
                drawable.draw(canvas);
            }
        }
    }

    private Stroke newStroke() {
        Stroke stroke = new Stroke();
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeJoin(Paint.Join.ROUND);
        paint.setStrokeCap(Paint.Cap.ROUND);
        // The eraser wins over any brush mode until setBrushMode is called.
        if (eraser) {
            paint.setStrokeWidth(eraserSize);
            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        } else {
            paint.setStrokeWidth(brushSize);
            paint.setColor(brushColor);
            if (brushMode == MODE_BLUR) {
                // The blur radius is half the width, so a 30-pixel brush gets a 15-pixel soft
                // edge.
                paint.setMaskFilter(new BlurMaskFilter(brushSize / 2, BlurMaskFilter.Blur.NORMAL));
            } else if (brushMode == MODE_MAGIC && magic != null) {
                for (int id : magic.lstIconWhenDrawing) {
                    stroke.drawables.add(ContextCompat.getDrawable(getContext(), id));
                }
                stroke.radius = brushSize;
            }
        }
        stroke.paint = paint;
        return stroke;
    }

    /** Magic strokes: stamps every 1.5 brush radii along the line to x, y. */
    private void addStamps(float x, float y) {
        if (current.drawables.isEmpty()) {
            return;
        }
        // Spacing is 1.5 radii and at least 1, so a zero radius cannot loop forever. With radius
        // 30 the spacing is 45, and a move of 100 from the last stamp adds stamps at 45 and 90.
        // Distance is measured from the last stamp, not the last touch, so the distance left over
        // carries into the next move.
        float spacing = Math.max(1, current.radius * 1.5f);
        PointF last = current.stamps.get(current.stamps.size() - 1);
        float distance = (float) Math.hypot(x - last.x, y - last.y);
        for (float d = spacing; d <= distance; d += spacing) {
            current.stamps.add(new PointF(last.x + (x - last.x) * d / distance, last.y + (y - last.y) * d / distance));
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!drawingMode) {
            // Returning false lets touches reach the views below.
            return false;
        }
        float x = event.getX(), y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                current = newStroke();
                current.path.moveTo(x, y);
                // The first stamp sits at the touch-down point, so even a tap leaves one.
                current.stamps.add(new PointF(x, y));
                strokes.add(current);
                // Starting a new stroke drops the redo history.
                redoStrokes.clear();
                if (listener != null) listener.onStartViewChangeListener(ViewType.BRUSH_DRAWING);
                break;
            case MotionEvent.ACTION_MOVE:
                // A move that comes with no prior down is ignored.
                if (current == null) break;
                // The curve ends at the midpoint between the previous and current points and uses
                // the previous point as its control; from (0,0) to (10,20) it ends at (5,10),
                // which smooths corners.
                current.path.quadTo(lastX, lastY, (x + lastX) / 2, (y + lastY) / 2);
                addStamps(x, y);
                break;
            case MotionEvent.ACTION_UP:
                if (current == null) break;
                // A final line reaches the lift point, which the midpoint curves stop short of.
                current.path.lineTo(x, y);
                current = null;
                if (listener != null) {
                    listener.onStopViewChangeListener(ViewType.BRUSH_DRAWING);
                    // The count includes the stroke just finished.
                    listener.onAddViewListener(ViewType.BRUSH_DRAWING, strokes.size());
                }
                break;
        }
        // This runs for every event, including DOWN, so the first MOVE uses the down point as its
        // control.
        lastX = x;
        lastY = y;
        invalidate();
        // Returning true keeps the rest of the gesture coming to this view.
        return true;
    }
}
