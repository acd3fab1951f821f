/*
 * Shows the editor's tools as text items in a RecyclerView and passes the tool of a clicked item
 * to an OnItemSelected callback. Tools and their label resource ids sit in two lists kept at
 * matching indices. Every constructor leads to the one that appends tools in a fixed order. The
 * flag constructor leaves out optional tools; the varargs one builds the full list and filters it
 * afterwards.
 */
package com.syneno.collagemaker.background.editor.tools;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.syneno.collagemaker.background.editor.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The editor's tool bar: one item per tool (an icon and its label); a tap selects the tool. */
public class EditingToolsAdapter extends RecyclerView.Adapter<EditingToolsAdapter.ViewHolder> {
    /**
     * Parallel to labels: index i of each list describes the same item, so every add and remove
     * must touch both.
     */
    private final List<ToolType> tools = new ArrayList<>();
    private final List<Integer> labels = new ArrayList<>();
    private final OnItemSelected onItemSelected;

    public interface OnItemSelected {
        void onToolSelected(ToolType toolType);
    }

    /** The common tools, with the background tool when showBackground is set. */
    public EditingToolsAdapter(OnItemSelected onItemSelected, boolean showBackground) {
        // The ratio tool is left out and the sticker tool is always included.
        this(onItemSelected, false, showBackground, true);
    }

    /** The common tools, with the ratio, background and sticker tools as the flags say. */
    public EditingToolsAdapter(OnItemSelected onItemSelected, boolean showRatio, boolean showBackground, boolean showSticker) {
        this.onItemSelected = onItemSelected;
        // The order of these calls is the order of items in the bar.
        add(ToolType.BRUSH, R.string.core_tool_brush);
        if (showRatio) add(ToolType.RATIO, R.string.core_tool_ratio);
        if (showSticker) add(ToolType.STICKER, R.string.core_tool_sticker);
        add(ToolType.TEXT, R.string.core_tool_text);
        if (showBackground) add(ToolType.BACKGROUND, R.string.core_tool_background);
        add(ToolType.ADJUST, R.string.core_tool_adjust);
        add(ToolType.FILTER, R.string.core_tool_filter);
        add(ToolType.OVERLAY, R.string.core_tool_overlay);
        add(ToolType.CROP, R.string.core_tool_crop);
        add(ToolType.MOSAIC, R.string.core_tool_mosaic);
        add(ToolType.INSTAGRAM, R.string.core_tool_insta);
        add(ToolType.COLOR_SPLASH, R.string.core_tool_color_splash);
        add(ToolType.STICKER_SPLASH, R.string.core_tool_splash);
        add(ToolType.PIECE, R.string.core_tool_piece);
        add(ToolType.BEAUTY, R.string.core_tool_beauty);
        add(ToolType.DOODLE, R.string.core_tool_doodle);
    }

    /** Only the given tools, in the common order. */
    public EditingToolsAdapter(OnItemSelected onItemSelected, ToolType... only) {
        // Starts from the full list with every optional tool, so any listed tool can be kept.
        this(onItemSelected, true, true, true);
        // Removing from the end keeps the indices of the items not yet visited valid. Tools in
        // only that the full list lacks are ignored, duplicates change nothing, and an empty only
        // leaves an empty bar.
        for (int i = tools.size() - 1; i >= 0; i--) {
            if (!Arrays.asList(only).contains(tools.get(i))) {
                tools.remove(i);
                labels.remove(i);
            }
        }
    }

    private void add(ToolType toolType, int label) {
        tools.add(toolType);
        labels.add(label);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_editing_tools, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // The label is a string resource id, resolved by the TextView.
        holder.txtTool.setText(labels.get(position));
    }

    @Override
    public int getItemCount() {
        return tools.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView txtTool;

        ViewHolder(View itemView) {
            super(itemView);
            txtTool = itemView.findViewById(R.id.txtTool);
            // The holder's current adapter position indexes the same tool list that supplied its
            // label.
            itemView.setOnClickListener(v -> onItemSelected.onToolSelected(tools.get(getAdapterPosition())));
        }
    }
}
