package com.almefen.screen.lockunlock.speak.lockscreen.adapter;

import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;

import com.almefen.screen.lockunlock.speak.lockscreen.R;
import com.almefen.screen.lockunlock.speak.lockscreen.utils.PrefsHelper;
import com.almefen.screen.lockunlock.speak.lockscreen.utils.ServiceUtils;

/**
 * Tap on a gallery thumbnail. An image whose load failed is refused. Otherwise the path is
 * recorded and a confirmation dialog opens.
 */
class AlbumImageClickListener implements View.OnClickListener {
    final PhoneAlbumImagesAdapter adapter;
    final int position;

    AlbumImageClickListener(PhoneAlbumImagesAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    public void onClick(View view) {
        StringBuilder sb = new StringBuilder();
        sb.append("startResultActivity has activity --> ");
        sb.append(this.adapter.activity.getIntent().hasExtra("activity"));
        Log.e("PhoneAlbumImagesAdapter", sb.toString());
        String str = "";
        // The cast requires the item's root view to be a RelativeLayout. Any other root type
        // throws ClassCastException.
        if (((RelativeLayout) view).getTag() != null) {
            str = ((RelativeLayout) view).getTag().toString();
        }
        // A non-empty tag other than "failed" behaves exactly like no tag at all.
        if (str != null && !str.equals("")) {
            StringBuilder sb2 = new StringBuilder();
            sb2.append("getTag ==> ");
            sb2.append(((RelativeLayout) view).getTag());
            Log.e("onClick: ", sb2.toString());
            // ImageRequestListener.onLoadFailed sets this tag.
            if (str.equals("failed")) {
                ServiceUtils.showAlert(this.adapter.activity, this.adapter.activity.getString(R.string.app_name), this.adapter.activity.getString(R.string.image_failed_error));
                return;
            }
            // The path is recorded before the dialog opens, so it stays set even if the user picks
            // No.
            ServiceUtils.selectedImagePath = this.adapter.paths.get(this.position);
            StringBuilder sb3 = new StringBuilder();
            sb3.append("onClick -> holder.itemView.setOnClickListener   --------->    ");
            sb3.append(this.adapter.paths.get(this.position));
            Log.e("147", sb3.toString());
            this.adapter.showSetBackgroundDialog(this.position);
            StringBuilder sb4 = new StringBuilder();
            sb4.append("onClick -> get shard -> ");
            // This logs the background saved before the tap, because nothing is saved until OK is
            // pressed.
            sb4.append(PrefsHelper.getString(this.adapter.activity, "selectedImageUri"));
            Log.e("951", sb4.toString());
            return;
        }
        // Untagged path: the same steps as a tagged image that did not fail.
        ServiceUtils.selectedImagePath = this.adapter.paths.get(this.position);
        StringBuilder sb5 = new StringBuilder();
        sb5.append("onClick -> holder.itemView.setOnClickListener   --------->    ");
        sb5.append(this.adapter.paths.get(this.position));
        Log.e("147", sb5.toString());
        this.adapter.showSetBackgroundDialog(this.position);
        StringBuilder sb6 = new StringBuilder();
        sb6.append("onClick -> get shard -> ");
        sb6.append(PrefsHelper.getString(this.adapter.activity, "selectedImageUri"));
        Log.e("951", sb6.toString());
    }
}
