/*
 * Click handler for the save button. It holds the image activity and file for PermissionListener,
 * and each click starts a Dexter check for WRITE_EXTERNAL_STORAGE whose result goes to a new
 * PermissionListener.
 */
package com.jalvator.idcardswallet.Activities.CardsList;

import android.Manifest;
import android.view.View;

import com.karumi.dexter.Dexter;

import java.io.File;

public class SaveClickListener implements View.OnClickListener {
    public final ImageViewActivity activity;
    public final File file;

    public SaveClickListener(ImageViewActivity activity, File file) {
        this.activity = activity;
        this.file = file;
    }

    @Override
    public void onClick(View view) {
        Dexter.withContext(activity)
                .withPermissions(
                        Manifest.permission.WRITE_EXTERNAL_STORAGE
                ).withListener(new PermissionListener(this))
                .check();
    }
}
