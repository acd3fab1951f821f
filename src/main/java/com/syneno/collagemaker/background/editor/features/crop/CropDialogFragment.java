/*
 * Shows a photo with a movable, resizable crop rectangle and a row of aspect ratios, then returns
 * the cropped bitmap. The dialog wires a CropView to an AspectRatioPreviewAdapter: picking a ratio
 * resets the rectangle to the largest centred one of that shape, and Done cuts that rectangle from
 * the photo and passes it to OnCropPhoto. The photo and callback are plain fields set by show, so
 * only an instance made by show has them. CropView holds the rectangle in bitmap pixels and
 * recomputes its bitmap-to-screen scale on every draw and touch.
 */
package com.syneno.collagemaker.background.editor.features.crop;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.syneno.collagemaker.background.editor.R;
import com.syneno.collagemaker.background.editor.features.crop.adapter.AspectRatioPreviewAdapter;

/**
 * Full-screen crop of a photo: a rectangle to drag and resize over it, a row of preset aspect
 * ratios, and Done, which hands the cropped bitmap to the caller. Cancel closes with no result.
 */
public class CropDialogFragment extends DialogFragment implements AspectRatioPreviewAdapter.OnNewSelectedListener {

    private OnCropPhoto onCropPhoto;
    private Bitmap bitmap;
    private CropView cropView;

    /**
     * Use this instead of the constructor, because onCreateView needs both fields set before it
     * runs.
     */
    public static void show(AppCompatActivity activity, OnCropPhoto onCropPhoto, Bitmap bitmap) {
        CropDialogFragment fragment = new CropDialogFragment();
        fragment.onCropPhoto = onCropPhoto;
        fragment.bitmap = bitmap;
        fragment.setStyle(STYLE_NORMAL, R.style.AppTheme_NoActionBar);
        fragment.show(activity.getSupportFragmentManager(), "CropDialogFragment");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Recreated by the system: the photo and the listener are gone, so there is nothing to crop.
        if (bitmap == null) {
            dismissAllowingStateLoss();
            return null;
        }
        View view = inflater.inflate(R.layout.crop_dialog_fragment, container, false);
        cropView = view.findViewById(R.id.cropView);
        cropView.setImageBitmap(bitmap);

        // false keeps the Free item at position 0. The adapter highlights position 0 at start,
        // which matches the free rectangle that setImageBitmap sets up.
        AspectRatioPreviewAdapter adapter = new AspectRatioPreviewAdapter(false);
        adapter.setListener(this);
        RecyclerView ratios = view.findViewById(R.id.cropRatios);
        ratios.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        ratios.setAdapter(adapter);

        view.findViewById(R.id.cropCancel).setOnClickListener(v -> dismiss());
        view.findViewById(R.id.cropDone).setOnClickListener(v -> {
            // The crop is taken before the dialog closes; the callback receives the rectangle cut
            // out by getCroppedBitmap.
            onCropPhoto.finishCrop(cropView.getCroppedBitmap());
            dismiss();
        });
        return view;
    }

    @Override
    public void onNewAspectRatioSelected(c.o.a.a_2 aspectRatio) {
        // The Free item is 0 x 0 and maps to ratio 0, which setAspectRatio treats as free; every
        // other item passes its getRatio().
        cropView.setAspectRatio(aspectRatio.getWidth() == 0 ? 0 : aspectRatio.getRatio());
    }

    public interface OnCropPhoto {
        void finishCrop(Bitmap bitmap);
    }

    /**
     * The photo fitted in the view, shaded outside the crop rectangle. Dragging inside the
     * rectangle moves it, dragging a corner resizes it (keeping the ratio when one is set).
     * The rectangle is kept in bitmap pixels.
     */
    public static class CropView extends View {
        /**
         * Modes 0..3 are the index of the corner being dragged, so NONE and MOVE sit outside that
         * range.
         */
        private static final int NONE = -1, MOVE = 4;

