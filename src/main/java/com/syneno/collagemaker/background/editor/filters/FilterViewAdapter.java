/*
 * Binds preview bitmap i to row i and reports config i when that row is tapped, so both lists must
 * have the same order and indexes.
 */
package com.syneno.collagemaker.background.editor.filters;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.syneno.collagemaker.background.editor.R;

import java.util.List;

/**
 * The filter (or overlay) previews; a tap on preview i selects config i. The preview list is kept
 * by reference, so clearing it empties the adapter.
 */
public class FilterViewAdapter extends RecyclerView.Adapter<FilterViewAdapter.ViewHolder> {
    private final List<Bitmap> previews;
    private final FilterListener filterListener;
    private final List<String> configs;

    public FilterViewAdapter(List<Bitmap> previews, FilterListener filterListener, Context context, List<String> configs) {
        this.previews = previews;
        this.filterListener = filterListener;
        this.configs = configs;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_filter_view, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.imgFilterView.setImageBitmap(previews.get(position));
    }

    @Override
    public int getItemCount() {
        // The row count comes only from the previews; configs must hold at least as many entries.
        return previews.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        ImageView imgFilterView;

        ViewHolder(View itemView) {
            super(itemView);
            imgFilterView = itemView.findViewById(R.id.imgFilterView);
            // The listener is set once per holder and reads the position when the tap happens, so
            // a recycled holder reports the row it currently shows.
            itemView.setOnClickListener(v -> filterListener.onFilterSelected(configs.get(getAdapterPosition())));
        }
    }
}
