/*
 * Screen for creating or editing one card. onCreate reads and clears the edit flag, starts a
 * native banner load, applies the theme colour, wires the two picture views and the save button,
 * and in edit mode fills the form once from CardViewModel. A picture choice runs chooseImage, then
 * the camera or gallery, then the cropper, each returning through onActivityResult with
 * pickingFront naming the side; saveCard finally encrypts the chosen sides and inserts or updates
 * the record.
 */
package com.jalvator.idcardswallet.Activities.CardsList;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.ViewModelProvider;

import com.facebook.ads.NativeAdLayout;
import com.facebook.ads.NativeBannerAd;
import com.jalvator.idcardswallet.R;
import com.theartofdev.edmodo.cropper.CropImageActivity;

import app.ads.AdManager;
import app.auth.model.AccountRecord;
import app.cards.dialogs.DialogDismissListener;
import app.cards.dialogs.NewCardAdListener;
import app.cards.dialogs.NewCardOptionsListener;
import app.cards.dialogs.StoragePermissionListener;
import app.ui.binding.ActionSheetBinding;
import app.util.CryptoUtils;
import app.viewmodel.CardViewModel;
import app.wallet.main.state.AppState;

import java.io.File;
import java.io.FileOutputStream;
import java.util.UUID;

/**
 * Adds a card to the chosen category, or in edit mode changes the card AppState.selectedCardId
 * names: a name and a front and a back picture. Each picture comes from the camera or the gallery,
 * is cropped by CropImageActivity, and is stored AES-encrypted under a new file name in the
 * app-private "imageDir" directory, with the key and IV pair CardDetailsActivity decrypts that side
 * with.
 */
