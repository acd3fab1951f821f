/*
 * Shows one icon tab per page of the pager's adapter and marks the tab at the indicator position
 * with a white background and a selected icon. A tap moves the pager to that page, moves the
 * indicator, then rebinds every tab so the old mark clears.
 */
package com.syneno.collagemaker.background.editor.features.sticker.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.syneno.collagemaker.background.editor.R;

/** The sticker page tabs: one icon per pager page; a tap opens that page. */
public class TopTabEditAdapter extends RecyclerTabLayout.Adapter<TopTabEditAdapter.ViewHolder> {

    /** Tab icons in sticker page order. */
    private static final int[] ICONS = {R.drawable.cat, R.drawable.cheek, R.drawable.diadem, R.drawable.eye,
            R.drawable.giddy, R.drawable.glasses, R.drawable.tie, R.drawable.heard, R.drawable.emoij,
            R.drawable.text, R.drawable.other, R.drawable.muscle, R.drawable.tatoo};

    private final PagerAdapter mAdapter;
    private final Context context;

    public TopTabEditAdapter(ViewPager vp, Context context) {
        super(vp);
        // The pager must already have its adapter here, because getItemCount later asks this
        // stored adapter for its page count.
        mAdapter = mViewPager.getAdapter();
        this.context = context;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.top_tab_view, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        // Selection is worked out only when a tab is bound, so a tab changes look only after it is
        // rebound.
        boolean selected = position == getCurrentIndicatorPosition();
        holder.frame_main.setBackgroundColor(context.getResources().getColor(selected ? R.color.white : R.color.bg_main));
        // Tabs and icons pair by index, so page i of the pager gets ICONS[i].
        holder.imageView.setImageDrawable(context.getDrawable(ICONS[position]));
        holder.imageView.setSelected(selected);
        holder.frame_main.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The pager moves first, then the indicator; notifyDataSetChanged rebinds every
                // tab, so the old tab returns to bg_main and the tapped one turns white.
                getViewPager().setCurrentItem(position);
                setCurrentIndicatorPosition(position);
                notifyDataSetChanged();
            }
        });
    }

    @Override
    public int getItemCount() {
        // The tab count follows the pager's pages, not the length of ICONS.
        return mAdapter.getCount();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public ImageView imageView;
        public FrameLayout frame_main;

        public ViewHolder(View itemView) {
            super(itemView);
            // Views are found once per holder and reused on every rebind.
            imageView = itemView.findViewById(R.id.image);
            frame_main = itemView.findViewById(R.id.frame_main);
        }
    }
}
