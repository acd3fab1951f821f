/*
 * Lists aspect ratios as preview boxes of matching shape and reports the one tapped. The
 * constructor builds the list once: an optional 0 x 0 Free entry first, then the fixed pairs.
 * selectedPosition sets the highlight colour during binding, and a tap updates it, rebinds every
 * row and passes that entry to the listener.
 */
package com.syneno.collagemaker.background.editor.features.crop.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.syneno.collagemaker.background.editor.R;

import java.util.ArrayList;
import java.util.List;

/**
 * A row of aspect ratios, each shown as a small box of that shape with its name. A tap highlights
 * the ratio and reports it to the listener. The crop screen also offers "Free" (0 x 0) first.
 */
public class AspectRatioPreviewAdapter extends RecyclerView.Adapter<AspectRatioPreviewAdapter.ViewHolder> {

    /**
     * Width, height pairs, added in this order after any Free item.
     */
    private static final int[][] FIXED_RATIOS = {{1, 1}, {3, 4}, {4, 3}, {2, 3}, {3, 2}, {4, 5}, {9, 16}, {16, 9}};

    private final List<c.o.a.a_2> ratios = new ArrayList<>();
    /**
     * Starts at 0, so the first item shows as highlighted before any tap.
     */
    private int selectedPosition;
    private OnNewSelectedListener listener;

    /** With fixedOnly the list has no "Free" item (a collage canvas needs a fixed shape). */
    public AspectRatioPreviewAdapter(boolean fixedOnly) {
        if (!fixedOnly) {
            ratios.add(new c.o.a.a_2(0, 0));
        }
        for (int[] ratio : FIXED_RATIOS) {
            ratios.add(new c.o.a.a_2(ratio[0], ratio[1]));
        }
    }

    public void setListener(OnNewSelectedListener listener) {
        this.listener = listener;
    }

    /** Highlights the item at this position; -1 highlights none. */
    public void setLastSelectedView(int position) {
        selectedPosition = position;
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_aspect_ratio, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        c.o.a.a_2 ratio = ratios.get(position);
        // The box size is the longer side of every preview, and the shorter side scales by the
        // ratio. With a 48 px box, r = 2 gives 48 x 24 and r = 0.5 gives 24 x 48.
        int box = holder.itemView.getResources().getDimensionPixelSize(R.dimen.dialogs1_ratio_box);
        ViewGroup.LayoutParams params = holder.preview.getLayoutParams();
        // A zero width marks the Free item, drawn as a full square with the Free label instead of
        // numbers.
        if (ratio.getWidth() == 0) {
            holder.name.setText(R.string.dialogs1_free);
            params.width = box;
            params.height = box;
        } else {
            holder.name.setText(ratio.getWidth() + ":" + ratio.getHeight());
            float r = ratio.getRatio();
            params.width = r >= 1 ? box : Math.round(box * r);
            params.height = r >= 1 ? Math.round(box / r) : box;
        }
        holder.preview.setLayoutParams(params);
        // Box and label share one colour, and it is the accent only for the selected position.
        int color = ContextCompat.getColor(holder.itemView.getContext(),
                position == selectedPosition ? R.color.colorAccent : R.color.unselected_color);
        holder.preview.setBackgroundColor(color);
        holder.name.setTextColor(color);
    }

    @Override
    public int getItemCount() {
        return ratios.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        View preview;
        TextView name;

        ViewHolder(View itemView) {
            super(itemView);
            preview = itemView.findViewById(R.id.ratioPreview);
            name = itemView.findViewById(R.id.ratioName);
            itemView.setOnClickListener(v -> {
                // The position is stored and rebound before it is read back for the listener;
                // setListener must have been called before the first tap.
                setLastSelectedView(getAdapterPosition());
                listener.onNewAspectRatioSelected(ratios.get(selectedPosition));
            });
        }
    }

    public interface OnNewSelectedListener {
        void onNewAspectRatioSelected(c.o.a.a_2 aspectRatio);
    }
}
