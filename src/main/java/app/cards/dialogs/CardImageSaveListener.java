/*
 * Handles the save button on the dialog for the front card image. It decodes the activity's
 * decrypted front file into a bitmap and passes it to the activity's static saveImage helper, with
 * a fixed folder name and the file's own name. Any exception, checked or unchecked, becomes a
 * short toast with the exception message.
 */
package app.cards.dialogs;

import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.Toast;

import com.jalvator.idcardswallet.Activities.CardsList.CardDetailsActivity;

import java.io.IOException;

//click listener for the save button of the dialog that saves the front card image
public final class CardImageSaveListener
implements DialogInterface.OnClickListener {
    // fields
    public final CardDetailsActivity holder;

    // constructors
    public CardImageSaveListener(
            final CardDetailsActivity holder) {
        super();
        // initialize fields
        this.holder = holder;
    }

    @Override
    public final void onClick(final DialogInterface dialog, final int which) {
        final CardDetailsActivity activity = this.holder;
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            // Default Options decode the full image. decodeFile gives null instead of throwing
            // when the file is not a readable image, so saveImage may receive null.
            Bitmap bitmap = BitmapFactory.decodeFile(activity.decryptedFrontFile.getAbsolutePath(), options);
            CardDetailsActivity.saveImage(activity, activity, bitmap, "IDCardWallet",
                    activity.decryptedFrontFile.getName());
        } catch (IOException e) {
            Toast.makeText(activity, "Saving Failed!" + e.getMessage(), Toast.LENGTH_SHORT).show();
        } catch (Exception e) {
            Toast.makeText(activity, "Saving Failed!" + e.getMessage(), Toast.LENGTH_SHORT).show();
        }
    }

}
