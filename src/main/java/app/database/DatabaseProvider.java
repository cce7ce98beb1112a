/*
 * Builds a single Room database, "IdCardWallet", on first request and shares it through a static
 * field. The database is created with main-thread queries allowed and destructive migration
 * enabled. The callback runs when the database file is first created and seeds the default
 * category and card-image rows on a background thread. The seeding runnable reads the static
 * database field, so it relies on getDatabase having assigned it.
 */
package app.database;

import android.content.Context;

import androidx.room.Room;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteDatabase;

import com.jalvator.idcardswallet.Database.AppDatabase;

import app.auth.model.PreferenceEntry;
import app.auth.model.SavedAnswer;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class DatabaseProvider {
    public final static Object lock = new Object();
    public static AppDatabase database;

    /**
     * Double-checked creation under both the class monitor and lock. Only the first caller's
     * context is used; every later call returns that same instance whatever context it passes.
     */
    public synchronized static AppDatabase getDatabase(Context context) {
        if (database == null) {
            synchronized (lock) {
                if (database == null) {

                    RoomDatabase.Builder<AppDatabase> builder = Room.databaseBuilder(context, AppDatabase.class, "IdCardWallet");
                    // Lets DAO calls run on the UI thread without Room throwing.
                    builder.allowMainThreadQueries();
                    // A schema version change with no migration drops and recreates the tables
                    // instead of failing, so the stored cards are lost.
                    builder.fallbackToDestructiveMigration();

                    RoomDatabase.Callback callback = DatabaseProvider.callback;

                    builder.addCallback(callback);



                    // The returned instance is stored before any caller can use it; the seeding
                    // callback depends on this field.
                    database = (AppDatabase) builder.build();

                }
            }
        }

        return database;
    }

    // Seeds the default categories and card images when the database is first created
    public static RoomDatabase.Callback callback = new RoomDatabase.Callback() {
        @Override
        public void onCreate(SupportSQLiteDatabase db) {
            // A single worker thread runs the inserts one after another, in the order written, and
            // keeps them off the thread that opened the database.
            ExecutorService seeder = Executors.newSingleThreadScheduledExecutor();
            seeder.execute(new Runnable() {
                @Override
                public void run() {

                    // Each category row is a name plus the number given as the second argument.
                    database.cardCategoryDao().insert(new SavedAnswer("Business Cards", 1));
                    database.cardCategoryDao().insert(new SavedAnswer("Credit Cards", 2));
                    database.cardCategoryDao().insert(new SavedAnswer("Debit Cards", 3));
                    database.cardCategoryDao().insert(new SavedAnswer("Shopping Cards", 3));
                    database.cardCategoryDao().insert(new SavedAnswer("Voting Cards", 4));
                    database.cardCategoryDao().insert(new SavedAnswer("Driving Licence", 5));
                    database.cardCategoryDao().insert(new SavedAnswer("Employee Card", 6));
                    database.cardCategoryDao().insert(new SavedAnswer("Aadhar Card", 7));
                    database.cardCategoryDao().insert(new SavedAnswer("Passport", 8));

                    // Eight image rows named by file, each with its flag set to false.
                    database.cardImageDao().insert(new PreferenceEntry("1.png", false));
                    database.cardImageDao().insert(new PreferenceEntry("2.png", false));
                    database.cardImageDao().insert(new PreferenceEntry("3.png", false));
                    database.cardImageDao().insert(new PreferenceEntry("4.png", false));
                    database.cardImageDao().insert(new PreferenceEntry("5.png", false));
                    database.cardImageDao().insert(new PreferenceEntry("6.png", false));
                    database.cardImageDao().insert(new PreferenceEntry("7.png", false));
                    database.cardImageDao().insert(new PreferenceEntry("8.png", false));
                }
            });
            // the seeding above still runs; the thread ends after it
            seeder.shutdown();

        }
    };

}
