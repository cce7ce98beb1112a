/*
 * Shows one stored card: it loads the card whose id was in AppState.selectedCardId from
 * CardViewModel, decrypts its front and back images from the app-private imageDir into .JPEG
 * copies, and shows them in two image views. The File and path fields are filled by the LiveData
 * observer and read later by the tap, long-press and delete handlers, so those handlers find
 * nothing to act on until the observer has run for a card with images. The floating button deletes
 * the card record and its image files, and the menu opens NewCardActivity in edit mode. The static
 * saveImage helper writes a bitmap to a public DCIM subfolder.
 */
package com.jalvator.idcardswallet.Activities.CardsList;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import com.facebook.ads.NativeAdLayout;
import com.facebook.ads.NativeBannerAd;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.snackbar.Snackbar;
import com.jalvator.idcardswallet.R;

import app.ads.AdManager;
import app.auth.model.AccountRecord;
import app.cards.dialogs.AltCardImageSaveListener;
import app.cards.dialogs.CardDetailsAdListener;
import app.cards.dialogs.CardImageSaveListener;
import app.cards.dialogs.DialogDismissListener;
import app.cards.dialogs.DialogDismissListenerAlt;
import app.util.CryptoUtils;
import app.wallet.main.state.AppState;
import app.viewmodel.CardViewModel;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.util.List;

import javax.crypto.NoSuchPaddingException;

public class CardDetailsActivity extends AppCompatActivity {
    public ImageView frontImageView, backImageView;
    public TextView frontSideText, backSideText;
    public NativeBannerAd nativeBannerAd;
    public LinearLayout adContainer;
    public NativeAdLayout nativeAdLayout;
    /**
     * Full paths of the encrypted image files, "imageDir path + / + stored name"; the delete
     * action uses them to remove the encrypted files.
     */
    public String frontImagePath,backImagePath;
    /**
     * A stored "color" of 0 means no theme color was chosen, so the default styling is kept.
     */
    public static final int defaultFlag = 0;
    public AdManager adManager;
    public CollapsingToolbarLayout collapsingToolbar;
    /**
     * Read once when the activity object is built, so AppState.selectedCardId must be set before
     * this activity is started.
     */
    public int cardId = AppState.selectedCardId;
    public CardViewModel cardViewModel;
    /**
     * The encrypted files are the stored names in imageDir; the decrypted ones are the same names
     * with ".JPEG" added, and they are what the views, taps and save dialogs use.
     */
    public File encryptedFrontFile,encryptedBackFile,decryptedBackFile,decryptedFrontFile;
     /**
      * Key and IV strings handed to CryptoUtils.decryptFile for the front image; the back image
      * uses its own pair below.
      */
     public String frontKey = "PLACEHOLDER_KEY1";
     public String frontIv =  "PLACEHOLDER_IV_1";
     public String backKey = "PLACEHOLDER_KEY2";
    public String backIv =  "PLACEHOLDER_IV_2";