public class NewCardActivity extends AppCompatActivity {
    /**
     * Request code of the gallery pick; camera results are matched by the literal 1001 in
     * onActivityResult.
     */
    public static final int GALLERY_REQUEST = 1002;
    public String[] cameraPermissions = {Manifest.permission.CAMERA};
    /** Where the camera writes the picture it takes. */
    public Uri cameraImageUri;
    public NativeBannerAd nativeBannerAd;
    public NativeAdLayout nativeAdLayout;
    public LinearLayout adContainer;
    public AdManager interstitialAdManager;
    public EditText nameText;
    public ImageView frontImageView, backImageView;
    /** The side the picture being chosen is for. */
    public boolean pickingFront;
    /** The cropped pictures, null for a side that keeps its stored picture (or has none). */
    public Uri frontImageUri, backImageUri;
    /**
     * AppState.isEditMode as it was when the activity started; the flag is then cleared, so an add
     * from the cards list that follows is no edit.
     */
    public boolean editMode;
    /** The card being edited. */
    public AccountRecord card;
    public CardViewModel cardViewModel;
    /**
     * Front and back use separate key and IV pairs; each IV must be 16 UTF-8 bytes and each key a
     * valid AES length for CryptoUtils.cipher, and each pair must match the one
     * CardDetailsActivity uses for that side, or stored pictures cannot be decrypted.
     */
    public String frontKey = "PLACEHOLDER_KEY1";
    public String frontIv = "PLACEHOLDER_IV_1";
    public String backKey = "PLACEHOLDER_KEY2";
    public String backIv = "PLACEHOLDER_IV_2";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_card);
        editMode = AppState.isEditMode;
        AppState.isEditMode = false;
        interstitialAdManager = new AdManager(this);
        nativeBannerAd = new NativeBannerAd(this, getString(R.string.FacebookNewCardNativeBannerId));
        nativeBannerAd.loadAd(
                nativeBannerAd.buildLoadAdConfig()
                        .withAdListener(new NewCardAdListener(this))
                        .build());
        // set color
        CryptoUtils.prepareActivity(this);
        // Runs after prepareActivity, which loads themeColor from the preferences; the action bar
        // tint below relies on the same value.
        CryptoUtils.configureActivity(this);
        if (AppState.themeColor != 0) {
            getSupportActionBar().setBackgroundDrawable(new ColorDrawable(getResources().getColor(AppState.themeColor)));
        }
        nameText = findViewById(R.id.edtCardName);
        frontImageView = findViewById(R.id.imgFront);
        backImageView = findViewById(R.id.imgBack);
        // Each view passes its side to chooseImage, which remembers it in pickingFront.
        frontImageView.setOnClickListener(view -> chooseImage(true));
        backImageView.setOnClickListener(view -> chooseImage(false));
        findViewById(R.id.btnSaveCard).setOnClickListener(view -> saveCard());
        cardViewModel = new ViewModelProvider(this).get(CardViewModel.class);
        if (editMode) {
            setTitle(R.string.card_details_edit);
            // Observed with this activity as owner, so the query stops delivering when the screen
            // is destroyed.
            cardViewModel.getCardsById(AppState.selectedCardId).observe(this, accountRecords -> {
                // Filled once; the update this screen saves fires the query again.
                if (accountRecords.size() != 0 && card == null) {
                    card = accountRecords.get(0);
                    nameText.setText(card.name);
                    // CardDetailsActivity, which opened this screen, decrypted both sides into
                    // ".JPEG" files beside the stored ones.
                    File directory = getDir("imageDir", Context.MODE_PRIVATE);
                    if (card.frontSideImagePath != null) {
                        frontImageView.setImageURI(Uri.fromFile(new File(directory, card.frontSideImagePath + ".JPEG")));
                    }
                    if (card.backSideImagePath != null) {
                        backImageView.setImageURI(Uri.fromFile(new File(directory, card.backSideImagePath + ".JPEG")));
                    }
                }
            });
        }
    }

    /**
     * Asks for the source of one side's picture in the main_img_dialog sheet; its buttons go to
     * NewCardOptionsListener as item 0 (camera) and item 1 (gallery).
     */
    public void chooseImage(boolean front) {
        // Only one side can be chosen at a time: this flag decides in onActivityResult where the
        // cropped picture goes, so the most recent choice wins.
        pickingFront = front;
        ActionSheetBinding binding = DataBindingUtil.inflate(getLayoutInflater(), R.layout.main_img_dialog, null, false);
        AlertDialog dialog = new AlertDialog.Builder(this).setView(binding.getRoot()).show();
        NewCardOptionsListener listener = new NewCardOptionsListener(this);
        binding.getRoot().findViewById(R.id.capture).setOnClickListener(view -> {
            // The sheet is closed before the listener starts the camera or gallery flow.
            dialog.dismiss();
            listener.onClick(dialog, 0);
        });
        binding.getRoot().findViewById(R.id.selectfromgallery).setOnClickListener(view -> {
            dialog.dismiss();
            listener.onClick(dialog, 1);
        });
    }

    /** Explains why the storage permission is needed; OK asks for it. */
    public void showMessageDialog(String title, String message) {
        new AlertDialog.Builder(this)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton("OK", new StoragePermissionListener(this))
                .setNegativeButton("Cancel", DialogDismissListener.INSTANCE)
                .show();
    }

    public void openImagePicker() {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        startActivityForResult(intent, GALLERY_REQUEST);
    }

    /**
     * A taken (1001) or picked picture goes to the cropper; the cropped one is shown on its side and
     * kept until the card is saved.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled results are ignored, so a cancelled crop keeps the side's previous picture and
        // URI.
        if (resultCode != RESULT_OK) {
            return;
        }
        if (requestCode == 1001 || requestCode == GALLERY_REQUEST) {
            // For 1001 the picture is read from cameraImageUri, set before the camera started; for
            // the gallery it is the result's data URI.
            Uri picked = requestCode == 1001 ? cameraImageUri : data.getData();
            // The cropper returns under its own request code, which lands in the branch below.
            startActivityForResult(new Intent(this, CropImageActivity.class).setData(picked),
                    CropImageActivity.CROP_IMAGE_ACTIVITY_REQUEST_CODE);
        } else if (requestCode == CropImageActivity.CROP_IMAGE_ACTIVITY_REQUEST_CODE) {
            if (pickingFront) {
                // Only the cropped URI is kept; saveCard reads the picture from it later.
                frontImageUri = data.getData();
                frontImageView.setImageURI(frontImageUri);
            } else {
                backImageUri = data.getData();
                backImageView.setImageURI(backImageUri);
            }
        }
    }

    /**
     * Refuses an empty name. Encrypts each newly chosen picture into a new file, then inserts the
     * card, or in edit mode writes it through CardViewModel.updateCard.
     */
    public void saveCard() {
        // Trimmed first, so a name of only spaces counts as empty.
        String name = nameText.getText().toString().trim();
        if (name.isEmpty()) {
            Toast.makeText(this, "Please enter the card name", Toast.LENGTH_SHORT).show();
            return;
        }
        // Edit mode changes the loaded record in place, keeping its id and category; a new record
        // gets its category from AppState below.
        AccountRecord record = editMode ? card : new AccountRecord();
        record.name = name;
        File directory = getDir("imageDir", Context.MODE_PRIVATE);
        try {
            if (frontImageUri != null) {
                // Each new picture gets a fresh random file name, so an edited side gets a new
                // path while an untouched side keeps the one it had.
                record.frontSideImagePath = UUID.randomUUID().toString();
                // encryptFile closes both the content stream and the file stream when it is done.
                CryptoUtils.encryptFile(frontKey, frontIv, getContentResolver().openInputStream(frontImageUri),
                        new FileOutputStream(new File(directory, record.frontSideImagePath)));
            }
            if (backImageUri != null) {
                record.backSideImagePath = UUID.randomUUID().toString();
                CryptoUtils.encryptFile(backKey, backIv, getContentResolver().openInputStream(backImageUri),
                        new FileOutputStream(new File(directory, record.backSideImagePath)));
            }
        } catch (Exception e) {
            // Any failure, from a missing picture to the cipher set-up, stops the save: nothing is
            // inserted or updated and the screen stays open.
            Toast.makeText(this, "Saving Failed!" + e.getMessage(), Toast.LENGTH_SHORT).show();
            return;
        }
        if (editMode) {
            cardViewModel.updateCard(record);
        } else {
            // Only new cards take the category; an edited card stays where it was.
            record.cardCategoryId = AppState.selectedCategoryId;
            cardViewModel.insertCard(record);
        }
        // Closes once the database call is handed over; CardViewModel does not report back here.
        finish();
    }
}
