package com.syneno.collagemaker.background.editor.features.freestyle.controller;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.BitmapFactory;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

import androidx.exifinterface.media.ExifInterface;

import com.syneno.collagemaker.background.editor.utils.SystemUtil;

import java.io.InputStream;

/**
 * A photo on the free-style canvas, read from a Uri. Its unscaled size is the image fitted into
 * the screen's shorter side, known once load() has decoded it (0 x 0 before).
 */
public class ImageEntity extends MultiTouchEntity {

    private final Uri mUri;
    private Drawable mDrawable;
    /** True while mDrawable was decoded from mUri, so unload() may drop it and load() redo it. */
    private boolean mFromUri;
    /** The screen's shorter side, which the image is fitted into. */
    private final int mSide;
    private double mInitScaleFactor = 1;
    private boolean mIsSticker;
    private boolean mDrawImageBorder;

    public ImageEntity(Uri uri, Resources resources) {
        mUri = uri;
        mSide = Math.min(resources.getDisplayMetrics().widthPixels, resources.getDisplayMetrics().heightPixels);
    }

    private void fit(int w, int h, int side) {
        if (w <= 0 || h <= 0) return;
        float scale = (float) side / Math.max(w, h);
        mWidth = Math.round(w * scale);
        mHeight = Math.round(h * scale);
    }

    public int getWidth() {
        return mWidth;
    }

    public int getHeight() {
        return mHeight;
    }

    public void setInitScaleFactor(double initScaleFactor) {
        mInitScaleFactor = initScaleFactor;
    }

    /** Marks the entity as a sticker rather than a photo (kept with the entity's state). */
    public void setSticker(boolean sticker) {
        mIsSticker = sticker;
    }

    public void setDrawImageBorder(boolean drawImageBorder) {
        mDrawImageBorder = drawImageBorder;
    }

    /** Decodes the image, then places its centre at (x, y), turned by angle (radians). */
    public void load(Context context, float x, float y, float angle) {
        load(context);
        setPos(x, y, (float) mInitScaleFactor, angle);
    }

    /** Decodes the image from the Uri, at about the fitted size, unless a drawable is already held. */
    @Override
    public void load(Context context) {
        if (mDrawable != null) return;
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(mUri.getPath(), options);
        options.inJustDecodeBounds = false;
        options.inSampleSize = 1;
        while (Math.max(options.outWidth, options.outHeight) / (options.inSampleSize * 2) >= mSide) {
            options.inSampleSize *= 2;
        }
        try (InputStream in = context.getContentResolver().openInputStream(mUri)) {
            Bitmap bitmap = BitmapFactory.decodeStream(in, null, options);
            if (bitmap == null) return;
            bitmap = SystemUtil.rotateBitmap(bitmap, new ExifInterface(mUri.getPath()).getAttributeInt(
                    ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL));
            if (mWidth == 0) fit(bitmap.getWidth(), bitmap.getHeight(), mSide);
            mDrawable = new BitmapDrawable(context.getResources(), bitmap);
            mFromUri = true;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /** Drops an image that load() can decode again; an edited image set by setDrawable stays. */
    @Override
    public void unload() {
        if (mFromUri) {
            mDrawable = null;
            mFromUri = false;
        }
    }

    public Drawable getDrawable() {
        return mDrawable;
    }

    /** Shows an edited image instead; the longer side stays, the other follows its aspect. */
    public void setDrawable(Drawable drawable) {
        fit(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(), Math.max(mWidth, mHeight));
        mDrawable = drawable;
        mFromUri = false;
    }

    @Override
    public void draw(Canvas canvas) {
        if (mDrawable == null) return;
        canvas.save();
        canvas.translate(mCenterX, mCenterY);
        canvas.rotate((float) Math.toDegrees(mAngle));
        canvas.scale(mScaleFactor, mScaleFactor);
        mDrawable.setBounds(-mWidth / 2, -mHeight / 2, mWidth / 2, mHeight / 2);
        mDrawable.draw(canvas);
        if (mDrawImageBorder) {
            Paint paint = new Paint();
            paint.setStyle(Paint.Style.STROKE);
            paint.setColor(Color.WHITE);
            paint.setStrokeWidth(4 / mScaleFactor);
            canvas.drawRect(mDrawable.getBounds(), paint);
        }
        canvas.restore();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /** The image itself is not written; load() decodes it again from the Uri. */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(mUri, flags);
        dest.writeIntArray(new int[]{mWidth, mHeight, mSide, mIsSticker ? 1 : 0, mDrawImageBorder ? 1 : 0});
        dest.writeFloatArray(new float[]{mCenterX, mCenterY, mScaleFactor, mAngle});
        dest.writeDouble(mInitScaleFactor);
    }

    private ImageEntity(Parcel in) {
        mUri = in.readParcelable(Uri.class.getClassLoader());
        int[] ints = in.createIntArray();
        mWidth = ints[0];
        mHeight = ints[1];
        mSide = ints[2];
        mIsSticker = ints[3] == 1;
        mDrawImageBorder = ints[4] == 1;
        float[] floats = in.createFloatArray();
        setPos(floats[0], floats[1], floats[2], floats[3]);
        mInitScaleFactor = in.readDouble();
    }

    public static final Parcelable.Creator<ImageEntity> CREATOR = new Parcelable.Creator<ImageEntity>() {
        @Override
        public ImageEntity createFromParcel(Parcel in) {
            return new ImageEntity(in);
        }

        @Override
        public ImageEntity[] newArray(int size) {
            return new ImageEntity[size];
        }
    };
}
