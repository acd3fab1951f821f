/*
 * Lists background squares for the puzzle editor in a RecyclerView and tracks one selected index.
 * Each constructor fills squareViews once: gradient drawables from GRADIENTS, solid colours from a
 * resource array, or one square per given drawable. Binding picks what to show from the square's
 * fields and highlights the selected row. A tap moves the selection, redraws every row and passes
 * the tapped SquareView to the listener.
 */
package com.syneno.collagemaker.background.editor.features.puzzle.adapter;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.syneno.collagemaker.background.editor.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Background choices as squares: solid colours, gradient drawables, or photos (which the listener
 * blurs). A tap marks the square and reports it to the BackgroundChangeListener.
 */
public class PuzzleBackgroundAdapter extends RecyclerView.Adapter<PuzzleBackgroundAdapter.ViewHolder> {

    /** One background choice. */
    public static class SquareView {
        /**
         * When true, drawableId holds an ARGB colour, not a resource id.
         */
        public boolean isColor;
        /** A colour int when isColor, otherwise a drawable resource id. */
        public int drawableId;
        /** A photo to blur; null for colours and gradients. */
        public Drawable drawable;

        /**
         * For photo squares drawableId is 0 and is not read, because binding checks drawable
         * before the resource id.
         */
        public SquareView(int drawableId, boolean isColor, Drawable drawable) {
            this.drawableId = drawableId;
            this.isColor = isColor;
            this.drawable = drawable;
        }
    }

    /**
     * Receives the tapped square itself, so isColor, drawableId and drawable tell it which kind
     * was chosen.
     */
    public interface BackgroundChangeListener {
        void onBackgroundSelected(SquareView squareView);
    }

    /**
     * The array order is the display order: six gradient squares.
     */
    private static final int[] GRADIENTS = {R.drawable.puzzle_background_gradient1,
            R.drawable.puzzle_background_gradient2, R.drawable.puzzle_background_gradient3,
            R.drawable.puzzle_background_gradient4, R.drawable.puzzle_background_gradient5,
            R.drawable.puzzle_background_gradient6};

    private final Context context;
    private final BackgroundChangeListener listener;
    private final List<SquareView> squareViews = new ArrayList<>();
    /**
     * This starts at 0, so the first square shows as selected until it is set otherwise.
     */
    private int selectedSquareIndex;

    /** The solid colours of R.array.freestyle_background_colors. */
    public PuzzleBackgroundAdapter(Context context, BackgroundChangeListener listener) {
        this(context, listener, false);
    }

    /** The gradient drawables when isGradient, otherwise the solid colours. */
    public PuzzleBackgroundAdapter(Context context, BackgroundChangeListener listener, boolean isGradient) {
        this.context = context;
        this.listener = listener;
        if (isGradient) {
            for (int id : GRADIENTS) squareViews.add(new SquareView(id, false, null));
        } else {
            // The TypedArray has to be recycled after reading, as done below.
            TypedArray colors = context.getResources().obtainTypedArray(R.array.freestyle_background_colors);
            for (int i = 0; i < colors.length(); i++) {
                // An entry that is not a colour falls back to 0, which is fully transparent.
                squareViews.add(new SquareView(colors.getColor(i, 0), true, null));
            }
            colors.recycle();
        }
    }

    /** One square per photo drawable. */
    public PuzzleBackgroundAdapter(Context context, BackgroundChangeListener listener, List<Drawable> drawables) {
        this.context = context;
        this.listener = listener;
        // Each drawable is shown as given, one square per list entry, in list order.
        for (Drawable drawable : drawables) squareViews.add(new SquareView(0, false, drawable));
    }

    /** Marks the square at index; -1 marks none. */
    public void setSelectedSquareIndex(int index) {
        // This only stores the index. The caller has to refresh the list before the highlight
        // moves.
        selectedSquareIndex = index;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_puzzle_background, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        final SquareView square = squareViews.get(position);
        // Checks run colour first, then photo drawable, then resource id. This matches how each
        // constructor fills the fields.
        if (square.isColor) {
            holder.square.setImageDrawable(new ColorDrawable(square.drawableId));
        } else if (square.drawable != null) {
            holder.square.setImageDrawable(square.drawable);
        } else {
            holder.square.setImageResource(square.drawableId);
        }
        // Both branches set a background, so a recycled row drops an old highlight.
        holder.itemView.setBackgroundResource(position == selectedSquareIndex
                ? R.color.freestyle_background_selected : android.R.color.transparent);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectedSquareIndex = position;
                // A full refresh is used because the previously highlighted row could be anywhere
                // in the list.
                notifyDataSetChanged();
                // The listener is told after the selection is stored and the redraw is requested.
                listener.onBackgroundSelected(square);
            }
        });
    }

    @Override
    public int getItemCount() {
        return squareViews.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public ImageView square;

        public ViewHolder(View itemView) {
            super(itemView);
            square = itemView.findViewById(R.id.square);
        }
    }
}
