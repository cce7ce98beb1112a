/*
 * Turns a content URI into a cropped, optionally resized bitmap and writes it back out.
 * decodeBitmapFromUri reads only the picture's bounds to pick a power-of-two sample size, decodes
 * at that size, scales the crop points by the same factor and hands them to cropBitmap;
 * resizeBitmap and saveBitmap then finish the result. resizeBitmap recycles its input whenever it
 * scales, so the caller must drop that reference and keep only the returned bitmap.
 */
package app.crop.task;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.net.Uri;

import com.theartofdev.edmodo.cropper.CropImageView;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * The bitmap work of BitmapLoadTask and CropTask: decode, rotate, crop, resize and save.
 */
public final class ImageCropUtils {

    /** A decoded bitmap and the sample size it was decoded with. */
    public static final class DecodeResult {
        public final Bitmap bitmap;
        public final int sampleSize;

        public DecodeResult(Bitmap bitmap, int sampleSize) {
            this.bitmap = bitmap;
            this.sampleSize = sampleSize;
        }
    }

    /** The bitmap turned clockwise by degrees; 0 keeps the same bitmap. */
    public static final class RotatedBitmap {
        public final Bitmap bitmap;
        public final int degrees;

        /**
         * Turning does not recycle the source bitmap; the caller still owns it. A turn of 90 or
         * 270 degrees swaps width and height.
         */
        public RotatedBitmap(Bitmap bitmap, int degrees) {
            if (degrees != 0) {
                Matrix matrix = new Matrix();
                matrix.setRotate(degrees);
                bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
            }
            this.bitmap = bitmap;
            this.degrees = degrees;
        }
    }

