/*
 * Shows the photo files of one album in a grid and lets the user make one of them the lock screen
 * background. Each bind starts a Glide bitmap load whose ImageRequestListener marks unreadable
 * files. A tap goes through AlbumImageClickListener to showSetBackgroundDialog, whose OK button
 * hands off to SetBackgroundConfirmListener to save the path.
 */
package com.almefen.screen.lockunlock.speak.lockscreen.adapter;

import android.app.Activity;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.almefen.screen.lockunlock.speak.lockscreen.R;
import com.almefen.screen.lockunlock.speak.lockscreen.utils.PrefsHelper;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class PhoneAlbumImagesAdapter extends RecyclerView.Adapter<PhoneAlbumImagesAdapter.ImageViewHolder> {
    Activity activity;
    /**
     * File paths indexed by adapter position; the listeners read paths.get(position) from this
     * list.
     */
    List<String> paths = new ArrayList<>();

    public class ImageViewHolder extends RecyclerView.ViewHolder {
        ImageView albumImage;
        ImageView corruptImage;
        TextView albumName;

        public ImageViewHolder(View itemView) {
            super(itemView);
            albumName = itemView.findViewById(R.id.tv_album_name);
            albumImage = itemView.findViewById(R.id.iv_album_image);
            corruptImage = itemView.findViewById(R.id.iv_corrupt_image);
        }


    }

    @Override
    public ImageViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ImageViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_phone_photo, parent, false));
    }

    /**
     * Keeps the caller's list rather than a copy.
     */
    public PhoneAlbumImagesAdapter(Activity activity, ArrayList<String> paths) {
        this.activity = activity;
        this.paths = paths;
    }

    /**
     * Previews the chosen path and asks for confirmation; the dialog can't be dismissed without
     * pressing OK or No.
     */
    void showSetBackgroundDialog(int position) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this.activity);
        View dialogView = this.activity.getLayoutInflater().inflate(R.layout.dialog_for_select_bg, null);
        Glide.with(this.activity).load(this.paths.get(position)).into((ImageView) dialogView.findViewById(R.id.iv_dialog_selceted_image));
        builder.setTitle("Set Background");
        builder.setMessage("Do You Set This Image as Your Lock Screen Background?");
        builder.setPositiveButton("OK", new SetBackgroundConfirmListener(this, position));
        builder.setNegativeButton(android.R.string.no, new CancelDialogListener(this));
        builder.setView(dialogView);
        builder.setCancelable(false);
        builder.show();
    }

    @Override
    public void onBindViewHolder(ImageViewHolder imageViewHolder, int position) {
        // Non-recyclable holders keep one position's failed tag and listener from reaching another
        // position.
        imageViewHolder.setIsRecyclable(false);
        // The shared row layout has a name label that photos don't use.
        imageViewHolder.albumName.setVisibility(View.GONE);
        RequestBuilder<Bitmap> bitmapRequest = Glide.with(this.activity).asBitmap();
        bitmapRequest.load(new File(this.paths.get(position)));
        // DATA caches only the unmodified source data on disk, and skipMemoryCache keeps decoded
        // bitmaps out of Glide's memory cache.
        RequestBuilder<Bitmap> request = bitmapRequest.placeholder(this.activity.getResources().getDrawable(R.drawable.appicon)).diskCacheStrategy(DiskCacheStrategy.DATA).skipMemoryCache(true);
        request.listener(new ImageRequestListener(this, position, imageViewHolder));
        request.into(imageViewHolder.albumImage);
        // Rows are a fifth of the stored screen height; for example, 1920 gives 384 pixels.
        imageViewHolder.albumImage.getLayoutParams().height = PrefsHelper.getInt(this.activity, "screen_height") / 5;
        imageViewHolder.itemView.setOnClickListener(new AlbumImageClickListener(this, position));
    }

    @Override
    public int getItemCount() {
        return this.paths.size();
    }
}
