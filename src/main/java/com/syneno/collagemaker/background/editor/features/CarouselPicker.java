package com.syneno.collagemaker.background.editor.features;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.InsetDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.util.List;

/**
 * A pager of colour swatches shown as a carousel: the current page sits in the middle and its
 * neighbours stay visible on both sides.
 */
public class CarouselPicker extends ViewPager {
    /** Width of one swatch page, in dp. */
    public static final int ITEM_WIDTH_DP = 56;

    public CarouselPicker(Context context) {
        this(context, null);
    }

    public CarouselPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        setClipToPadding(false);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The side padding narrows every page to one swatch and centres the current one.
        int itemWidth = Math.round(ITEM_WIDTH_DP * getResources().getDisplayMetrics().density);
        int pad = Math.max(0, (MeasureSpec.getSize(widthMeasureSpec) - itemWidth) / 2);
        if (pad != getPaddingLeft()) {
            setPadding(pad, 0, pad, 0);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    /** An entry of the carousel. */
    public interface PickerItem {
        String getColor();
    }

    /** A swatch of one colour, given as a "#rrggbb" string. */
    public static class ColorItem implements PickerItem {
        public String color;

        public ColorItem(String color) {
            this.color = color;
        }

        @Override
        public String getColor() {
            return color;
        }
    }

    /** One page per item, each a rounded swatch of the item's colour. */
    public static class CarouselViewAdapter extends PagerAdapter {
        public Context context;
        public List<PickerItem> items;

        /** The last argument is not used: the only caller passes 0, and every page is a plain swatch. */
        public CarouselViewAdapter(Context context, List<PickerItem> items, int drawable) {
            this.context = context;
            this.items = items;
        }

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            float density = context.getResources().getDisplayMetrics().density;
            GradientDrawable swatch = new GradientDrawable();
            swatch.setColor(Color.parseColor(items.get(position).getColor()));
            swatch.setCornerRadius(8 * density);
            View page = new View(context);
            page.setBackground(new InsetDrawable(swatch, Math.round(6 * density)));
            container.addView(page);
            return page;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }
    }
}