        private final Paint shade = new Paint();
        private final Paint frame = new Paint();
        private final Paint photo = new Paint(Paint.FILTER_BITMAP_FLAG);
        private final RectF crop = new RectF();
        /**
         * Converts the dp sizes used below (handles, hit radius, minimum size) to pixels.
         */
        private final float density = getResources().getDisplayMetrics().density;
        private Bitmap bitmap;
        /**
         * 0 means free; any other value is the width / height that setAspectRatio and resize
         * enforce.
         */
        private float ratio;
        /**
         * Bitmap-to-view mapping refreshed by fit: view x = left + bitmap x * scale, and the same
         * with top for y.
         */
        private float scale, left, top;
        private int mode = NONE;
        /**
         * lastX and lastY hold the previous touch in bitmap pixels, for move deltas; fixedX and
         * fixedY hold the corner opposite the dragged one, which stays put.
         */
        private float lastX, lastY, fixedX, fixedY;

        public CropView(Context context, AttributeSet attrs) {
            super(context, attrs);
            // Semi-transparent black dims the photo outside the rectangle.
            shade.setColor(0x99000000);
            frame.setColor(Color.WHITE);
            frame.setStrokeWidth(2 * density);
        }

        void setImageBitmap(Bitmap bitmap) {
            this.bitmap = bitmap;
            setAspectRatio(0);
        }

        /** Width / height of the rectangle, 0 for free; starts from the largest such rectangle, centred. */
        void setAspectRatio(float ratio) {
            this.ratio = ratio;
            float w = bitmap.getWidth(), h = bitmap.getHeight();
            if (ratio > 0) {
                // Example: for a 4000 x 3000 bitmap and ratio 1, 4000 / 3000 > 1, so w becomes
                // 3000 and the centred rectangle runs from 500,0 to 3500,3000. A taller shape
                // trims h instead.
                if (w / h > ratio) {
                    w = h * ratio;
                } else {
                    h = w / ratio;
                }
            }
            float x = (bitmap.getWidth() - w) / 2, y = (bitmap.getHeight() - h) / 2;
            crop.set(x, y, x + w, y + h);
            invalidate();
        }

        Bitmap getCroppedBitmap() {
            Rect r = new Rect();
            crop.round(r);
            // crop never leaves the bitmap, so the rounded bounds give integer coordinates for the
            // cut.
            return Bitmap.createBitmap(bitmap, r.left, r.top, r.width(), r.height());
        }

        /** Fits the photo in the view, a handle's width from its edges so the corner handles show whole. */
        private void fit() {
            float inset = 12 * density;
            // Example: a 1080 x 1920 view at density 3 has an inset of 36, so a 4000 x 3000 bitmap
            // gets scale min(1008 / 4000, 1848 / 3000) = 0.252, left 36 and top 582.
            scale = Math.min((getWidth() - 2 * inset) / bitmap.getWidth(), (getHeight() - 2 * inset) / bitmap.getHeight());
            left = (getWidth() - bitmap.getWidth() * scale) / 2;
            top = (getHeight() - bitmap.getHeight() * scale) / 2;
        }

        @Override
        protected void onDraw(Canvas canvas) {
            // Recomputed on every frame because the view's size is only known after layout and can
            // change.
            fit();
            // The photo is centred, so its right and bottom margins equal left and top.
            float right = getWidth() - left, bottom = getHeight() - top;
            canvas.drawBitmap(bitmap, null, new RectF(left, top, right, bottom), photo);

            RectF c = new RectF(left + crop.left * scale, top + crop.top * scale,
                    left + crop.right * scale, top + crop.bottom * scale);
            // Four bands shade everything outside c: full-width strips above and below it, then
            // left and right strips level with the rectangle.
            canvas.drawRect(left, top, right, c.top, shade);
            canvas.drawRect(left, c.bottom, right, bottom, shade);
            canvas.drawRect(left, c.top, c.left, c.bottom, shade);
            canvas.drawRect(c.right, c.top, right, c.bottom, shade);
            // One paint strokes the frame and fills the handles, so its style is switched for
            // each.
            frame.setStyle(Paint.Style.STROKE);
            canvas.drawRect(c, frame);
            frame.setStyle(Paint.Style.FILL);
            for (int i = 0; i < 4; i++) {
                canvas.drawCircle(left + cornerX(i) * scale, top + cornerY(i) * scale, 6 * density, frame);
            }
        }

