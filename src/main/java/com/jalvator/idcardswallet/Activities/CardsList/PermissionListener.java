/*
 * Dexter callback that performs the save once the storage permission check completes. It takes the
 * activity and the source file from the SaveClickListener that created it. It then decodes the
 * image again and passes it to ImageViewActivity.saveBitmap with the folder "IDCardWallet" and the
 * source file's name. Any failure appears as a "Saving Failed!" toast followed by the exception
 * message.
 */
package com.jalvator.idcardswallet.Activities.CardsList;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.Toast;

import com.karumi.dexter.MultiplePermissionsReport;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.multi.MultiplePermissionsListener;

import java.io.IOException;
import java.util.List;

public class PermissionListener implements MultiplePermissionsListener {
    public final SaveClickListener clickListener;

    public PermissionListener(SaveClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public void onPermissionsChecked(MultiplePermissionsReport multiplePermissionsReport) {
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            // If decoding yields null, compress throws a NullPointerException. On Q, saveBitmap
            // then deletes its MediaStore row and rethrows, and the generic catch below shows
            // "Saving Failed!null".
            Bitmap bitmap = BitmapFactory.decodeFile(clickListener.file.getAbsolutePath(), options);
            ImageViewActivity.saveBitmap(clickListener.activity, clickListener.activity, bitmap, "IDCardWallet", clickListener.file.getName());
        } catch (IOException e) {
            Toast.makeText(clickListener.activity, "Saving Failed!" + e.getMessage(), Toast.LENGTH_SHORT).show();
        } catch (Exception e) {
            Toast.makeText(clickListener.activity, "Saving Failed!" + e.getMessage(), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onPermissionRationaleShouldBeShown(List<PermissionRequest> list, PermissionToken permissionToken) {
        // Continuing the request shows the system permission prompt without any rationale screen
        // first.
        permissionToken.continuePermissionRequest();
    }
}
