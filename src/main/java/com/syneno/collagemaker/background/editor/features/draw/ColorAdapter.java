/*
 * Shows a fixed palette of hex colours as swatches and reports the tapped one as its string.
 * selectedColorIndex, 0 at start, decides which swatch shows its marker. A tap sets that index,
 * rebinds all rows and sends COLORS at that index to the BrushColorListener.
 */
package com.syneno.collagemaker.background.editor.features.draw;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.syneno.collagemaker.background.editor.R;

/** The brush colours; a tap selects one and reports it. Colour 0 is the brush's default colour. */
public class ColorAdapter extends RecyclerView.Adapter<ColorAdapter.ViewHolder> {
    /**
     * Indices into this array are the indices that setSelectedColorIndex takes, and every entry is
     * parsed with Color.parseColor when its row is bound.
     */
    public static final String[] COLORS = {
            "#F44336", "#FFFFFF", "#000000", "#FFEB3B", "#FF9800", "#4CAF50",
            "#00BCD4", "#2196F3", "#3F51B5", "#9C27B0", "#E91E63", "#795548"
    };

    private final BrushColorListener brushColorListener;
    private int selectedColorIndex;

    public ColorAdapter(Context context, BrushColorListener brushColorListener) {
        this.brushColorListener = brushColorListener;
    }

    /** Only marks the colour; callers refresh the list themselves. */
    public void setSelectedColorIndex(int selectedColorIndex) {
        this.selectedColorIndex = selectedColorIndex;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_brush_color, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.colorView.setBackgroundColor(Color.parseColor(COLORS[position]));
        // Only the selected swatch shows its marker; every other row hides it with GONE, so it
        // takes no space.
        holder.colorSelected.setVisibility(position == selectedColorIndex ? View.VISIBLE : View.GONE);
    }

    @Override
    public int getItemCount() {
        return COLORS.length;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        View colorView;
        View colorSelected;

        ViewHolder(View itemView) {
            super(itemView);
            colorView = itemView.findViewById(R.id.colorView);
            colorSelected = itemView.findViewById(R.id.colorSelected);
            itemView.setOnClickListener(v -> {
                // The index is stored before the rebind so the marker moves, and the listener
                // receives the hex string, not a parsed int.
                selectedColorIndex = getAdapterPosition();
                notifyDataSetChanged();
                brushColorListener.onColorChanged(COLORS[selectedColorIndex]);
            });
        }
    }
}
