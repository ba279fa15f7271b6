/*
 * Glide listener for one photo row. It swaps between the image and a corrupt-image marker, and
 * tags failed rows so that AlbumImageClickListener can refuse them.
 */
package com.almefen.screen.lockunlock.speak.lockscreen.adapter;

import android.graphics.Bitmap;
import android.util.Log;
import android.view.View;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.almefen.screen.lockunlock.speak.lockscreen.adapter.PhoneAlbumImagesAdapter.ImageViewHolder;

class ImageRequestListener implements RequestListener<Bitmap> {
    final PhoneAlbumImagesAdapter adapter;
    final int position;
    final ImageViewHolder holder;
    ImageRequestListener(PhoneAlbumImagesAdapter adapter, int position, ImageViewHolder holder) {
        this.adapter = adapter;
        this.position = position;
        this.holder = holder;
    }

    @Override
    public boolean onLoadFailed(GlideException exception, Object model, Target<Bitmap> target, boolean isFirstResource) {
        Log.e("onException: ", "onPath ==> " + this.adapter.paths.get(this.position));
        this.holder.albumImage.setVisibility(View.GONE);
        this.holder.corruptImage.setVisibility(View.VISIBLE);
        this.holder.itemView.setTag("failed");
        // Returning true tells Glide the failure is handled, so the target's own error handling is
        // skipped.
        return true;
    }

    @Override
    public boolean onResourceReady(Bitmap bitmap, Object model, Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {
        // The marker is hidden in case this holder showed a failure before.
        holder.corruptImage.setVisibility(View.GONE);
        holder.albumImage.setVisibility(View.VISIBLE);
        // Because this method returns true, Glide does not set the bitmap itself, so it is set
        // here.
        holder.albumImage.setImageBitmap(bitmap);
        return true;
    }
}
