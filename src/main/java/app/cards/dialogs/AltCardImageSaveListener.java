/*
 * Handles the save button on the dialog for the back card image. It decodes the activity's
 * decrypted back file into a bitmap and hands it to the activity's static saveImage helper, with a
 * fixed folder name and the file's own name. Any exception, checked or not, is shown as a short
 * toast instead of ending the app.
 */
package app.cards.dialogs;

import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.Toast;

import com.jalvator.idcardswallet.Activities.CardsList.CardDetailsActivity;

import java.io.IOException;

//click listener for the save button of the dialog that saves the back card image
public final class AltCardImageSaveListener
    implements DialogInterface.OnClickListener {
    // fields
    public final CardDetailsActivity holder;

    // constructors
    public AltCardImageSaveListener(
            final CardDetailsActivity holder) {
        // initialize fields
        this.holder = holder;
    }

    @Override
    public final void onClick(final DialogInterface dialog, final int which) {
        final CardDetailsActivity activity = holder;
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            // Empty Options means default decoding. decodeFile returns null rather than throwing
            // when the file cannot be decoded, so saveImage can be passed a null bitmap.
            Bitmap bitmap = BitmapFactory.decodeFile(activity.decryptedBackFile.getAbsolutePath(), options);
            CardDetailsActivity.saveImage(activity, activity, bitmap, "IDCardWallet",
                    activity.decryptedBackFile.getName());
        } catch (IOException e) {
            Toast.makeText(activity, "Saving Failed!" + e.getMessage(), Toast.LENGTH_SHORT).show();
        } catch (Exception e) {
            Toast.makeText(activity, "Saving Failed!" + e.getMessage(), Toast.LENGTH_SHORT).show();
        }
    }

}
