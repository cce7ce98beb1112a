/*
 * Shows an image file in a zoomable view and offers two actions: share it through a chooser, or
 * save a PNG copy to a DCIM subfolder. The path arrives as the "path" intent extra, and the same
 * File goes both to the share listener and to SaveClickListener. SaveClickListener asks for
 * storage permission, then PermissionListener decodes the file again and calls saveBitmap.
 * saveBitmap is static and uses the activity only to show its confirmation toast.
 */
package com.jalvator.idcardswallet.Activities.CardsList;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.jsibbold.zoomage.ZoomageView;
import com.jalvator.idcardswallet.R;

import app.wallet.main.state.AppState;
import app.util.CryptoUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public class ImageViewActivity extends AppCompatActivity {
    public ZoomageView imageView;
    public FloatingActionButton saveButton, shareButton;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_image_view);
        imageView = findViewById(R.id.myZoomageView);
        saveButton = findViewById(R.id.fabSave);
        shareButton = findViewById(R.id.fabShare);
        getSupportActionBar().setTitle("Image Preview");
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        CryptoUtils.prepareActivity(this);
        // The color is kept in AppState, which CardsDashboardActivity also writes and reads. A
        // value of 0 means no theme color, and the default action bar stays.
        AppState.themeColor = CryptoUtils.loadInt(this, "color", 0);
        if (AppState.themeColor != 0) {
            // The stored int is used as a color resource id and resolved through
            // getResources().getColor.
            getSupportActionBar().setBackgroundDrawable(new ColorDrawable(getResources().getColor(AppState.themeColor)));
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        // The "path" extra must be present, because new File(null) throws a NullPointerException.
        String path = getIntent().getStringExtra("path");
        final File file = new File(path);
        BitmapFactory.Options options = new BitmapFactory.Options();

        // decodeFile returns null for a missing or undecodable file, and the view then shows
        // nothing.
        Bitmap bm = BitmapFactory.decodeFile(path, options);
        imageView.setImageBitmap(bm);
        saveButton.setOnClickListener(new SaveClickListener(this, file));


shareButton.setOnClickListener(new View.OnClickListener() {
    @Override
    public void onClick(View v) {
        Uri uri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            uri = FileProvider.getUriForFile(ImageViewActivity.this, getPackageName() + ".provider",
                    file);
        } else {
            uri = Uri.fromFile(file);
        }

        Intent share = new Intent();
        share.setAction(Intent.ACTION_SEND);
        share.putExtra(Intent.EXTRA_STREAM, uri);
        // The MIME type is declared as JPEG whatever format the file actually has.
        share.setType("image/jpeg");
        startActivity(Intent.createChooser(share, "send_to"));
    }
});
    }

    /**
     * Writes the bitmap to DCIM/folderName/fileName. From Q it goes through MediaStore using a
     * relative path, so no direct file access is needed; below Q it writes the file itself. The
     * result is a content URI on Q and later, and a file URI otherwise.
     * The picture is PNG, so its name ends in ".png" after fileName.
     */
    public static Uri saveBitmap(ImageViewActivity imageViewActivity, Context context, Bitmap bitmap, String folderName, String fileName) throws IOException {
        Uri insertUri = null;
        OutputStream outputStream;
        File file=null;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            ContentResolver resolver = context.getContentResolver();
            ContentValues contentValues = new ContentValues();
            contentValues.put(MediaStore.MediaColumns.DISPLAY_NAME, fileName);
            contentValues.put(MediaStore.MediaColumns.MIME_TYPE, "image/png");
            contentValues.put(MediaStore.MediaColumns.RELATIVE_PATH, Environment.DIRECTORY_DCIM + File.separator + folderName);
            Uri imageUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
            // insert creates the MediaStore row first, and the stream opened on that row then
            // receives the pixels.
            insertUri = resolver.insert(imageUri, contentValues);
            outputStream = resolver.openOutputStream(insertUri);
        } else {
            // Below Q the file is written directly to shared storage, which needs the
            // WRITE_EXTERNAL_STORAGE permission that SaveClickListener requests.
            String imagesDir = Environment.getExternalStoragePublicDirectory(
                    Environment.DIRECTORY_DCIM).toString() + File.separator + folderName;
            File mk = new File(imagesDir);

            if (!mk.exists()) {
                // mkdir creates only the folderName level, so DCIM itself must already exist.
                mk.mkdir();
            }
            file = new File(imagesDir, fileName + ".png");
            outputStream = new FileOutputStream(file);
        }

        try {
            // PNG is lossless, so the quality value of 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, outputStream);
            outputStream.flush();
        } catch (IOException | RuntimeException e) {
            // a failed write leaves no empty entry in MediaStore
            if (insertUri != null) {
                context.getContentResolver().delete(insertUri, null, null);
            }
            throw e;
        } finally {
            // The stream is closed on success and on failure alike.
            outputStream.close();
        }
        // file is non-null only on the pre-Q path. There the new file is scanned so galleries can
        // list it, and a file URI replaces the null insertUri.
        if (file != null) {
            MediaScannerConnection.scanFile(context, new String[]{file.toString()}, null, null);
            insertUri = Uri.fromFile(file);
        }
        // This line is reached only when the write succeeded, because any exception above is
        // rethrown first.
        Toast.makeText(imageViewActivity, "Saved to \"" + folderName + "\" folder", Toast.LENGTH_SHORT).show();
        return insertUri;
    }


}
