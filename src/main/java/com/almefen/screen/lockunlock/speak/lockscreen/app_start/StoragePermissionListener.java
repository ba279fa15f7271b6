/*
 * Dexter listener for the storage request made in onCreate. The report of granted and denied
 * permissions is ignored, so the outcome changes nothing on this screen.
 */
package com.almefen.screen.lockunlock.speak.lockscreen.app_start;

import com.karumi.dexter.MultiplePermissionsReport;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.multi.MultiplePermissionsListener;

import java.util.List;

class StoragePermissionListener implements MultiplePermissionsListener {
    final SplashHomeActivity activity;

    StoragePermissionListener(SplashHomeActivity splashHomeActivity) {
        this.activity = splashHomeActivity;
    }

    @Override
    public void onPermissionsChecked(MultiplePermissionsReport multiplePermissionsReport) {
    }

    @Override
    public void onPermissionRationaleShouldBeShown(List<PermissionRequest> list, PermissionToken permissionToken) {
        // Continues straight away when a rationale is due, so the system prompt appears with no
        // explanation shown first.
        permissionToken.continuePermissionRequest();
    }
}