    /**
     * Writes the bitmap as PNG under DCIM/folderName and returns where it went: a MediaStore
     * content Uri on Android 10 and later, otherwise a file Uri. For example, on an older device
     * folderName "Cards" and image_name "front" give DCIM/Cards/front.png.
     */
    public static Uri saveImage(CardDetailsActivity cardDetailsActivity, Context context, Bitmap finalBitmap,
                                String folderName, String image_name) throws IOException {
        OutputStream fos = null;
        Uri imageUri = null;
        File image = null;

        // From Android 10 the file is created through MediaStore with a relative path, so no
        // direct file access to shared storage is needed.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            ContentResolver resolver = context.getContentResolver();
            ContentValues contentValues = new ContentValues();
            contentValues.put(MediaStore.MediaColumns.DISPLAY_NAME, image_name);
            contentValues.put(MediaStore.MediaColumns.MIME_TYPE, "image/png");
            contentValues.put(MediaStore.MediaColumns.RELATIVE_PATH, Environment.DIRECTORY_DCIM + File.separator + folderName);
            imageUri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues);
            fos = resolver.openOutputStream(imageUri);

        } else {
            // Before Android 10 the file is written straight into the public DCIM directory.
            String imagesDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).toString() + File.separator + folderName;
            File file = new File(imagesDir);
            if (!file.exists()) {
                // mkdir creates only the last folder, so this relies on the DCIM directory already
                // existing.
                file.mkdir();
            }
            // The ".png" extension is added only on this path; on the MediaStore path the name is
            // passed as given along with the PNG MIME type.
            image = new File(imagesDir, image_name+".png");
            fos = new FileOutputStream(image);
        }

        try {
            // PNG is lossless, so the quality value 100 has no effect on the output.
            finalBitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
            fos.flush();
        } catch (IOException | RuntimeException e) {
            // a failed write leaves no empty entry in MediaStore
            if (imageUri != null) {
                context.getContentResolver().delete(imageUri, null, null);
            }
            throw e;
        } finally {
            // The stream is closed whether the write succeeded or threw.
            fos.close();
        }
        // image is set only on the pre-Android 10 path; scanning makes the new file visible to the
        // gallery, and the returned Uri becomes a file Uri.
        if(image != null) {
            MediaScannerConnection.scanFile(context, new String[]{image.toString()}, null, null);
            imageUri = Uri.fromFile(image);
        }
        Toast.makeText(cardDetailsActivity, "Saved to \""+folderName+"\" folder", Toast.LENGTH_SHORT).show();


        return imageUri;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        adManager = new AdManager(this);

        setContentView(R.layout.activity_card_details);
        // The native banner ad loads in the background, and CardDetailsAdListener receives its
        // result.
        nativeBannerAd = new NativeBannerAd(this, getString(R.string.FacebookCardDetailsNativeBannerId));
        nativeBannerAd.loadAd(
                nativeBannerAd.buildLoadAdConfig()
                        .withAdListener(new CardDetailsAdListener(this))
                        .build());
        Toolbar toolbar = findViewById(R.id.toolbar);
        frontImageView = findViewById(R.id.imgFrontview);
        backImageView = findViewById(R.id.imgBackview);
        collapsingToolbar = findViewById(R.id.toolbar_layout);
        frontSideText = findViewById(R.id.txtfrontside);
        backSideText = findViewById(R.id.txtbackside);
        getDelegate().setSupportActionBar(toolbar);

        // set color
        CryptoUtils.prepareActivity(this);
        CryptoUtils.configureActivity(this);
        // The saved "color" value is used as a color resource id; when it is set, it tints the
        // action bar, the collapsing toolbar and both side labels.
        AppState.themeColor = CryptoUtils.loadInt(com.jalvator.idcardswallet.Activities.CardsList.CardDetailsActivity.this, "color", defaultFlag);
        if (AppState.themeColor != defaultFlag) {
            getSupportActionBar().setBackgroundDrawable(new ColorDrawable(getResources().getColor(AppState.themeColor)));
            (collapsingToolbar).setBackgroundDrawable(new ColorDrawable(getResources().getColor(AppState.themeColor)));
            (frontSideText).setBackgroundDrawable(new ColorDrawable(getResources().getColor(AppState.themeColor)));
            (backSideText).setBackgroundDrawable(new ColorDrawable(getResources().getColor(AppState.themeColor)));
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        cardViewModel = new ViewModelProvider(this).get(CardViewModel.class);
        // Runs whenever the card query's result changes. It uses only the first record, and an
        // empty list, for example after the card was deleted, leaves the screen unchanged.
        cardViewModel.getCardsById(cardId).observe(this, new Observer() {
            @Override
            public void onChanged(Object o) {
                final List<AccountRecord> accountRecords = (List) o;
                if (accountRecords.size() != 0) {
                    (toolbar).setTitle(accountRecords.get(0).name);


                        ContextWrapper cw = new ContextWrapper(getApplicationContext());
                        // getDir returns the app-private directory for the name "imageDir",
                        // creating it if needed; the encrypted images and their decrypted copies
                        // both live there.
                        File directory = cw.getDir("imageDir", Context.MODE_PRIVATE);
                            // frontSideImagePath names the encrypted front file, backSideImagePath the back. A
                            // null value means that side has no image, so its File fields stay
                            // null and its tap handlers do nothing.
                            if (accountRecords.get(0).frontSideImagePath != null) {
                                // For a stored name "abc", the encrypted file is imageDir/abc and
                                // the decrypted copy is imageDir/abc.JPEG.
                                decryptedFrontFile = new File(directory, accountRecords.get(0).frontSideImagePath + ".JPEG");
                                frontImagePath = directory+"/"+accountRecords.get(0).frontSideImagePath;
                                encryptedFrontFile = new File(directory, accountRecords.get(0).frontSideImagePath);

                            }
                            if (accountRecords.get(0).backSideImagePath != null) {
                                decryptedBackFile = new File(directory, accountRecords.get(0).backSideImagePath + ".JPEG");
                                backImagePath = directory+"/"+accountRecords.get(0).backSideImagePath;
                                encryptedBackFile = new File(directory, accountRecords.get(0).backSideImagePath);
                            }
                            // decrypt the stored images into the .JPEG files shown below
                            try {

                                if (accountRecords.get(0).frontSideImagePath != null) {


                                    // Decrypts the front file with its own key and IV, writing the
                                    // plain image to the .JPEG copy that the view and the tap
                                    // handlers use.
                                    CryptoUtils.decryptFile(frontKey,frontIv, new FileInputStream(encryptedFrontFile), new FileOutputStream(decryptedFrontFile));

                                }
                                if (accountRecords.get(0).backSideImagePath != null) {

                                    CryptoUtils.decryptFile(backKey,backIv, new FileInputStream(encryptedBackFile), new FileOutputStream(decryptedBackFile));

                                }
                            } catch (NoSuchPaddingException e) {
                                e.printStackTrace();
                            } catch (NoSuchAlgorithmException e) {
                                e.printStackTrace();
                            } catch (InvalidAlgorithmParameterException e) {
                                e.printStackTrace();
                            } catch (InvalidKeyException e) {
                                e.printStackTrace();
                            } catch (IOException e) {
                                e.printStackTrace();
                            }finally {

                                if (accountRecords.get(0).frontSideImagePath != null) {
                                    // Set in finally so each side that has a stored image gets its
                                    // view set, even if decryption failed.
                                    frontImageView.setImageURI(Uri.fromFile(decryptedFrontFile));
                                }
                                if (accountRecords.get(0).backSideImagePath != null) {
                                    backImageView.setImageURI(Uri.fromFile(decryptedBackFile));
                                }
                            }

                }
            }
        });

        // Opens the decrypted front image in ImageViewActivity by passing its absolute path in the
        // "path" extra; nothing happens while the file is missing.
        frontImageView.setOnClickListener(view -> {
            if (decryptedFrontFile != null && decryptedFrontFile.exists()) {
                Intent intent = new Intent(com.jalvator.idcardswallet.Activities.CardsList.CardDetailsActivity.this, ImageViewActivity.class);
                intent.putExtra("path", decryptedFrontFile.getAbsolutePath());
                startActivity(intent);
            }
        });
        // Both branches return true to consume the long press. When the decrypted file exists,
        // "Yes" hands the save to CardImageSaveListener.
        frontImageView.setOnLongClickListener(view -> {
           if (decryptedFrontFile!=null && decryptedFrontFile.exists()){
               AlertDialog.Builder builder = new AlertDialog.Builder(com.jalvator.idcardswallet.Activities.CardsList.CardDetailsActivity.this);
               builder.setPositiveButton("Yes", new CardImageSaveListener(this));

               builder.setNegativeButton("No", DialogDismissListener.INSTANCE);
               builder.setMessage("Do you want to save this file ?");
               builder.create().show();
               return true;
           }else {
               Toast.makeText(this, "Image does not exits", Toast.LENGTH_SHORT).show();
               return true;
           }

        });
        backImageView.setOnClickListener(view -> {
            if (decryptedBackFile != null && decryptedBackFile.exists()) {
                Intent intent = new Intent(com.jalvator.idcardswallet.Activities.CardsList.CardDetailsActivity.this, ImageViewActivity.class);
                intent.putExtra("path", decryptedBackFile.getAbsolutePath());
                startActivity(intent);
            }
        });
        // Same as the front long press, but the back image's save goes through
        // AltCardImageSaveListener.
        backImageView.setOnLongClickListener(view -> {
            if (decryptedBackFile != null && decryptedBackFile.exists()) {
                AlertDialog.Builder builder = new AlertDialog.Builder(com.jalvator.idcardswallet.Activities.CardsList.CardDetailsActivity.this);
                builder.setPositiveButton("Yes", new AltCardImageSaveListener(this));
                builder.setMessage("Do you want to save this file ?");
                builder.setNegativeButton("No", DialogDismissListenerAlt.INSTANCE);
                builder.create().show();
                return true;
            } else {
                Toast.makeText(this, "Image Does not exists", Toast.LENGTH_SHORT).show();
                return true;
            }
        });


        FloatingActionButton fab = findViewById(R.id.fab);
        // The delete runs only after the user taps the snackbar's "Delete" action, which gives a
        // confirmation step.
        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Snackbar snackbar = Snackbar.make(view, "Do you want!", Snackbar.LENGTH_LONG);

                snackbar.setAction("Delete", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        try {

                            // Deletes the card record by the id captured when the activity was
                            // built.
                            cardViewModel.new DeleteCardByIdTask(cardViewModel.cardDao).execute(cardId);
                            if (frontImagePath != null) {
                                // Removes the encrypted front file; the delete calls' boolean
                                // results are not checked, so a file that is already gone is
                                // simply skipped.
                                new File(frontImagePath).delete();
                                // the decrypted copy goes with it
                                decryptedFrontFile.delete();
                            }
                            if (backImagePath != null) {
                                new File(backImagePath).delete();
                                decryptedBackFile.delete();
                            }

                        } catch (Exception e) {
                            Toast.makeText(com.jalvator.idcardswallet.Activities.CardsList.CardDetailsActivity.this, "Cannot delete image : " + e.getMessage(), Toast.LENGTH_SHORT).show();

                        }

                        finish();
                    }
                });
                snackbar.show();
            }
        });

        // Turns on the up arrow even when no theme color is set, since the color branch is the
        // only other place that does so.
        try {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        } catch (
                Exception ignored) {
            ignored.printStackTrace();
        }
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        getMenuInflater().inflate(R.menu.edit_card, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        //noinspection SimplifiableIfStatement
        if (id == R.id.edit_card) {
            // The shared edit flag is set before NewCardActivity starts.
            AppState.isEditMode = true;
            Intent intent = new Intent(this, NewCardActivity.class);
            startActivity(intent);

        }

        return super.onOptionsItemSelected(item);
    }

}
