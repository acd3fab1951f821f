package com.syneno.collagemaker.background.editor.features.sticker.adapter;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

/**
 * A horizontal strip of tabs for a ViewPager. The tab of the current page is the indicator
 * position; it moves on once a page scroll passes the position threshold.
 */
public class RecyclerTabLayout extends RecyclerView {

    /** The tab adapter: knows its pager and which tab is current. */
    public static abstract class Adapter<T extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<T> {
        protected ViewPager mViewPager;
        private int mIndicatorPosition;

        public Adapter(ViewPager viewPager) {
            mViewPager = viewPager;
        }

        public ViewPager getViewPager() {
            return mViewPager;
        }

        public int getCurrentIndicatorPosition() {
            return mIndicatorPosition;
        }

        public void setCurrentIndicatorPosition(int indicatorPosition) {
            mIndicatorPosition = indicatorPosition;
        }
    }

    private float mPositionThreshold = 0.6f;

    public RecyclerTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
    }

    /** Fraction of a page scroll after which the indicator jumps to the next tab. */
    public void setPositionThreshold(float positionThreshold) {
        mPositionThreshold = positionThreshold;
    }

    public void setUpWithAdapter(final Adapter<?> adapter) {
        setAdapter(adapter);
        adapter.getViewPager().addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                select(adapter, positionOffset > mPositionThreshold ? position + 1 : position);
            }

            @Override
            public void onPageSelected(int position) {
                select(adapter, position);
            }
        });
    }

    private void select(Adapter<?> adapter, int position) {
        if (position == adapter.getCurrentIndicatorPosition()) return;
        adapter.setCurrentIndicatorPosition(position);
        adapter.notifyDataSetChanged();
        scrollToPosition(position);
    }
}
