/*
 * Shows the magic brushes by their main icons and reports the tapped brush. The list comes from
 * lstDrawBitmapModel, and each entry pairs the icon shown here with the drawables listed for it.
 * selectedIndex, 0 at start, decides which row shows its marker. A tap sets it, rebinds the rows
 * and passes that DrawBitmapModel to the BrushMagicListener.
 */
package com.syneno.collagemaker.background.editor.features.draw;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.syneno.collagemaker.background.editor.R;
import com.syneno.collagemaker.background.editor.photoeditor.DrawBitmapModel;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The magic brushes; a tap selects one and reports it. */
public class MagicBrushAdapter extends RecyclerView.Adapter<MagicBrushAdapter.ViewHolder> {
    private final List<DrawBitmapModel> models;
    private final BrushMagicListener brushMagicListener;
    private int selectedIndex;

    public MagicBrushAdapter(Context context, BrushMagicListener brushMagicListener) {
        // The adapter keeps its own list, and lstDrawBitmapModel builds a new one on every call.
        this.models = lstDrawBitmapModel(context);
        this.brushMagicListener = brushMagicListener;
    }

    /** The magic brushes, in list order. */
    public static List<DrawBitmapModel> lstDrawBitmapModel(Context context) {
        List<DrawBitmapModel> models = new ArrayList<>();
        // Two brushes: a dot brush with three drawables and a square brush with two. Each brush's
        // first listed drawable is also its main icon.
        models.add(new DrawBitmapModel(R.drawable.magic_brush_dot_red, Arrays.asList(
                R.drawable.magic_brush_dot_red, R.drawable.magic_brush_dot_yellow, R.drawable.magic_brush_dot_blue)));
        models.add(new DrawBitmapModel(R.drawable.magic_brush_square_green, Arrays.asList(
                R.drawable.magic_brush_square_green, R.drawable.magic_brush_square_pink)));
        return models;
    }

    /** Only marks the brush; callers refresh the list themselves. */
    public void setSelectedColorIndex(int selectedIndex) {
        // Indices follow lstDrawBitmapModel's order, so a brush at a given position in a list from
        // that method has the same position here.
        this.selectedIndex = selectedIndex;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_magic_brush, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.imgMagicBrush.setImageResource(models.get(position).mainIcon);
        // Only the selected brush shows its marker; the others hide it with GONE.
        holder.magicSelected.setVisibility(position == selectedIndex ? View.VISIBLE : View.GONE);
    }

    @Override
    public int getItemCount() {
        return models.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        ImageView imgMagicBrush;
        View magicSelected;

        ViewHolder(View itemView) {
            super(itemView);
            imgMagicBrush = itemView.findViewById(R.id.imgMagicBrush);
            magicSelected = itemView.findViewById(R.id.magicSelected);
            itemView.setOnClickListener(v -> {
                // The index is stored before the rebind so the marker moves to this row before the
                // listener runs.
                selectedIndex = getAdapterPosition();
                notifyDataSetChanged();
                brushMagicListener.onMagicChanged(models.get(selectedIndex));
            });
        }
    }
}
