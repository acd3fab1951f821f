/*
 * Lists four photo adjustments and turns each one's slider position into a value and a config
 * string. Each AdjustModel keeps its own slider fraction: setIntensity maps it to a value and
 * passes it, with the model's index, to the PhotoEditor. getFilterConfig joins every model's
 * current value into one string of adjust rules. A tap on a row makes it the selected model,
 * redraws the highlight and reports the model to the AdjustListener, and getCurrentAdjustModel
 * returns that model for later slider changes.
 */
package com.syneno.collagemaker.background.editor.features.adjust;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.syneno.collagemaker.background.editor.R;
import com.syneno.collagemaker.background.editor.photoeditor.PhotoEditor;

import java.util.ArrayList;
import java.util.List;

/**
 * The adjustments (brightness, contrast, saturation, sharpen), each one rule of a combined adjust
 * config; a tap selects one and reports it. All start neutral.
 */
public class AdjustAdapter extends RecyclerView.Adapter<AdjustAdapter.ViewHolder> {
    private final List<AdjustModel> models = new ArrayList<>();
    private final AdjustListener adjustListener;
    /**
     * Index into models of the highlighted row; it starts at 0, which is brightness.
     */
    private int selectedIndex;

    /** One adjustment: rule number index in the config, slider 0..1 mapped to min..origin..max (0.5 = origin). */
    public static class AdjustModel {
        public final int index;
        public final String name;
        public final String rule;
        public final float minValue, originValue, maxValue;
        /**
         * Starts at 0.5, so getValue returns originValue, the neutral setting, until the slider
         * moves.
         */
        public float slierIntensity = 0.5f;

        AdjustModel(int index, String name, String rule, float minValue, float originValue, float maxValue) {
            this.index = index;
            this.name = name;
            this.rule = rule;
            this.minValue = minValue;
            this.originValue = originValue;
            this.maxValue = maxValue;
        }

        public float getValue() {
            // Piecewise linear: below 0.5 the value runs from min to origin, and from 0.5 up it
            // runs from origin to max. For contrast (0.1, 1, 3) a fraction of 0.25 gives 0.1 + 0.9
            // * 0.5 = 0.55, and 0.75 gives 1 + 2 * 0.5 = 2.
            return slierIntensity < 0.5f ? minValue + (originValue - minValue) * slierIntensity * 2
                    : originValue + (maxValue - originValue) * (slierIntensity - 0.5f) * 2;
        }

        /** Stores the slider fraction and sets this rule's value in the editor's adjust config. */
        public void setIntensity(PhotoEditor photoEditor, float fraction, boolean shouldProcess) {
            slierIntensity = fraction;
            photoEditor.setFilterIntensityForIndex(getValue(), index, shouldProcess);
        }
    }

    public AdjustAdapter(Context context, AdjustListener adjustListener) {
        this.adjustListener = adjustListener;
        // The first argument is both the list position and the rule index sent to the editor, so
        // the order here must match it.
        models.add(new AdjustModel(0, context.getString(R.string.core_adjust_brightness), "brightness", -1f, 0f, 1f));
        models.add(new AdjustModel(1, context.getString(R.string.core_adjust_contrast), "contrast", 0.1f, 1f, 3f));
        models.add(new AdjustModel(2, context.getString(R.string.core_adjust_saturation), "saturation", 0f, 1f, 3f));
        models.add(new AdjustModel(3, context.getString(R.string.core_adjust_sharpen), "sharpen", 0f, 0f, 10f));
    }

    /** The config of every rule at its current value, e.g. "@adjust brightness 0.0 @adjust contrast 1.0 ...". */
    public String getFilterConfig() {
        StringBuilder config = new StringBuilder();
        for (AdjustModel model : models) {
            // A space goes before every rule except index 0, so the string has no leading blank;
            // values are appended as Java float text, such as 0.0.
            config.append(model.index > 0 ? " " : "").append("@adjust ").append(model.rule).append(' ').append(model.getValue());
        }
        return config.toString();
    }

    public AdjustModel getCurrentAdjustModel() {
        return models.get(selectedIndex);
    }

    public void setSelectedAdjust(int index) {
        selectedIndex = index;
        // Rebinds every row so the old highlight clears and the new one shows, and only then tells
        // the listener.
        notifyDataSetChanged();
        adjustListener.onAdjustSelected(models.get(index));
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_adjust, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.txtAdjust.setText(models.get(position).name);
        // setSelected drives whatever selected-state styling the item layout defines.
        holder.txtAdjust.setSelected(position == selectedIndex);
    }

    @Override
    public int getItemCount() {
        return models.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView txtAdjust;

        ViewHolder(View itemView) {
            super(itemView);
            txtAdjust = itemView.findViewById(R.id.txtAdjust);
            // A tap takes the same path as a selection made in code: setSelectedAdjust.
            itemView.setOnClickListener(v -> setSelectedAdjust(getAdapterPosition()));
        }
    }
}
