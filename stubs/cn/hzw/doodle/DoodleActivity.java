// Stand-in for the Doodle library's DoodleActivity (cn.hzw.doodle; the library can't be had here):
// it opens the image named by the params (b.b.a.o), draws finger strokes on it in the params'
// colour and size, and Save writes a PNG and answers RESULT_OK with its path in "key_image_path".
// An image that can't be read or written answers -111 (the library's RESULT_ERROR).
package cn.hzw.doodle;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Bundle;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import b.b.a.o;

public class DoodleActivity extends Activity {
    public static final int RESULT_ERROR = -111;

    private Bitmap bitmap;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        o params = getIntent().getParcelableExtra("key_doodle_params");
        Bitmap image = BitmapFactory.decodeFile(params.b);
        if (image == null) {
            setResult(RESULT_ERROR, new Intent());
            finish();
            return;
        }
        bitmap = image.copy(Bitmap.Config.ARGB_8888, true);
        if (params.h) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        FrameLayout root = new FrameLayout(this);
        root.addView(new DoodleView(this, params));
        Button save = new Button(this);
        save.setText("Save");
        save.setOnClickListener(v -> save());
        root.addView(save, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
        setContentView(root);
    }

    private void save() {
        File file = new File(getCacheDir(), "doodle.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            setResult(RESULT_OK, new Intent().putExtra("key_image_path", file.getAbsolutePath()));
        } catch (IOException e) {
            setResult(RESULT_ERROR, new Intent());
        }
        finish();
    }

    /** Shows the bitmap fitted to the view and draws each finger move onto it as a line. */
    private class DoodleView extends View {
        private final Matrix matrix = new Matrix();
        private final Matrix inverse = new Matrix();
        private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final float sizePx;
        private float lastX, lastY;

        DoodleView(Context context, o params) {
            super(context);
            paint.setColor(params.m);
            paint.setStrokeCap(Paint.Cap.ROUND);
            sizePx = params.j * getResources().getDisplayMetrics().density;
        }

        @Override
        protected void onSizeChanged(int w, int h, int oldw, int oldh) {
            matrix.setRectToRect(new RectF(0, 0, bitmap.getWidth(), bitmap.getHeight()), new RectF(0, 0, w, h),
                    Matrix.ScaleToFit.CENTER);
            matrix.invert(inverse);
            paint.setStrokeWidth(inverse.mapRadius(sizePx));
        }

        @Override
        protected void onDraw(Canvas canvas) {
            canvas.drawBitmap(bitmap, matrix, null);
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            float[] point = {event.getX(), event.getY()};
            inverse.mapPoints(point);
            if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
                lastX = point[0];
                lastY = point[1];
            }
            // Each move is drawn straight into the bitmap, so nothing can be undone, moved or
            // zoomed here, unlike the library's doodle view.
            new Canvas(bitmap).drawLine(lastX, lastY, point[0], point[1], paint);
            lastX = point[0];
            lastY = point[1];
            invalidate();
            return true;
        }
    }
}
