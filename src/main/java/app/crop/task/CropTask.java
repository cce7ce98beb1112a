/*
 * Crops an image on a background thread, taking the source either as an in-memory bitmap or as a
 * uri to decode. Both paths then pass the crop through resizeBitmap with the output size and
 * cropCallback. When saveUri is null the cropped bitmap is returned in a CropResult; otherwise it
 * is written to saveUri, recycled, and only the uri is returned. Any exception in doInBackground
 * becomes an error result instead of propagating. onPostExecute clears the view's
 * bitmapCroppingWorkerTask, refreshes its progress bar and hands uri, error and sample size to the
 * CropImageActivity listener.
 */
package app.crop.task;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;

import com.theartofdev.edmodo.cropper.CropImageActivity;
import com.theartofdev.edmodo.cropper.CropImageView;

import java.lang.ref.WeakReference;

/**
 * Task used to crop image from UI thread.
 */
public final class CropTask extends AsyncTask<Void, Void, CropTask.CropResult> {

    // region: Fields

    /** Weak reference to the crop view */
    public final WeakReference<CropImageView> viewRef;

    /** the context of the crop view */
    public final Context context;

    /** The bitmap to crop. */
    public final Bitmap sourceBitmap;

    /** The Android URI of the image to crop */
    public final Uri sourceUri;

    /** the points of cropping */
    public final float[] cropPoints;

    /**
     * Passed unchanged to both the uri decode call and the bitmap crop call.
     */
    public final int maxWidth;

    public final boolean fixAspectRatio;
    public final int aspectRatioX;
    public final int aspectRatioY;

    /**
     * Only read on the uri path; the bitmap constructor sets both to 0.
     */
    public final int reqWidth;
    public final int reqHeight;

    /**
     * Used twice on the uri path, by decodeBitmapFromUri and by resizeBitmap, but only by
     * resizeBitmap on the bitmap path.
     */
    public final int outputWidth;
    public final int outputHeight;

    public final boolean flipHorizontally;
    public final boolean flipVertically;

    public final CropImageView.RequestSizeOptions cropCallback;

    /**
     * Chooses the result form: null returns the cropped bitmap, while non-null writes it here with
     * saveFormat and saveQuality and returns this uri.
     */
    public final Uri saveUri;

    public final Bitmap.CompressFormat saveFormat;
    public final int saveQuality;

    // endregion

    public CropTask(CropImageView imageView, Bitmap bitmap, float[] cropPoints,
                    int maxWidth, boolean fixAspectRatio, int aspectRatioX, int aspectRatioY,
                    int outputWidth, int outputHeight, boolean flipHorizontally, boolean flipVertically,
                    CropImageView.RequestSizeOptions callback, Uri saveUri, Bitmap.CompressFormat saveCompressFormat, int saveCompressQuality) {
        // Held weakly so a running task does not keep the view alive; the context is taken now, on
        // the calling thread, for the background step.
        viewRef = new WeakReference<>(imageView);
        context = imageView.getContext();
        sourceBitmap = bitmap;
        this.cropPoints = cropPoints;
        // A null sourceUri makes doInBackground take the bitmap branch, since the uri is checked
        // first.
        sourceUri = null;
        this.maxWidth = maxWidth;
        this.fixAspectRatio = fixAspectRatio;
        this.aspectRatioX = aspectRatioX;
        this.aspectRatioY = aspectRatioY;
        this.outputWidth = outputWidth;
        this.outputHeight = outputHeight;
        this.flipHorizontally = flipHorizontally;
        this.flipVertically = flipVertically;
        cropCallback = callback;
        this.saveUri = saveUri;
        saveFormat = saveCompressFormat;
        saveQuality = saveCompressQuality;
        reqWidth = 0;
        reqHeight = 0;
    }

    public CropTask(CropImageView imageView, Uri sourceUri, float[] cropPoints,
                    int maxWidth, int reqWidth, int reqHeight, boolean fixAspectRatio, int aspectRatioX, int aspectRatioY,
                    int outputWidth, int outputHeight, boolean flipHorizontally, boolean flipVertically,
                    CropImageView.RequestSizeOptions callback, Uri saveUri, Bitmap.CompressFormat saveCompressFormat, int saveCompressQuality) {
        viewRef = new WeakReference<>(imageView);
        context = imageView.getContext();
        // With sourceBitmap null the uri branch is taken; if sourceUri is also null, neither
        // branch applies and doInBackground returns an empty result with sample size 1.
        sourceBitmap = null;
        this.sourceUri = sourceUri;
        this.cropPoints = cropPoints;
        this.maxWidth = maxWidth;
        this.fixAspectRatio = fixAspectRatio;
        this.aspectRatioX = aspectRatioX;
        this.aspectRatioY = aspectRatioY;
        this.reqWidth = reqWidth;
        this.reqHeight = reqHeight;
        this.outputWidth = outputWidth;
        this.outputHeight = outputHeight;
        this.flipHorizontally = flipHorizontally;
        this.flipVertically = flipVertically;
        cropCallback = callback;
        this.saveUri = saveUri;
        saveFormat = saveCompressFormat;
        saveQuality = saveCompressQuality;
    }

