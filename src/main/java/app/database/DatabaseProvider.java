package app.database;

import android.content.Context;

import c.u.m;
import c.w.h;
import c.y.a.b_2;

import com.jalvator.idcardswallet.Database.AppDatabase;

import app.auth.model.PreferenceEntry;
import app.auth.model.SavedAnswer;

import java.util.ArrayList;
import java.util.concurrent.Executors;

/**
 * Holds one AppDatabase for the whole process, built on first use.
 */
public class DatabaseProvider {
    public final static Object lock = new Object();
    public static AppDatabase database;

    /**
     * The outer null test skips locking once the database exists. The inner test stops a second
     * build when two callers both pass the outer test.
     */
    public synchronized static AppDatabase getDatabase(Context context) {
        if (database == null) {
            synchronized (lock) {
                if (database == null) {

                    // Data is stored in a database file named "IdCardWallet". Changing this name
                    // opens a new, empty database.
                    h.a builder = m.h(context, AppDatabase.class, "IdCardWallet");
                    builder.h_2 = true;
                    builder.i = false;
                    builder.j = true;

                    h.b_2 callback = DatabaseProvider.callback;

                    // A fresh builder may have no callback list, so the list is created before the
                    // seed callback is added.
                    if (builder.d_4 == null) {
                        builder.d_4 = new ArrayList<>();
                    }
                    //noinspection ConstantConditions
                    builder.d_4.add(callback);



                    database = (AppDatabase) builder.b();

                }
            }
        }

        return database;
    }

    // Seeds the default categories and card images when the database is first created
    public static h.b_2 callback = new h.b_2() {
        @Override
        public void a(b_2 db) {
            Executors.newSingleThreadScheduledExecutor().execute(new Runnable() {
                @Override
                public void run() {

                    database.cardDao().a(new SavedAnswer("Business Cards", 1));
                    database.cardDao().a(new SavedAnswer("Credit Cards", 2));
                    database.cardDao().a(new SavedAnswer("Debit Cards", 3));
                    database.cardDao().a(new SavedAnswer("Shopping Cards", 3));
                    database.cardDao().a(new SavedAnswer("Voting Cards", 4));
                    database.cardDao().a(new SavedAnswer("Driving Licence", 5));
                    database.cardDao().a(new SavedAnswer("Employee Card", 6));
                    database.cardDao().a(new SavedAnswer("Aadhar Card", 7));
                    database.cardDao().a(new SavedAnswer("Passport", 8));

                    database.cardCategoryDao().a(new PreferenceEntry("1.png", false));
                    database.cardCategoryDao().a(new PreferenceEntry("2.png", false));
                    database.cardCategoryDao().a(new PreferenceEntry("3.png", false));
                    database.cardCategoryDao().a(new PreferenceEntry("4.png", false));
                    database.cardCategoryDao().a(new PreferenceEntry("5.png", false));
                    database.cardCategoryDao().a(new PreferenceEntry("6.png", false));
                    database.cardCategoryDao().a(new PreferenceEntry("7.png", false));
                    database.cardCategoryDao().a(new PreferenceEntry("8.png", false));
                }
            });

        }
    };

}