        /** Corners 0..3: top-left, top-right, bottom-right, bottom-left. */
        private float cornerX(int i) {
            return i == 0 || i == 3 ? crop.left : crop.right;
        }

        private float cornerY(int i) {
            return i < 2 ? crop.top : crop.bottom;
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            // Maps the touch to bitmap pixels with the same fit used for drawing.
            fit();
            float x = (event.getX() - left) / scale, y = (event.getY() - top) / scale;
            switch (event.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    // Touching inside the rectangle starts a move. A corner within the hit radius
                    // overrides that, and when several corners are in reach the last one checked
                    // wins.
                    mode = crop.contains(x, y) ? MOVE : NONE;
                    for (int i = 0; i < 4; i++) {
                        // The 24 dp hit radius is divided by scale to convert it to bitmap pixels.
                        if (Math.hypot(x - cornerX(i), y - cornerY(i)) < 24 * density / scale) {
                            mode = i;
                            // (i + 2) % 4 is the diagonally opposite corner; for example, 0
                            // (top-left) pairs with 2 (bottom-right).
                            fixedX = cornerX((i + 2) % 4);
                            fixedY = cornerY((i + 2) % 4);
                        }
                    }
                    break;
                case MotionEvent.ACTION_MOVE:
                    if (mode == MOVE) {
                        // Each delta is clamped so the rectangle cannot leave the bitmap: dx stays
                        // between -crop.left and the space to the right of crop.right.
                        crop.offset(clamp(x - lastX, -crop.left, bitmap.getWidth() - crop.right),
                                clamp(y - lastY, -crop.top, bitmap.getHeight() - crop.bottom));
                    } else if (mode != NONE) {
                        // The touch point is clamped to the bitmap, and resize only shrinks the
                        // span from it toward the fixed corner, so the rectangle stays inside.
                        resize(clamp(x, 0, bitmap.getWidth()), clamp(y, 0, bitmap.getHeight()));
                    }
                    invalidate();
                    break;
            }
            // Updated on every event, ACTION_DOWN included, so the first move is measured from the
            // touch-down point.
            lastX = x;
            lastY = y;
            // Returning false for a touch-down that hits neither the rectangle nor a corner means
            // this view gets no further events from that gesture.
            return mode != NONE;
        }

        /** Spans the rectangle from the fixed corner to (x, y), trimmed to the ratio. */
        private void resize(float x, float y) {
            // Example: fixed corner at (1000, 1000), ratio 1, touch at (1600, 1300). Then w is 600
            // and h is 300, so w is cut to 300 and the rectangle becomes 1000,1000 to 1300,1300.
            float w = Math.abs(x - fixedX), h = Math.abs(y - fixedY);
            if (ratio > 0) {
                if (w / h > ratio) {
                    w = h * ratio;
                } else {
                    h = w / ratio;
                }
            }
            // Below 32 dp, converted to bitmap pixels, the resize is ignored and the previous
            // rectangle stays. This also rejects a zero width or height, which the ratio step
            // turns into zero on both sides.
            float min = 32 * density / scale;
            if (w < min || h < min) {
                return;
            }
            // The rectangle grows from the fixed corner toward the touch, extending left of or
            // above it when the touch is on that side.
            float l = x < fixedX ? fixedX - w : fixedX, t = y < fixedY ? fixedY - h : fixedY;
            crop.set(l, t, l + w, t + h);
        }

        private static float clamp(float value, float min, float max) {
            return Math.max(min, Math.min(max, value));
        }
    }
}
