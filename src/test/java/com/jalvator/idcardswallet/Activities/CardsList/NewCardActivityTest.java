/*
 * Drives the new-card screen end to end: typing a name, picking a front picture from the gallery,
 * capturing a back picture with the camera, passing each through the image cropper, and saving.
 * The helpers create solid-colour PNGs in the cache directory, run the cropper that
 * NewCardActivity started and hand its result back, read the Card table through a LiveData
 * observer, and decrypt the stored image files to check their size and colour. All the helpers
 * read the static app field, and each test starts with category 2 selected, so reset must run
 * before any helper is used.
 */
package com.jalvator.idcardswallet.Activities.CardsList;

import static android.app.Activity.RESULT_OK;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.EditText;

import androidx.lifecycle.Observer;

import com.jalvator.idcardswallet.AppTest;
import com.jalvator.idcardswallet.R;
import com.theartofdev.edmodo.cropper.CropImageActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.util.List;
import java.util.function.Predicate;

import app.auth.model.AccountRecord;
import app.util.CryptoUtils;
import app.viewmodel.CardViewModel;
import app.wallet.main.state.AppState;

// ImageView.setImageURI decodes the file Uris through ImageDecoder, which needs the native graphics.
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class NewCardActivityTest extends AppTest {
    /**
     * Set in reset before each test; the static helpers use it for the cache directory, the image
     * directory and the view model.
     */
    static Application app;

    @Before
    public void reset() {
        // Every card saved in these tests lands in category 2 unless a test changes this value.
        AppState.selectedCategoryId = 2;
        app = RuntimeEnvironment.getApplication();
    }

    /** The Card table's rows, once they pass the check. */
    static List<AccountRecord> cards(Predicate<List<AccountRecord>> check) throws InterruptedException {
        // A one-slot array lets the lambda observer store the latest emitted list, since a lambda
        // can only capture effectively final locals.
        Object[] last = new Object[1];
        Observer<List<AccountRecord>> observer = rows -> last[0] = rows;
        // observeForever delivers rows without needing a lifecycle owner.
        new CardViewModel(app).cards.observeForever(observer);
        // Waiting on the caller's check rather than on the first emission skips stale lists, such
        // as the table before an update has landed.
        waitFor(() -> last[0] != null && check.test((List<AccountRecord>) last[0]));
        return (List<AccountRecord>) last[0];
    }

    /** A one-colour PNG picture in the cache directory. */
    static File picture(String name, int width, int height, int color) throws IOException {
        // ARGB_8888 with eraseColor fills every pixel with the one colour, so any pixel sampled
        // later should match it.
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        File file = new File(app.getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG keeps the colour exact; the quality argument has no effect for this format.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    /** Lets the cropper the activity started crop the whole picture, and hands its result back. */
    static void crop(NewCardActivity activity) throws InterruptedException {
        IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(CropImageActivity.class.getName(), started.intent.getComponent().getClassName());
        // The cropper is built from the very intent the activity started, so it works on the same
        // source image.
        CropImageActivity cropper = Robolectric.buildActivity(CropImageActivity.class, started.intent).setup().get();
        // The crop button is clicked only after the cropper has loaded its bitmap, so there is an
        // image to crop.
        waitFor(() -> cropper.cropImageView.bitmap != null);
        cropper.findViewById(R.id.crop_image_button).performClick();
        // The result code and intent are read only once the cropper is finishing, when its result
        // has been set.
        waitFor(cropper::isFinishing);
        // Robolectric does not route results between activities, so the cropper's result is passed
        // to the activity explicitly.
        shadowOf(activity).receiveResult(started.intent, shadowOf(cropper).getResultCode(), shadowOf(cropper).getResultIntent());
    }

    /** The stored file decrypts with the key pair to a picture of that size and colour (JPEG: within a few steps). */
    static void assertDecrypts(String key, String iv, String fileName, int width, int height, int color) throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // Stored pictures sit in the app's private "imageDir" directory under the file name saved
        // on the card; decryptFile writes the plain bytes into the in-memory stream.
        CryptoUtils.decryptFile(key, iv, new FileInputStream(new File(app.getDir("imageDir", 0), fileName)), out);
        Bitmap bitmap = BitmapFactory.decodeByteArray(out.toByteArray(), 0, out.size());
        assertEquals(width, bitmap.getWidth());
        assertEquals(height, bitmap.getHeight());
        // The centre pixel's red and blue distances, added together, must stay under 12 to allow
        // for JPEG drift. For RED (255,0,0), a decoded (250,0,4) gives 5 + 4 = 9 and passes. Green
        // is not compared.
        int pixel = bitmap.getPixel(width / 2, height / 2);
        assertTrue(Math.abs(Color.red(pixel) - Color.red(color)) + Math.abs(Color.blue(pixel) - Color.blue(color)) < 12);
    }

    @Test
    public void addCardFromTheListWithAGalleryAndACameraPicture() throws Exception {
        // The two sides differ in size (300x200 and 120x180) and colour, so a swapped or resized
        // side shows up in assertDecrypts.
        File front = picture("front.png", 300, 200, Color.RED);
        File back = picture("back.png", 120, 180, Color.BLUE);
        CardsListActivity list = Robolectric.buildActivity(CardsListActivity.class).setup().get();
        shadowOf(list).clickMenuItem(R.id.addnewcard);
        // Built from the intent the list started, so the activity gets the same extras it would
        // get from a user.
        NewCardActivity activity = Robolectric.buildActivity(NewCardActivity.class, shadowOf(list).getNextStartedActivity()).setup().get();
        ((EditText) activity.findViewById(R.id.edtCardName)).setText("Passport");

        activity.findViewById(R.id.imgFront).performClick();
        // Tapping the front image opens a chooser dialog; its gallery entry starts an
        // ACTION_GET_CONTENT pick for result.
        ShadowDialog.getLatestDialog().findViewById(R.id.selectfromgallery).performClick();
        IntentForResult pick = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, pick.intent.getAction());
        // The pick result is the front PNG's file Uri, which the activity then hands to the
        // cropper.
        shadowOf(activity).receiveResult(pick.intent, RESULT_OK, new Intent().setData(Uri.fromFile(front)));
        crop(activity);

        // Camera permission is granted before the tap, so the capture path goes on to the camera
        // intent.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        activity.findViewById(R.id.imgBack).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.capture).performClick();
        // The camera intent only appears after a delay, hence the wait before taking it.
        waitFor(() -> shadowOf(activity).peekNextStartedActivityForResult() != null);
        IntentForResult capture = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(1001, capture.requestCode);
        // The activity prepares a MediaStore entry first, passes it as EXTRA_OUTPUT and keeps it
        // in cameraImageUri.
        assertEquals(activity.cameraImageUri, capture.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT));
        // the camera writes the picture into the MediaStore entry it was given
        Files.copy(back.toPath(), app.getContentResolver().openOutputStream(activity.cameraImageUri));
        // A null data intent matches a camera that wrote to EXTRA_OUTPUT, so the activity has to
        // read the picture from cameraImageUri.
        shadowOf(activity).receiveResult(capture.intent, RESULT_OK, null);
        crop(activity);

        activity.findViewById(R.id.btnSaveCard).performClick();
        assertTrue(activity.isFinishing());
        // the card shows in the list it was added from
        waitFor(() -> list.cardsAdapter.cards.size() == 1);
        AccountRecord card = list.cardsAdapter.cards.get(0);
        assertEquals("Passport", card.name);
        // Each side is encrypted with its own key and IV pair; mixing up the pairs would break the
        // decryption or the size and colour checks.
        assertDecrypts("PLACEHOLDER_KEY1", "PLACEHOLDER_IV_1", card.frontSideImagePath, 300, 200, Color.RED);
        assertDecrypts("PLACEHOLDER_KEY2", "PLACEHOLDER_IV_2", card.backSideImagePath, 120, 180, Color.BLUE);
    }

    @Test
    public void anEmptyNameIsRefused() {
        // No name is typed, so saving must stop with a toast and leave the screen open.
        NewCardActivity activity = Robolectric.buildActivity(NewCardActivity.class).setup().get();
        activity.findViewById(R.id.btnSaveCard).performClick();
        assertEquals("Please enter the card name", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void editFromTheDetailsSavesTheChangedNameThroughTheUpdate() throws Exception {
        // Null image paths give a card without pictures, so the edit needs no cropping.
        new CardViewModel(app).insertCard(new AccountRecord("Gym", null, null, 2));
        // The details screen shows the card whose id is in AppState.selectedCardId.
        AppState.selectedCardId = cards(rows -> rows.size() == 1).get(0).id;
        CardDetailsActivity details = Robolectric.buildActivity(CardDetailsActivity.class).setup().get();
        shadowOf(details).clickMenuItem(R.id.edit_card);
        NewCardActivity edit = Robolectric.buildActivity(NewCardActivity.class, shadowOf(details).getNextStartedActivity()).setup().get();
        // read once: an add from the cards list afterwards is no edit
        assertFalse(AppState.isEditMode);
        EditText name = edit.findViewById(R.id.edtCardName);
        // The name field is filled only after the stored card loads, so the new name is typed once
        // "Gym" has appeared.
        waitFor(() -> "Gym".equals(name.getText().toString()));
        name.setText("Gym Gold");
        edit.findViewById(R.id.btnSaveCard).performClick();
        // Waiting for the new name and then finding one row with the same id shows the save
        // updated the existing card rather than adding a second one.
        List<AccountRecord> rows = cards(all -> "Gym Gold".equals(all.get(0).name));
        assertEquals(1, rows.size());
        assertEquals(AppState.selectedCardId, rows.get(0).id);
    }
}
