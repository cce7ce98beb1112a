package com.theartofdev.edmodo.cropper;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.net.Uri;
import android.util.AttributeSet;
import android.widget.ImageView;

import app.crop.task.BitmapLoadTask;
import app.crop.task.CropTask;
import app.crop.task.ImageCropUtils;

/**
 * Stand-in for CropImageView of the Android Image Cropper library (com.theartofdev.edmodo.cropper),
 * which no Maven repository serves. It holds the members app.crop.task calls, under the library's own
 * names: it shows the loaded picture and keeps a crop rectangle in the picture's pixels, the whole
 * picture unless one is set. It has no crop window to drag.
 */
public class CropImageView extends ImageView {
    /** The running load task, null when none. */
    public BitmapLoadTask bitmapLoadingWorkerTask;
    /** The running crop task, null when none. */
    public CropTask bitmapCroppingWorkerTask;
    /** Told when a load ends (the CropImageActivity). */
    public Object onSetImageUriCompleteListener;
    /** Told when a crop ends (the CropImageActivity). */
    public Object onCropImageCompleteListener;
    /** The degrees the shown picture was turned by. */
    public int degreesRotated;
    public Bitmap bitmap;
    public Uri imageUri;
    public int loadedSampleSize = 1;
    public Rect cropRect;

    /** How the cropped picture is resized (the library's RequestSizeOptions). */
    public enum RequestSizeOptions { NONE, RESIZE_INSIDE }

    public CropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** The library shows or hides its progress bar here, as a task starts or ends; the stand-in has none. */
    public void setProgressBarVisibility() {
    }

    /** Shows the loaded bitmap, with the crop rectangle on the whole picture. */
    public void setBitmap(Bitmap bitmap, int imageResource, Uri imageUri, int loadSampleSize, int degreesRotated) {
        this.bitmap = bitmap;
        this.imageUri = imageUri;
        loadedSampleSize = loadSampleSize;
        this.degreesRotated = degreesRotated;
        setImageBitmap(bitmap);
        cropRect = getWholeImageRect();
    }

    /** The corners of the crop rectangle, clockwise from the top left, as x, y pairs. */
    public float[] getCropPoints() {
        // These are the loaded bitmap's pixels; the library multiplies its points by
        // loadedSampleSize, giving the original picture's size.
        Rect r = cropRect;
        return new float[] {r.left, r.top, r.right, r.top, r.right, r.bottom, r.left, r.bottom};
    }

    public Rect getCropRect() {
        // Not scaled by loadedSampleSize, unlike the library's crop rectangle, which is in the
        // original picture's pixels.
        return cropRect == null ? null : new Rect(cropRect);
    }

    public Rect getWholeImageRect() {
        return bitmap == null ? null : new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
    }

    public int getRotatedDegrees() {
        return degreesRotated;
    }

    /** Takes the part of rect that lies on the picture. */
    public void setCropRect(Rect rect) {
        cropRect = new Rect(rect);
        cropRect.intersect(getWholeImageRect());
    }

    /** Turns the shown picture to the given degrees; the crop rectangle goes back to the whole picture. */
    public void setRotatedDegrees(int degrees) {
        if (bitmap != null && degrees != degreesRotated) {
            setBitmap(new ImageCropUtils.RotatedBitmap(bitmap, degrees - degreesRotated).bitmap, 0, imageUri, loadedSampleSize, degrees);
        }
    }
}
