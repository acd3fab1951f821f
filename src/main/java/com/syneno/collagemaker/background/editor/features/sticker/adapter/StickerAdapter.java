package com.syneno.collagemaker.background.editor.features.sticker.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.syneno.collagemaker.background.editor.R;

import java.io.InputStream;
import java.util.List;

/** A grid of sticker images from assets; a tap hands the decoded sticker to the listener. */
public class StickerAdapter extends RecyclerView.Adapter<StickerAdapter.ViewHolder> {

    public interface OnClickStickerListener {
        void addSticker(Bitmap bitmap);
    }

    private final Context context;
    /**
     * Asset-relative paths; the list is kept as given, not copied.
     */
    private final List<String> stickers;
    private final OnClickStickerListener listener;

    /** stickers are asset paths (AssetUtils); page is the sticker page index, not needed here. */
    public StickerAdapter(Context context, List<String> stickers, int page, OnClickStickerListener listener) {
        this.context = context;
        this.stickers = stickers;
        this.listener = listener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_sticker, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final String path = stickers.get(position);
        Glide.with(context).load(Uri.parse("file:///android_asset/" + path)).into(holder.sticker);
        // The listener is set on every bind because a recycled row still carries the previous
        // sticker's path.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Try-with-resources closes the asset stream even when decoding fails. The decode
                // runs on the main thread when tapped.
                try (InputStream in = context.getAssets().open(path)) {
                    // decodeStream returns null for data it cannot decode, and that null is passed
                    // to the listener as is.
                    listener.addSticker(BitmapFactory.decodeStream(in));
                } catch (Exception e) {
                    // A missing or unreadable asset is only logged, so the tap then adds nothing.
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // The count follows the list given at construction; an empty list shows no stickers.
        return stickers.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public ImageView sticker;

        public ViewHolder(View itemView) {
            super(itemView);
            sticker = itemView.findViewById(R.id.img_sticker);
        }
    }
}
