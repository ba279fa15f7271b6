package com.almefen.screen.lockunlock.speak.lockscreen.adapter;

import android.content.Intent;
import android.view.View;

import com.almefen.screen.lockunlock.speak.lockscreen.activity.AlbumImagesActivity;
import com.almefen.screen.lockunlock.speak.lockscreen.model.Album;
import com.almefen.screen.lockunlock.speak.lockscreen.utils.ServiceUtils;

import java.util.ArrayList;

/**
 * Tap on an album tile: opens its images, possibly after a full-screen house ad.
 */
class AlbumClickListener implements View.OnClickListener {
    final AlbumAdapter adapter;
    final int position;

    AlbumClickListener(AlbumAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        Album album = adapter.albums.get(position);
        // AlbumImagesActivity shows ServiceUtils.albumImages; a new list leaves any earlier
        // screen's list untouched.
        ServiceUtils.albumImages = new ArrayList<>(album.getImagePaths());
        ServiceUtils.albumOpen = true;
        Intent intent = new Intent(adapter.context, AlbumImagesActivity.class);
        intent.putExtra("album_name", album.getName());
        adapter.launchWithAd(intent);
    }
}
