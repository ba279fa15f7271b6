/*
 * Builds a two-column grid of the device's image folders: onCreateView inflates the grid, fills
 * the shared ServiceUtils.albums list from the media store through loadAlbums, and then builds
 * AlbumAdapter over that list. loadAlbums runs before the adapter is created, so the adapter is
 * built over an already filled list.
 */
package com.almefen.screen.lockunlock.speak.lockscreen.fragment;

import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.almefen.screen.lockunlock.speak.lockscreen.R;
import com.almefen.screen.lockunlock.speak.lockscreen.adapter.AlbumAdapter;
import com.almefen.screen.lockunlock.speak.lockscreen.model.Album;
import com.almefen.screen.lockunlock.speak.lockscreen.utils.ServiceUtils;

import java.io.File;
import java.util.LinkedHashMap;

/**
 * Grid of the device's image folders. The albums are kept in ServiceUtils.albums, which
 * GalleryActivity empties when it is left.
 */
public class AlbumListFragment extends Fragment {

    public static AlbumListFragment newInstance() {
        return new AlbumListFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_album_list, container, false);
        RecyclerView recyclerView = view.findViewById(R.id.rv_album_list);
        recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 2));
        loadAlbums();
        recyclerView.setAdapter(new AlbumAdapter(getActivity(), ServiceUtils.albums));
        return view;
    }

    /**
     * Newest images first, so each album's cover is its newest image. A failed query (for
     * example without the storage permission) leaves the list empty.
     */
    private void loadAlbums() {
        // Cleared first, so opening this screen again does not add every album a second time.
        ServiceUtils.albums.clear();
        // LinkedHashMap keeps first-seen order, so with the newest-first query the folder holding
        // the newest image comes first.
        LinkedHashMap<String, Album> albums = new LinkedHashMap<>();
        String[] projection = {MediaStore.Images.Media.DATA, MediaStore.Images.Media.BUCKET_DISPLAY_NAME};
        try (Cursor cursor = getActivity().getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                projection, null, null, MediaStore.Images.Media.DATE_ADDED + " DESC")) {
            if (cursor != null) {
                int pathColumn = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
                int nameColumn = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.BUCKET_DISPLAY_NAME);
                while (cursor.moveToNext()) {
                    String path = cursor.getString(pathColumn);
                    // Rows without a file path are skipped, since both the cover and the folder
                    // fallback need one.
                    if (path == null) {
                        continue;
                    }
                    String name = cursor.getString(nameColumn);
                    // Without a bucket name the parent directory's name is used, e.g.
                    // /storage/DCIM/Camera/a.jpg gives "Camera".
                    if (name == null) {
                        name = new File(path).getParentFile().getName();
                    }
                    // Albums are keyed by name alone, so two folders with the same name are merged
                    // into one album.
                    Album album = albums.get(name);
                    if (album == null) {
                        album = new Album(name, path);
                        albums.put(name, album);
                    }
                    // The cover path is added here too, so it is always the first entry of
                    // imagePaths.
                    album.getImagePaths().add(path);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Runs after the catch, so albums gathered before a failure are still kept.
        ServiceUtils.albums.addAll(albums.values());
    }
}
