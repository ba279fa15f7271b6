/*
 * Binds album covers and names into a grid and routes album opens through an optional full-screen
 * house ad. Each row gets an AlbumClickListener holding its position. launchWithAd shows a random
 * ad from SplashHomeActivity.adsList in a dialog, or starts the intent right away when there is no
 * ad. The dialog is kept in adDialog so that the cancel button's listener can dismiss it before
 * starting the intent.
 */
package com.almefen.screen.lockunlock.speak.lockscreen.adapter;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.squareup.picasso.Picasso;

import com.almefen.screen.lockunlock.speak.lockscreen.R;
import com.almefen.screen.lockunlock.speak.lockscreen.app_start.SplashHomeActivity;
import com.almefen.screen.lockunlock.speak.lockscreen.model.Album;
import com.almefen.screen.lockunlock.speak.lockscreen.utils.PrefsHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.Vector;

/**
 * Grid of the device's albums (AlbumListFragment). Opening an album may first show a full-screen
 * house ad.
 */
public class AlbumAdapter extends RecyclerView.Adapter<AlbumAdapter.AlbumViewHolder> {
    Context context;
    List<Album> albums = new ArrayList<>();
    ArrayList<String> names = new ArrayList<>();
    /**
     * Holds the most recently built ad dialog; DismissAndStartListener reads it, so a newer dialog
     * replaces the one it would dismiss.
     */
    Dialog adDialog;

    public class AlbumViewHolder extends RecyclerView.ViewHolder {
        ImageView albumImage;
        TextView albumName;

        public AlbumViewHolder(View view) {
            super(view);
            this.albumName = view.findViewById(R.id.tv_album_name);
            this.albumImage = view.findViewById(R.id.iv_album_image);
        }
    }

    @Override
    public AlbumViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        return new AlbumViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_phone_photo, viewGroup, false));
    }
    /**
     * The Vector is stored as is, replacing the empty list, so the adapter reads the caller's
     * collection directly.
     */
    public AlbumAdapter(Context context, Vector<Album> albums) {
        this.context = context;
        this.albums = albums;
    }

    @Override
    public void onBindViewHolder(AlbumViewHolder albumViewHolder, int position) {
        // Holders are not recycled, so a row's click listener and loaded cover never carry over to
        // another position.
        albumViewHolder.setIsRecyclable(false);
        try {
            Glide.with(this.context).load(this.albums.get(position).getCoverPath()).into(albumViewHolder.albumImage);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Cover height is a quarter of the stored screen height; for example, 1920 gives 480
        // pixels.
        albumViewHolder.albumImage.getLayoutParams().height = PrefsHelper.getInt(this.context, "screen_height") / 4;
        albumViewHolder.albumName.setText(this.albums.get(position).getName());
        albumViewHolder.itemView.setOnClickListener(new AlbumClickListener(this, position));
    }


    /**
     * Package-private so that listeners in this package can call it; it only forwards to
     * showAdOrStart.
     */
    void launchWithAd(Intent intent) {
        showAdOrStart(intent);
    }

    @Override
    public int getItemCount() {
        return this.albums.size();
    }

    /**
     * With at least one ad, this picks a random ad and shows it in a dialog; with none, or if
     * building the dialog throws, it starts the intent at once. When the dialog is shown, the
     * intent is only started from its cancel button.
     */
    private void showAdOrStart(Intent intent) {
        try {
            if (SplashHomeActivity.adsList.size() > 0) {
                // nextInt(size) yields 0 to size-1 (for example 0, 1 or 2 for three ads), so
                // adIndex is always a valid list index.
                int adIndex = new Random().nextInt(SplashHomeActivity.adsList.size());
                this.adDialog = new Dialog(this.context, android.R.style.Theme_Light);
                this.adDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                this.adDialog.setContentView(R.layout.activity_full_screen_ads);
                this.adDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
                // Because the dialog is not cancelable, back presses and outside taps don't close
                // it; the cancel button is the way out.
                this.adDialog.setCancelable(false);
                ImageView adImage = this.adDialog.findViewById(R.id.iv_ad_image);
                RelativeLayout imageFrame = this.adDialog.findViewById(R.id.fl_ad_image);
                ImageView cornerImage = this.adDialog.findViewById(R.id.iv_corner_ad);
                ProgressBar progressBar = this.adDialog.findViewById(R.id.progressBar);
                TextView appNameText = this.adDialog.findViewById(R.id.tv_app_name);
                LinearLayout shimmerLayout = this.adDialog.findViewById(R.id.sfl_main);
                RelativeLayout imageBox = this.adDialog.findViewById(R.id.rll_ad_image);
                Button cancelButton = this.adDialog.findViewById(R.id.btn_cancel);
                Button downloadButton = this.adDialog.findViewById(R.id.btn_download);
                RelativeLayout rootLayout = this.adDialog.findViewById(R.id.relative);
                // The frame stays hidden until AdLoadCallback shows it after the image loads.
                imageFrame.setVisibility(View.INVISIBLE);
                appNameText.setText(SplashHomeActivity.adsList.get(adIndex).name);
                // The listener is given the box and runs on each global layout pass of its view
                // tree.
                imageBox.getViewTreeObserver().addOnGlobalLayoutListener(new ImageLayoutListener(this, imageBox));
                // The ad's name, image and click handlers all use the same adIndex, so they always
                // describe the same ad.
                Picasso.with(this.context).load(SplashHomeActivity.adsList.get(adIndex).imgurl).into(adImage, new AdLoadCallback(this, imageFrame, progressBar, appNameText));
                adImage.setOnClickListener(new AdImageClickListener(this, adIndex));
                Animation zoomIn = AnimationUtils.loadAnimation(this.context, R.anim.zoomin);
                Animation zoomOut = AnimationUtils.loadAnimation(this.context, R.anim.zoomout);
                Animation shake = AnimationUtils.loadAnimation(this.context, R.anim.shake);
                downloadButton.setAnimation(shake);
                shake.setAnimationListener(new ShakeAnimationListener(this, downloadButton, shake));
                zoomIn.setAnimationListener(new ZoomInAnimationListener(this, null, zoomOut));
                zoomOut.setAnimationListener(new ZoomOutAnimationListener(this, null, zoomIn));
                downloadButton.setOnClickListener(new AdPlayClickListener(this, adIndex));
                cancelButton.setOnClickListener(new DismissAndStartListener(this, intent));
                // Returning here keeps the intent from starting until the cancel button is
                // pressed.
                this.adDialog.show();
                return;
            }
            this.context.startActivity(intent);
        } catch (Exception e) {
            this.context.startActivity(intent);
        }
    }
}
