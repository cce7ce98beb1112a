package app.crop.task;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.net.Uri;
import android.os.AsyncTask;
import android.util.DisplayMetrics;

import androidx.exifinterface.media.ExifInterface;

import com.theartofdev.edmodo.cropper.CropImageActivity;
import com.theartofdev.edmodo.cropper.CropImageView;

import java.io.InputStream;
import java.lang.ref.WeakReference;

/**
 * Task used to load image from given Uri to be set in to crop view.
 */
public final class BitmapLoadTask extends AsyncTask<Void, Void, BitmapLoadTask.LoadResult> {

    // region: Fields

    /** Weak reference to the crop view */
    public final WeakReference<CropImageView> viewRef;

    /** the context of the crop view */
    public final Context context;

    /** The Android URI of the image to load */
    public final Uri uri;

    /** Required width of the cropping image after density adjustment */
    public final int reqWidth;

    /** Required height of the cropping image after density adjustment */
    public final int reqHeight;


    // endregion

    /** Initialize task with given crop view and the source image uri
     * @param imageView the crop view to load bitmap to
     */
    public BitmapLoadTask(CropImageView imageView, Uri uri) {
        this.uri = uri;
        this.viewRef = new WeakReference<>(imageView);
        // The context and screen size are read at construction, so doInBackground never touches
        // the view.
        this.context = imageView.getContext();
        DisplayMetrics metrics = imageView.getResources().getDisplayMetrics();
        // On high-density screens the requested size is scaled down by the density. Example:
        // density 3 on 1080x1920 gives 1/3, so reqWidth is 360 and reqHeight is 640. A density of
        // 1 or less keeps the full pixel size.
        double densityAdj = metrics.density > 1 ? 1 / metrics.density : 1;
        reqWidth = (int) (densityAdj * metrics.widthPixels);
        reqHeight = (int) (densityAdj * metrics.heightPixels);
    }

    /** Decode image in background.
     * @param params ignored
     * @return the decoded bitmap data
     */
    @Override
    public LoadResult doInBackground(Void... params) {
        try {
            if (!isCancelled()) {
                // Cancellation is checked before and after decoding; a cancel during the decode
                // makes the task return null.
                ImageCropUtils.DecodeResult decodeResult = ImageCropUtils.decodeSampledBitmap(context, uri, reqWidth, reqHeight);
                if (!isCancelled()) {
                    // read the EXIF data of the source image, if it can be opened and parsed
                    ExifInterface exif = null;
                    try {
                        // A second stream is opened on the same URI for EXIF. Any failure here
                        // leaves exif null, so the image loads with 0 degrees instead of failing.
                        InputStream stream = context.getContentResolver().openInputStream(uri);
                        if (stream != null) {
                            try {
                                exif = new ExifInterface(stream);
                            } finally {
                                try {
                                    stream.close();
                                } catch (Exception ignored) {
                                }
                            }
                        }
                    } catch (Exception ignored) {
                    }

                    ImageCropUtils.RotatedBitmap rotateResult;
                    if (exif != null) {
                        String orientationAttribute = exif.getAttribute("Orientation");
                        // Orientation 1 is the default when the attribute is missing or cannot be
                        // parsed.
                        int orientation = 1;
                        if (orientationAttribute != null) {
                            try {
                                orientation = exif.getAttributeInt("Orientation", 1);
                            } catch (NumberFormatException ignored) {
                            }
                        }
                        // map the EXIF orientation to rotation degrees
                        int degrees = 0;
                        // Only EXIF orientations 3, 6 and 8 map to a rotation; every other value
                        // gives 0 degrees.
                        if (orientation == 3) {
                            degrees = 180;
                        } else if (orientation == 6) {
                            degrees = 90;
                        } else if (orientation == 8) {
                            degrees = 270;
                        }
                        rotateResult = new ImageCropUtils.RotatedBitmap(decodeResult.bitmap, degrees);
                    } else {
                        rotateResult = new ImageCropUtils.RotatedBitmap(decodeResult.bitmap, 0);
                    }
                    return new LoadResult(uri, rotateResult.bitmap, decodeResult.sampleSize, rotateResult.degrees);
                }
            }
            return null;
        } catch (Exception e) {
            // On failure the URI is kept, with a null bitmap and zero sampleSize and degrees.
            return new LoadResult(uri, e);
        }
    }

    /** Once complete, see if ImageView is still around and set bitmap.
     * @param result the result of bitmap loading
     */
    @Override
    public void onPostExecute(BitmapLoadTask.LoadResult result) {
        if (result != null) {
            boolean completeCalled = false;
            if (!isCancelled()) {
                CropImageView imageView = this.viewRef.get();
                if (imageView != null) {
                    completeCalled = true;
                    imageView.bitmapLoadingWorkerTask = null;
                    imageView.setProgressBarVisibility();
                    // On error the view gets no bitmap, but the two calls still run
                    // above.
                    if (result.error == null) {
                        imageView.degreesRotated = result.degrees;
                        imageView.setBitmap(result.bitmap, 0, result.uri, result.sampleSize, result.degrees);
                    }
                    if (imageView.onSetImageUriCompleteListener != null) {
                        CropImageActivity activity = (CropImageActivity) imageView.onSetImageUriCompleteListener;
                        if (result.error == null) {
                            // The stored crop rect and rotation are applied only after a
                            // successful load. A rotation of 0 is applied; -1 or below means none
                            // is set.
                            Rect rect = activity.options.initialCropWindowRectangle;
                            if (rect != null) {
                                activity.cropImageView.setCropRect(rect);
                            }
                            int rotation = activity.options.initialRotation;
                            if (rotation > -1) {
                                activity.cropImageView.setRotatedDegrees(rotation);
                            }
                        } else {
                            // Load errors go to the activity with a sample size of 1.
                            activity.setResult(null, result.error, 1);
                        }
                    }
                }
            }
            // When no live view took the result, the bitmap is recycled here.
            if (!completeCalled && result.bitmap != null) {
                result.bitmap.recycle();
            }
        }
    }


    /** The result of BitmapLoadTask async loading. */
    public static final class LoadResult {

        /** The Android URI of the image to load */
        public final Uri uri;

        /** The loaded bitmap */
        public final Bitmap bitmap;

        /** The error that occurred during async bitmap loading. */
        public final Exception error;

        /** The sample size used to load the given bitmap */
        public final int sampleSize;

        /** The degrees the image was rotated after loading */
        public final int degrees;


        public LoadResult(Uri uri, Bitmap bitmap, int sampleSize, int degrees) {
            this.uri = uri;
            this.bitmap = bitmap;
            this.sampleSize = sampleSize;
            this.degrees = degrees;
            this.error = null;
        }

        public LoadResult(Uri uri, Exception error) {
            this.uri = uri;
            this.bitmap = null;
            // Error results use sampleSize 0, unlike CropTask's error results, which use 1.
            this.sampleSize = 0;
            this.degrees = 0;
            this.error = error;
        }
    }
}
