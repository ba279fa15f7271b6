/*
 * Binds a list of AdsModel items into square ad tiles. Each tile shows the item name and loads the
 * image through Picasso; the tile frame stays hidden until AdImageLoadCallback reports success.
 * Tapping the image opens the item's play URL through PlayUrlClickListener. The side length comes
 * from the static imageWidth, which AdWidthLayoutListener measures on the first layout and every
 * later bind reuses.
 */
package com.almefen.screen.lockunlock.speak.lockscreen.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;

import com.almefen.screen.lockunlock.speak.lockscreen.R;
import com.almefen.screen.lockunlock.speak.lockscreen.utils.AdsModel;

import java.util.ArrayList;
import java.util.List;

public class AdAdapter extends RecyclerView.Adapter<AdAdapter.AdViewHolder> {
    /**
     * Shared across every AdAdapter. A value of 0 means not measured yet, and the first measured
     * container width is then used for all tiles.
     */
    public static int imageWidth;
    List<AdsModel> ads;
    Context context;

    public AdAdapter(Context context, List<AdsModel> list) {
        this.ads = new ArrayList<>();
        this.context = context;
        // This replaces the empty list created two lines above, so the adapter reads the caller's
        // list directly.
        this.ads = list;
    }

    public class AdViewHolder extends RecyclerView.ViewHolder {
        ImageView adImage;
        ImageView cornerImage;
        ProgressBar loadingBar;
        TextView appNameText;
        RelativeLayout adFrame;
        RelativeLayout imageContainer;
        LinearLayout shimmerLayout;

        public AdViewHolder(View view) {
            super(view);
            adImage = (ImageView) view.findViewById(R.id.iv_ad_image);
            adFrame = view.findViewById(R.id.fl_ad_image);
            cornerImage =  view.findViewById(R.id.iv_corner_ad);
            loadingBar =  view.findViewById(R.id.progressBar);
            appNameText =  view.findViewById(R.id.tv_app_name);
            shimmerLayout =  view.findViewById(R.id.sfl_main);
            imageContainer =  view.findViewById(R.id.rll_ad_image);
        }
    }

    @Override
    public int getItemCount() {
        return ads.size();
    }

    @Override
    public AdViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return new AdViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.splash_row_ad_data, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(AdViewHolder adViewHolder, int i) {
        // The holder never goes back to the recycled pool. A pending Picasso callback or layout
        // listener therefore cannot act on a row rebound to another item.
        adViewHolder.setIsRecyclable(false);
        // The tile stays invisible until AdImageLoadCallback.onSuccess shows it. If the image
        // fails, it stays hidden.
        adViewHolder.adFrame.setVisibility(View.INVISIBLE);
        adViewHolder.appNameText.setText(ads.get(i).getName());
        // When imageWidth is still unknown, resizing waits until the container has been laid out
        // and measured.
        if (imageWidth == 0) {
            adViewHolder.imageContainer.getViewTreeObserver().addOnGlobalLayoutListener(new AdWidthLayoutListener(this, adViewHolder));
        } else {
            resizeViews(adViewHolder);
        }
        Picasso.with(context).load(ads.get(i).getImgurl()).into(adViewHolder.adImage, new AdImageLoadCallback(this, adViewHolder));
        adViewHolder.adImage.setOnClickListener(new PlayUrlClickListener(this, i));
    }

    /**
     * Makes the frame a square of side imageWidth. The corner image is imageWidth/3.6 wide and
     * 90/87 of that tall. Example: for imageWidth 360, the width is (int)100.0 = 100 and the
     * height is (int)(100*90/87 ≈ 103.4) = 103.
     */
    void resizeViews(AdViewHolder adViewHolder) {
        adViewHolder.adFrame.getLayoutParams().height = imageWidth;
        adViewHolder.adFrame.getLayoutParams().width = imageWidth;
        adViewHolder.cornerImage.getLayoutParams().height = (int) (imageWidth / 3.6d * 90.0d / 87.0d);
        adViewHolder.cornerImage.getLayoutParams().width = (int) (imageWidth / 3.6d);
    }
}
