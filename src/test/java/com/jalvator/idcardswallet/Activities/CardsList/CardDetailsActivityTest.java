/*
 * Robolectric tests for the card details and image preview screens. @Before writes two pictures
 * encrypted into imageDir, inserts a card that points at them and selects it in AppState. The
 * first test waits for both decrypted sides, then checks the preview intent, saving one side
 * through a long-press dialog and deleting the card from the snackbar. The second opens the
 * preview on a plain file and checks saving to DCIM and sharing through the app's content
 * provider. assertSavedToDcim finds the saved image in MediaStore and checks its folder, width and
 * toast.
 */
package com.jalvator.idcardswallet.Activities.CardsList;

import static com.jalvator.idcardswallet.Activities.CardsList.NewCardActivityTest.app;
import static com.jalvator.idcardswallet.Activities.CardsList.NewCardActivityTest.cards;
import static com.jalvator.idcardswallet.Activities.CardsList.NewCardActivityTest.picture;
import static com.jalvator.idcardswallet.AppTest.waitFor;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.provider.OpenableColumns;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.jalvator.idcardswallet.AppTest;
import com.jalvator.idcardswallet.R;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.util.List;

import app.auth.model.AccountRecord;
import app.util.CryptoUtils;
import app.viewmodel.CardViewModel;
import app.wallet.main.state.AppState;

/**
 * Native graphics mode makes BitmapFactory decode real pixels, so the widths checked below are
 * real.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CardDetailsActivityTest extends AppTest {
    File directory, front, back;

    @Before
    public void storeCard() throws Exception {
        new NewCardActivityTest().reset();
        // as NewCardActivity stores one: each side encrypted with its own key pair into imageDir
        directory = app.getDir("imageDir", 0);
        // Sides of 40×30 and 30×40 let the saved width tell which side was written.
        front = picture("f.png", 40, 30, Color.GREEN);
        back = picture("b.png", 30, 40, Color.YELLOW);
        // Stored as "front1" and "back1" in imageDir, the same names the AccountRecord below holds
        // as its paths.
        CryptoUtils.encryptFile("PLACEHOLDER_KEY1", "PLACEHOLDER_IV_1", new FileInputStream(front), new FileOutputStream(new File(directory, "front1")));
        CryptoUtils.encryptFile("PLACEHOLDER_KEY2", "PLACEHOLDER_IV_2", new FileInputStream(back), new FileOutputStream(new File(directory, "back1")));
        new CardViewModel(app).insertCard(new AccountRecord("Visa", "front1", "back1", 2));
        // Set before the details activity is built, since it is started with no intent extras.
        AppState.selectedCardId = cards(rows -> rows.size() == 1).get(0).id;
    }

    /** The picture saved through MediaStore under the name (plus the type's extension), in DCIM/IDCardWallet. */
    static void assertSavedToDcim(String name, int width) throws IOException {
        ContentResolver resolver = app.getContentResolver();
        // The name is matched as a prefix with LIKE, since the stored display name may carry an
        // extension added by the image type.
        Cursor row = resolver.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new String[] {"_id", "relative_path"},
                "_display_name LIKE ?", new String[] {name + "%"}, null);
        assertTrue(row.moveToFirst());
        assertEquals("DCIM/IDCardWallet", row.getString(1));
        Uri uri = ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, row.getLong(0));
        // The decoded width shows which picture was saved, for example 30 for the back side.
        assertEquals(width, BitmapFactory.decodeStream(resolver.openInputStream(uri)).getWidth());
        assertEquals("Saved to \"IDCardWallet\" folder", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void detailsShowBothSidesSaveOneOnLongPressAndDeleteTheCard() throws Exception {
        CardDetailsActivity details = Robolectric.buildActivity(CardDetailsActivity.class).setup().get();
        // Decryption finishes asynchronously, so the test waits until both image views have
        // drawables.
        waitFor(() -> details.backImageView.getDrawable() != null && details.frontImageView.getDrawable() != null);
        // Byte-equal to the originals, so the encrypt and decrypt round trip loses nothing.
        assertArrayEquals(Files.readAllBytes(front.toPath()), Files.readAllBytes(details.decryptedFrontFile.toPath()));
        assertArrayEquals(Files.readAllBytes(back.toPath()), Files.readAllBytes(details.decryptedBackFile.toPath()));
        // The decrypted file takes the stored name plus ".JPEG".
        assertEquals("back1.JPEG", details.decryptedBackFile.getName());

        details.frontImageView.performClick();
        Intent preview = shadowOf(details).getNextStartedActivity();
        assertEquals(ImageViewActivity.class.getName(), preview.getComponent().getClassName());
        assertEquals(details.decryptedFrontFile.getPath(), preview.getStringExtra("path"));

        // A long press asks for confirmation, and the positive button starts the save.
        details.backImageView.performLongClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Do you want to save this file ?", ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs the work the save posted to the main thread before checking MediaStore.
        shadowOf(Looper.getMainLooper()).idle();
        assertSavedToDcim("back1.JPEG", 30);

        // The FAB shows a snackbar. Its Delete action closes the screen and removes the encrypted
        // files, the decrypted copies and the card row.
        details.findViewById(R.id.fab).performClick();
        waitFor(() -> details.findViewById(com.google.android.material.R.id.snackbar_action) != null);
        TextView delete = details.findViewById(com.google.android.material.R.id.snackbar_action);
        assertEquals("Delete", delete.getText().toString());
        delete.performClick();
        assertTrue(details.isFinishing());
        assertFalse(new File(directory, "front1").exists());
        assertFalse(new File(directory, "back1").exists());
        assertFalse(details.decryptedFrontFile.exists());
        assertFalse(details.decryptedBackFile.exists());
        // Waits until the card list is empty, which serves as the assertion that the row was
        // deleted.
        cards(List::isEmpty);
    }

    @Test
    public void previewSavesIntoDcimAndSharesAProviderUri() throws Exception {
        // The preview gets a plain path, so an unencrypted copy named like a decrypted side is
        // placed in imageDir.
        File file = new File(directory, "front1.JPEG");
        Files.copy(front.toPath(), file.toPath());
        ImageViewActivity preview = Robolectric.buildActivity(ImageViewActivity.class,
                new Intent().putExtra("path", file.getPath())).setup().get();
        assertNotNull(preview.imageView.getDrawable());

        // Granted before the save button is clicked.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        preview.saveButton.performClick();
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertSavedToDcim("front1.JPEG", 40);

        preview.shareButton.performClick();
        Intent chooser = shadowOf(preview).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        Uri uri = send.getParcelableExtra(Intent.EXTRA_STREAM);
        // The file in imageDir is shared under the card_images path of the app's provider
        // authority, not as a file URI.
        assertEquals("content://com.jalvator.idcardswallet.provider/card_images/front1.JPEG", uri.toString());
        // the provider serves that file
        Cursor cursor = app.getContentResolver().query(uri, null, null, null, null);
        assertTrue(cursor.moveToFirst());
        // The provider reports the file's real size through OpenableColumns.SIZE.
        assertEquals(file.length(), cursor.getLong(cursor.getColumnIndex(OpenableColumns.SIZE)));
    }
}
