package com.theartofdev.edmodo.cropper;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.jalvator.idcardswallet.R;

import app.crop.task.BitmapLoadTask;
import app.crop.task.CropTask;

import java.io.File;

/**
 * Stand-in for CropImageActivity of the Android Image Cropper library (com.theartofdev.edmodo.cropper),
 * which no Maven repository serves. Started for a result with the picture's Uri as the intent data, it
 * loads the picture through app.crop.task.BitmapLoadTask into its CropImageView; its Crop button crops
 * it through app.crop.task.CropTask into a JPEG file in the cache directory. The result is RESULT_OK
 * with that file's Uri as the data, or RESULT_CANCELED when loading or cropping failed.
 */
public class CropImageActivity extends AppCompatActivity {
    public static final int CROP_IMAGE_ACTIVITY_REQUEST_CODE = 203;
    public CropImageView cropImageView;
    public CropImageOptions options = new CropImageOptions();

    /** The crop rectangle and rotation to start with (the library's CropImageOptions); none here. */
    public static class CropImageOptions {
        public Rect initialCropWindowRectangle;
        /** -1 for none. */
        public int initialRotation = -1;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.crop_image_activity);
        cropImageView = findViewById(R.id.cropImageView);
        cropImageView.onSetImageUriCompleteListener = this;
        cropImageView.onCropImageCompleteListener = this;
        cropImageView.bitmapLoadingWorkerTask = new BitmapLoadTask(cropImageView, getIntent().getData());
        cropImageView.bitmapLoadingWorkerTask.execute();
        findViewById(R.id.crop_image_button).setOnClickListener(view -> {
            // Nothing to crop until the picture has loaded, and one crop at a time.
            if (cropImageView.bitmap != null && cropImageView.bitmapCroppingWorkerTask == null) {
                Uri saveUri = Uri.fromFile(new File(getCacheDir(), "cropped" + System.currentTimeMillis() + ".jpg"));
                // Output size, format and quality are fixed here, while the library takes them
                // from the CropImageOptions the intent carries.
                cropImageView.bitmapCroppingWorkerTask = new CropTask(cropImageView, cropImageView.bitmap,
                        cropImageView.getCropPoints(), 0, false, 1, 1, 1024, 1024, false, false, CropImageView.RequestSizeOptions.RESIZE_INSIDE, saveUri, Bitmap.CompressFormat.JPEG, 90);
                cropImageView.bitmapCroppingWorkerTask.execute();
            }
        });
    }

    /** Ends with the result of the load (an error only) or of the crop. */
    public void setResult(Uri uri, Exception error, int sampleSize) {
        // The library reports a failure with result code 204 and returns its result as an extra
        // rather than as the intent data.
        setResult(error == null ? RESULT_OK : RESULT_CANCELED, new Intent().setData(uri));
        finish();
    }
}
