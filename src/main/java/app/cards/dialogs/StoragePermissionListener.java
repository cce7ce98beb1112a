package app.cards.dialogs;

import android.Manifest;
import android.content.DialogInterface;

import com.jalvator.idcardswallet.Activities.CardsList.NewCardActivity;

//positive button click listener for the storage permission rationale dialog
public class StoragePermissionListener implements DialogInterface.OnClickListener {

    // fields
    public final NewCardActivity activity;

    public StoragePermissionListener(final NewCardActivity activity) {
        super();
        // initialize fields
        this.activity = activity;
    }

    /**
     * Asks for both storage permissions with request code 123, the same code
     * NewCardOptionsListener uses. Results from either path arrive under one code.
     */
    @Override
    public void onClick(final DialogInterface dialog, final int which) {
        /* ask the user for the storage permissions */
        activity.requestPermissions(
                new String[] {Manifest.permission.READ_EXTERNAL_STORAGE,
                              Manifest.permission.WRITE_EXTERNAL_STORAGE},
                123
        );
    }

}
