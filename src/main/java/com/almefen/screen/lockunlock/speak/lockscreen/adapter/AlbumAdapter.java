package com.almefen.screen.lockunlock.speak.lockscreen.adapter;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
 * Grid of albums shown on the splash screen. Starting a target may first show a full-screen house
 * ad.
 */
public class AlbumAdapter extends RecyclerView.Adapter<AlbumAdapter.AdViewHolder> {
    Context context;
    List<Album> ads = new ArrayList();
    ArrayList<String> names = new ArrayList();
    Dialog adDialog;

    public class AdViewHolder extends RecyclerView.ViewHolder {
        ImageView albumImage;
        TextView albumName;

        public AdViewHolder(View view) {
            super(view);
            this.albumName = view.findViewById(R.id.tv_album_name);
            this.albumImage = view.findViewById(R.id.iv_album_image);
        }
    }

    @Override
    public AdViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        return new AdViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_phone_photo, viewGroup, false));
    }
    /**
     * The vector is kept by reference, not copied.
     */
    public AlbumAdapter(Context context, Vector<Album> vector) {
        this.context = context;
        this.ads = vector;
    }

    @Override
    public void onBindViewHolder(AdViewHolder adViewHolder, int position) {
        // The holder is never reused for another position.
        adViewHolder.setIsRecyclable(false);
        try {
            // A failed cover load is only printed. The name and click handler are still set.
            Glide.with(this.context).load(this.ads.get(position).getCoverPath()).into(adViewHolder.albumImage);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The image height is a quarter of the stored "screen_height". For example, 1920 gives
        // 480.
        adViewHolder.albumImage.getLayoutParams().height = PrefsHelper.getInt(this.context, "screen_height") / 4;
        adViewHolder.albumName.setText(this.ads.get(position).getName());
        adViewHolder.itemView.setOnClickListener(new AlbumClickListener(this, position));
    }


    /**
     * Same behaviour as showAdOrStart.
     */
    void launchWithAd(Intent intent) {
        showAdOrStart(intent);
    }

    @Override
    public int getItemCount() {
        return this.ads.size();
    }

    /**
     * If adsList is empty, or anything throws while the dialog is built, the intent starts
     * directly. Otherwise a random ad is shown, and the intent starts only when Cancel is pressed.
     */
    private void showAdOrStart(Intent intent) {
        try {
            if (SplashHomeActivity.adsList.size() > 0) {
                // random index in [0, size - 1]
                int size = SplashHomeActivity.adsList.size() - 1;
                // For example, with 3 ads size is 2, so nextInt(3) picks 0, 1 or 2.
                int nextInt = new Random().nextInt((size - 0) + 1) + 0;
                this.adDialog = new Dialog(this.context, android.R.style.Theme_Light);
                this.adDialog.requestWindowFeature(1);
                this.adDialog.setContentView(R.layout.activity_full_screen_ads);
                this.adDialog.getWindow().setBackgroundDrawableResource(17170445);
                // Back and outside taps don't close the dialog, so Cancel is the only way on to
                // the intent.
                this.adDialog.setCancelable(false);
                ImageView imageView = this.adDialog.findViewById(R.id.iv_ad_image);
                RelativeLayout relativeLayout = this.adDialog.findViewById(R.id.fl_ad_image);
                ImageView imageView2 = this.adDialog.findViewById(R.id.iv_corner_ad);
                ProgressBar progressBar = this.adDialog.findViewById(R.id.progressBar);
                TextView textView = this.adDialog.findViewById(R.id.tv_app_name);
                LinearLayout linearLayout = this.adDialog.findViewById(R.id.sfl_main);
                RelativeLayout relativeLayout2 = this.adDialog.findViewById(R.id.rll_ad_image);
                Button button = this.adDialog.findViewById(R.id.btn_cancel);
                Button button2 = this.adDialog.findViewById(R.id.btn_download);
                RelativeLayout relativeLayout3 = this.adDialog.findViewById(R.id.relative);
                // The image container stays hidden until AdLoadCallback.onSuccess reveals it.
                relativeLayout.setVisibility(View.INVISIBLE);
                textView.setText(SplashHomeActivity.adsList.get(nextInt).name);
                relativeLayout2.getViewTreeObserver().addOnGlobalLayoutListener(new ImageLayoutListener(this, relativeLayout2));
                // The ad's name, image and click handlers all use the same nextInt, so they always
                // describe the same ad.
                Picasso.with(this.context).load(SplashHomeActivity.adsList.get(nextInt).imgurl).into(imageView, new AdLoadCallback(this, relativeLayout, progressBar, textView));
                imageView.setOnClickListener(new AdImageClickListener(this, nextInt));
                Animation loadAnimation = AnimationUtils.loadAnimation(this.context, R.anim.zoomin);
                Animation loadAnimation2 = AnimationUtils.loadAnimation(this.context, R.anim.zoomout);
                Animation loadAnimation3 = AnimationUtils.loadAnimation(this.context, R.anim.shake);
                button2.setAnimation(loadAnimation3);
                loadAnimation3.setAnimationListener(new ShakeAnimationListener(this, button2, loadAnimation3));
                // Each zoom animation's listener is handed the opposite animation.
                loadAnimation.setAnimationListener(new ZoomInAnimationListener(this, null, loadAnimation2));
                loadAnimation2.setAnimationListener(new ZoomOutAnimationListener(this, null, loadAnimation));
                button2.setOnClickListener(new AdPlayClickListener(this, nextInt));
                button.setOnClickListener(new DismissAndStartListener(this, intent));
                // Returning here keeps the intent from starting while the dialog is up.
                this.adDialog.show();
                return;
            }
            this.context.startActivity(intent);
        } catch (Exception e) {
            // If setup fails partway, the user still reaches the target screen.
            this.context.startActivity(intent);
        }
    }
}