    /**
     * Decodes the picture at uri, halving it while the result stays larger than reqWidth x reqHeight.
     */
    public static DecodeResult decodeSampledBitmap(Context context, Uri uri, int reqWidth, int reqHeight) throws IOException {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // Bounds-only pass: fills outWidth and outHeight without allocating pixels, so the real
        // decode needs a second stream, opened by decode.
        options.inJustDecodeBounds = true;
        decode(context, uri, options);
        options.inSampleSize = 1;
        // Doubles while both sides would still exceed the request after another halving. Example:
        // 4000x3000 with 1000x1000 goes to 2 (2000x1500), then stops because 4000/4 = 1000 is not
        // above 1000.
        while (options.outWidth / (options.inSampleSize * 2) > reqWidth && options.outHeight / (options.inSampleSize * 2) > reqHeight) {
            options.inSampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        Bitmap bitmap = decode(context, uri, options);
        if (bitmap == null) {
            throw new IOException("Failed to decode image: " + uri);
        }
        return new DecodeResult(bitmap, options.inSampleSize);
    }

    public static Bitmap decode(Context context, Uri uri, BitmapFactory.Options options) throws IOException {
        // Every call opens a fresh stream, since a consumed stream cannot be rewound;
        // try-with-resources closes it even when decoding throws.
        try (InputStream stream = context.getContentResolver().openInputStream(uri)) {
            return BitmapFactory.decodeStream(stream, null, options);
        }
    }

    /**
     * Decodes the picture at uri as decodeSampledBitmap does and crops it; cropPoints are in the
     * picture's own pixels.
     */
    public static DecodeResult decodeBitmapFromUri(Context context, Uri uri, float[] cropPoints, int maxWidth, int reqWidth,
                                                   int reqHeight, boolean fixAspectRatio, int aspectRatioX, int aspectRatioY,
                                                   int outputWidth, int outputHeight, boolean flipHorizontally, boolean flipVertically) throws IOException {
        DecodeResult decoded = decodeSampledBitmap(context, uri, reqWidth, reqHeight);
        float[] points = new float[cropPoints.length];
        for (int i = 0; i < points.length; i++) {
            // Crop points are in full-size pixels; dividing by the sample size maps them onto the
            // smaller decoded bitmap, e.g. x = 1200 at sample 2 becomes 600.
            points[i] = cropPoints[i] / decoded.sampleSize;
        }
        DecodeResult cropped = cropBitmap(decoded.bitmap, points, maxWidth, fixAspectRatio, aspectRatioX, aspectRatioY,
                flipHorizontally, flipVertically);
        // The crop is always a separate bitmap, so the decoded one can be freed here.
        decoded.bitmap.recycle();
        return new DecodeResult(cropped.bitmap, decoded.sampleSize);
    }

    /**
     * Copies the part of the bitmap inside the crop points' bounds (narrowed to the aspect ratio when it
     * is fixed, scaled down to maxWidth when that is above 0, flipped as asked) into a new bitmap.
     */
    public static DecodeResult cropBitmap(Bitmap bitmap, float[] cropPoints, int maxWidth, boolean fixAspectRatio,
                                          int aspectRatioX, int aspectRatioY, boolean flipHorizontally, boolean flipVertically) {
        float left = Float.MAX_VALUE, top = Float.MAX_VALUE, right = 0, bottom = 0;
        // Points come as x, y pairs; their bounding box is the crop area whatever shape they
        // outline.
        for (int i = 0; i < cropPoints.length; i += 2) {
            left = Math.min(left, cropPoints[i]);
            right = Math.max(right, cropPoints[i]);
            top = Math.min(top, cropPoints[i + 1]);
            bottom = Math.max(bottom, cropPoints[i + 1]);
        }
        Rect rect = new Rect(Math.max(0, Math.round(left)), Math.max(0, Math.round(top)),
                Math.min(bitmap.getWidth(), Math.round(right)), Math.min(bitmap.getHeight(), Math.round(bottom)));
        if (fixAspectRatio && aspectRatioX > 0 && aspectRatioY > 0) {
            // Example: a 400x300 box at 1:1 gives width min(400, 300) = 300 and height 300,
            // centred to 50..350 across and kept at 0..300 down; integer division rounds the
            // narrower side down.
            int width = Math.min(rect.width(), rect.height() * aspectRatioX / aspectRatioY);
            int height = width * aspectRatioY / aspectRatioX;
            rect.set(rect.centerX() - width / 2, rect.centerY() - height / 2,
                    rect.centerX() - width / 2 + width, rect.centerY() - height / 2 + height);
        }
        // Only shrinks: a 300-pixel-wide crop with maxWidth 150 gets scale 0.5, while maxWidth 0
        // or a narrower crop keeps 1.
        float scale = maxWidth > 0 && rect.width() > maxWidth ? (float) maxWidth / rect.width() : 1;
        Matrix matrix = new Matrix();
        // A negative scale on an axis mirrors the crop along it; createBitmap moves the mirrored
        // result back into positive coordinates.
        matrix.setScale(flipHorizontally ? -scale : scale, flipVertically ? -scale : scale);
        Bitmap result = Bitmap.createBitmap(bitmap, rect.left, rect.top, rect.width(), rect.height(), matrix, true);
        // For the whole, unchanged picture createBitmap hands back the source itself, which the
        // tasks recycle after saving: copy it.
        if (result == bitmap) {
            result = bitmap.copy(bitmap.getConfig(), false);
        }
        return new DecodeResult(result, 1);
    }

    /**
     * With RESIZE_INSIDE, scales the bitmap down to fit reqWidth x reqHeight, keeping its shape; else
     * returns it as it is.
     */
    public static Bitmap resizeBitmap(Bitmap bitmap, int reqWidth, int reqHeight,
                                      CropImageView.RequestSizeOptions options) {
        if (bitmap != null && options == CropImageView.RequestSizeOptions.RESIZE_INSIDE && reqWidth > 0
                && reqHeight > 0
                && (bitmap.getWidth() > reqWidth || bitmap.getHeight() > reqHeight)) {
            // The smaller ratio fits both sides: 2000x1500 into 1000x1000 gives min(0.5, 0.667) =
            // 0.5, so 1000x750; each side is kept at least 1 pixel.
            float scale = Math.min((float) reqWidth / bitmap.getWidth(), (float) reqHeight / bitmap.getHeight());
            Bitmap resized = Bitmap.createScaledBitmap(bitmap, Math.max(1, Math.round(bitmap.getWidth() * scale)),
                    Math.max(1, Math.round(bitmap.getHeight() * scale)), true);
            // The original is recycled here; only the returned bitmap may be used afterwards.
            bitmap.recycle();
            return resized;
        }
        return bitmap;
    }

    /** Compresses the bitmap into uri. */
    public static void saveBitmap(Context context, Bitmap bitmap, Uri uri, Bitmap.CompressFormat format, int quality) throws IOException {
        // The stream is closed after compressing, whether or not compress succeeds.
        try (OutputStream stream = context.getContentResolver().openOutputStream(uri)) {
            bitmap.compress(format, quality, stream);
        }
    }
}
