// Stand-in for the old support library's android.support.v7.app.AppCompatDialog, which the rating
// dialog (com.codemybrainsout.rating:ratingdialog 1.0.8) extends; the support library can't sit
// beside androidx here. It hands on to androidx's AppCompatDialog: the dialog's calls to onCreate(Bundle)
// and show() reach androidx through inheritance.
package android.support.v7.app;

import android.content.Context;

public class AppCompatDialog extends androidx.appcompat.app.AppCompatDialog {

    public AppCompatDialog(Context context) {
        super(context);
    }
}
