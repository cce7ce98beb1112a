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
 * which no Maven repository serves. It holds the members app.crop.task calls, under the names the
 * shrunk library gave them: it shows the loaded picture and keeps a crop rectangle in the picture's
 * pixels, the whole picture unless one is set. It has no crop window to drag.
 */
public class CropImageView extends ImageView {
    /** The running load task, null when none. */
    public BitmapLoadTask L;
    /** The running crop task, null when none. */
    public CropTask M;
    /** Told when a load ends (the CropImageActivity). */
    public Object A;
    /** Told when a crop ends (the CropImageActivity). */
    public Object B;
    /** The degrees the shown picture was turned by. */
    public int k_2;
    public Bitmap bitmap;
    public Uri imageUri;
    public int loadedSampleSize = 1;
    public Rect cropRect;

    /** How the cropped picture is resized (the library's RequestSizeOptions). */
    public enum j { NONE, RESIZE_INSIDE }

    public CropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** The library shows or hides its progress bar here, as a task starts or ends; the stand-in has none. */
    public void h() {
    }

    /** Shows the loaded bitmap, with the crop rectangle on the whole picture. */
    public void f(Bitmap bitmap, int imageResource, Uri imageUri, int loadSampleSize, int degreesRotated) {
        this.bitmap = bitmap;
        this.imageUri = imageUri;
        loadedSampleSize = loadSampleSize;
        k_2 = degreesRotated;
        setImageBitmap(bitmap);
        cropRect = getWholeImageRect();
    }

    /** The corners of the crop rectangle, clockwise from the top left, as x, y pairs. */
    public float[] getCropPoints() {
        Rect r = cropRect;
        return new float[] {r.left, r.top, r.right, r.top, r.right, r.bottom, r.left, r.bottom};
    }

    public Rect getCropRect() {
        return cropRect == null ? null : new Rect(cropRect);
    }

    public Rect getWholeImageRect() {
        return bitmap == null ? null : new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
    }

    public int getRotatedDegrees() {
        return k_2;
    }

    /** Takes the part of rect that lies on the picture. */
    public void setCropRect(Rect rect) {
        cropRect = new Rect(rect);
        cropRect.intersect(getWholeImageRect());
    }

    /** Turns the shown picture to the given degrees; the crop rectangle goes back to the whole picture. */
    public void setRotatedDegrees(int degrees) {
        if (bitmap != null && degrees != k_2) {
            f(new ImageCropUtils.RotatedBitmap(bitmap, degrees - k_2).bitmap, 0, imageUri, loadedSampleSize, degrees);
        }
    }
}