    /** Crop image in background.
     * @param params ignored
     * @return the crop result, or null if cancelled
     */
    @Override
    public CropResult doInBackground(Void... params) {
        try {
            // A task cancelled before it starts skips all work and returns null, which
            // onPostExecute ignores.
            if (!isCancelled()) {
                ImageCropUtils.DecodeResult decodeResult;
                if (sourceUri != null) {
                    decodeResult = ImageCropUtils.decodeBitmapFromUri(context, sourceUri, cropPoints, maxWidth, reqWidth, reqHeight,
                            fixAspectRatio, aspectRatioX, aspectRatioY, outputWidth, outputHeight, flipHorizontally, flipVertically);
                } else if (sourceBitmap != null) {
                    decodeResult = ImageCropUtils.cropBitmap(sourceBitmap, cropPoints, maxWidth, fixAspectRatio, aspectRatioX,
                            aspectRatioY, flipHorizontally, flipVertically);
                } else {
                    // if no source provided do nothing, just return
                    return new CropResult((Bitmap)null, 1);
                }

                // Both source paths end here, so the output size and cropCallback apply to either
                // one.
                Bitmap cropBitmap = ImageCropUtils.resizeBitmap(decodeResult.bitmap, outputWidth, outputHeight, cropCallback);

                if (saveUri == null) {
                    return new CropResult(cropBitmap, decodeResult.sampleSize);
                } else {
                    // The bitmap is written and then recycled, because the result carries only the
                    // uri and nothing else keeps the bitmap.
                    ImageCropUtils.saveBitmap(context, cropBitmap, saveUri, saveFormat, saveQuality);
                    if (cropBitmap != null) {
                        cropBitmap.recycle();
                    }
                    return new CropResult(saveUri, decodeResult.sampleSize);
                }
            }
            return null;
        } catch (Exception e) {
            // An error result has no bitmap or uri and a sample size of 1.
            return new CropResult(e, saveUri != null);
        }
    }

    /** Once complete, see if ImageView is still around and report the result.
     * @param result the result of bitmap cropping
     */
    @Override
    public void onPostExecute(CropResult result) {
        if (result != null) {
            boolean completeCalled = false;
            // The result is delivered only if the task was not cancelled and the view still
            // exists.
            if (!isCancelled()) {
                CropImageView imageView = this.viewRef.get();
                if (imageView != null) {
                    completeCalled = true;
                    // Cleared so the view no longer holds this finished task.
                    imageView.bitmapCroppingWorkerTask = null;
                    imageView.setProgressBarVisibility();

                    // The listener is cast to CropImageActivity, so any other listener type throws
                    // ClassCastException here.
                    if (imageView.onCropImageCompleteListener != null) {
                        imageView.getCropPoints();
                        imageView.getCropRect();
                        imageView.getWholeImageRect();
                        imageView.getRotatedDegrees();
                        ((CropImageActivity) imageView.onCropImageCompleteListener)
                                .setResult(result.uri, result.error, result.sampleSize);
                    }
                }
            }
            // When the view was not reached, because the task was cancelled or the view was
            // collected, the bitmap has no receiver and is recycled here.
            if (!completeCalled && result.bitmap != null) {
                result.bitmap.recycle();
            }
        }
    }

    /** The result of CropTask async cropping. */
    public static final class CropResult {

        /** The cropped bitmap */
        public final Bitmap bitmap;

        /** The saved cropped bitmap uri */
        public final Uri uri;

        /** The error that occurred during async bitmap cropping. */
        public final Exception error;

        /** sample size used creating the crop bitmap */
        public final int sampleSize;

        /**
         * Result when saveUri is null: the bitmap is set and uri stays null.
         */
        public CropResult(Bitmap bitmap, int sampleSize) {
            this.bitmap = bitmap;
            this.uri = null;
            this.error = null;
            this.sampleSize = sampleSize;
        }

        public CropResult(Uri uri, int sampleSize) {
            this.bitmap = null;
            this.uri = uri;
            this.error = null;
            this.sampleSize = sampleSize;
        }

        public CropResult(Exception error, boolean isSave) {
            this.bitmap = null;
            this.uri = null;
            this.error = error;
            this.sampleSize = 1;
        }
    }
}
