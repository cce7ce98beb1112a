/*
 * Handles a choice in the image source dialog, where which is 0 for the camera and 1 for the
 * gallery. For the camera, a missing CAMERA permission is only requested, with code 200. Once it
 * is granted, a Dexter check runs, and its callback creates a MediaStore entry and stores its Uri
 * in the activity's cameraImageUri. The callback then starts the capture intent with code 1001.
 * For the gallery, storage permission is checked at runtime only on API levels M through P.
 * Outside that range, or when it is already granted, the activity's openImagePicker is called
 * directly. In the missing-permission case the listener either requests READ and WRITE storage
 * with code 123 or shows the activity's explanation dialog.
 */
package app.cards.dialogs;

import android.Manifest;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.provider.MediaStore;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.karumi.dexter.Dexter;
import com.karumi.dexter.MultiplePermissionsReport;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.multi.MultiplePermissionsListener;
import com.jalvator.idcardswallet.Activities.CardsList.NewCardActivity;

import java.util.List;

//click listener for the image source options dialog (camera or gallery)
public class NewCardOptionsListener implements DialogInterface.OnClickListener {
    // fields
    public final NewCardActivity activity;

    public NewCardOptionsListener(final NewCardActivity activity) {
        super();
        // initialize fields
        this.activity = activity;
    }

    @Override
    public void onClick(final DialogInterface dialog, final int which) {
        // which is the position of the tapped item. Any value other than 0 or 1 matches no case
        // and does nothing.
        switch (which) {
            case 0: {
                // take the image with the camera
                final boolean isAllowed = ContextCompat.checkSelfPermission(activity, Manifest.permission.CAMERA) ==
                                          PackageManager.PERMISSION_GRANTED;

                // When CAMERA is not granted, only the system request is made; the camera is not
                // opened during this tap.
                if (!isAllowed) {

                    /* request the camera permission */
                    ActivityCompat.requestPermissions(
                            activity, activity.cameraPermissions, 200);


                } else {
                    // Reached only with CAMERA already granted. Dexter's check then calls
                    // onPermissionsChecked, which performs the camera launch.
                    Dexter.withContext(activity).withPermissions(
                            Manifest.permission.CAMERA).withListener(
                            new MultiplePermissionsListener() {
                                @Override
                                public void onPermissionsChecked(
                                        MultiplePermissionsReport multiplePermissionsReport) {

                                    // The MediaStore entry is made before the intent so the camera
                                    // app has a content Uri to write the photo into. Title and
                                    // description are fixed labels.
                                    ContentValues values = new ContentValues();
                                    values.put(MediaStore.Images.Media.TITLE, "new_pic");
                                    values.put(MediaStore.Images.Media.DESCRIPTION, "image to text");

                                    /* create the Uri the captured image will be written to */
                                    activity.cameraImageUri =
                                            activity.getContentResolver().insert(
                                                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                                                    values);

                                    /*  create Intent to open the Camera  */
                                    Intent cameraIntent =
                                            new Intent(MediaStore.ACTION_IMAGE_CAPTURE);

                                    // With EXTRA_OUTPUT the camera writes the full image to the
                                    // given Uri instead of returning a thumbnail. The image is
                                    // therefore found later through the activity's cameraImageUri
                                    // field, which must not be overwritten before the result
                                    // arrives.
                                    cameraIntent.putExtra(
                                            MediaStore.EXTRA_OUTPUT, activity.cameraImageUri);
                                    // Request code 1001 tags this capture, so the activity can
                                    // tell it apart when the result comes back.
                                    activity.startActivityForResult(
                                            cameraIntent, 1001);
                                }

                                @Override
                                public void onPermissionRationaleShouldBeShown(
                                        List<PermissionRequest> list, PermissionToken permissionToken) {
                                    // Continues the request right away instead of showing an
                                    // explanation first.
                                    permissionToken.continuePermissionRequest();
                                }
                            }).check();

                }
            }
            // Without this break the camera case would fall through into the gallery case and also
            // open the picker.
            break;

            case 1: {
                // pick the image from the gallery
                int sdkVersion = Build.VERSION.SDK_INT;
                // Example: API 26 lies within M to P, so the storage check runs. API 21 or API 29
                // go straight to openImagePicker.
                if ((sdkVersion >= Build.VERSION_CODES.M) &&
                    (sdkVersion <= Build.VERSION_CODES.P)) {

                    /* storage permission is needed at runtime on these versions */
                    if (ContextCompat.checkSelfPermission(activity, Manifest.permission.READ_EXTERNAL_STORAGE) !=
                        PackageManager.PERMISSION_GRANTED) {

                        // The system request is made unless rationale should be shown for both
                        // READ and WRITE. Example: READ true and WRITE false gives !(true &&
                        // false), which is true, so code 123 is requested.
                        if (
                                !(activity.shouldShowRequestPermissionRationale(
                                        Manifest.permission.READ_EXTERNAL_STORAGE) &&
                                  activity.shouldShowRequestPermissionRationale(
                                          Manifest.permission.WRITE_EXTERNAL_STORAGE))) {
                            /* request the storage permissions */
                            activity.requestPermissions(
                                    new String[] {Manifest.permission.READ_EXTERNAL_STORAGE,
                                                  Manifest.permission.WRITE_EXTERNAL_STORAGE},
                                    123);

                        } else {

                            /* explain to the user why the app is asking for this permission */
                            if (sdkVersion >= Build.VERSION_CODES.M) {

                                // Shows the explanation through the activity's dialog helper; no
                                // permission request is made during this tap.
                                activity.showMessageDialog(
                                        "We need permission to load images from gallery",
                                        "This app relies on read access to your images. " +
                                        "We require access to this permission to load images from gallery to our wallet to encrypt your images. " +
                                        "We encrypt your images so that no one can access it. " +
                                        "We don not save it on our server, Because it is not part of our plateform. " +
                                        "For further read our privacy policy."
                                );
                            } else {
                                activity.openImagePicker();
                            }
                        }
                    } else {
                        /* storage permission is granted, open the image picker */
                        activity.openImagePicker();
                    }

                } else {

                    /* open the image picker, */
                    activity.openImagePicker();
                }
            }
            break;
        }
    }

}
