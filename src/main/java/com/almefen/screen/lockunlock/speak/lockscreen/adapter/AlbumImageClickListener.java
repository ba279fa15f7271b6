/*
 * Handles a tap on a photo in the album image grid. A row tagged failed by ImageRequestListener
 * gets an alert instead. Any other row, tagged or not, records its path in
 * ServiceUtils.selectedImagePath and opens the set-background dialog.
 */
package com.almefen.screen.lockunlock.speak.lockscreen.adapter;

import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;

import com.almefen.screen.lockunlock.speak.lockscreen.R;
import com.almefen.screen.lockunlock.speak.lockscreen.utils.PrefsHelper;
import com.almefen.screen.lockunlock.speak.lockscreen.utils.ServiceUtils;

class AlbumImageClickListener implements View.OnClickListener {
    final PhoneAlbumImagesAdapter adapter;
    final int position;

    AlbumImageClickListener(PhoneAlbumImagesAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    public void onClick(View view) {
        Log.e("PhoneAlbumImagesAdapter", "startResultActivity has activity --> " + this.adapter.activity.getIntent().hasExtra("activity"));
        String tag = "";
        // The tag is only set on a failed load, so an untagged row keeps the empty string and
        // takes the final branch.
        if (((RelativeLayout) view).getTag() != null) {
            tag = ((RelativeLayout) view).getTag().toString();
        }
        if (tag != null && !tag.equals("")) {
            Log.e("onClick: ", "getTag ==> " + ((RelativeLayout) view).getTag());
            // A failed row stops here: the selected path is left unchanged and no dialog opens.
            if (tag.equals("failed")) {
                ServiceUtils.showAlert(this.adapter.activity, this.adapter.activity.getString(R.string.app_name), this.adapter.activity.getString(R.string.image_failed_error));
                return;
            }
            ServiceUtils.selectedImagePath = this.adapter.paths.get(this.position);
            Log.e("147", "onClick -> holder.itemView.setOnClickListener   --------->    " + this.adapter.paths.get(this.position));
            this.adapter.showSetBackgroundDialog(this.position);
            // The logged pref is only written when OK is pressed, so at this point it still holds
            // the earlier choice.
            Log.e("951", "onClick -> get shard -> " + PrefsHelper.getString(this.adapter.activity, "selectedImageUri"));
            return;
        }
        // These are the same steps as the tagged branch, so a tag other than failed and no tag at
        // all are treated alike.
        ServiceUtils.selectedImagePath = this.adapter.paths.get(this.position);
        Log.e("147", "onClick -> holder.itemView.setOnClickListener   --------->    " + this.adapter.paths.get(this.position));
        this.adapter.showSetBackgroundDialog(this.position);
        Log.e("951", "onClick -> get shard -> " + PrefsHelper.getString(this.adapter.activity, "selectedImageUri"));
    }
}
