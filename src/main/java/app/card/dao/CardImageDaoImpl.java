/*
 * Inserts PreferenceEntry objects into the CardImage table, and each call wraps its whole batch in
 * one transaction. The userType boolean is stored as 1 or 0, which CardImageListQuery turns back
 * into a boolean when it reads rows.
 */
package app.card.dao;

import app.auth.model.PreferenceEntry;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.concurrent.atomic.AtomicBoolean;

public final class CardImageDaoImpl extends CardImageDao {
  public final RoomDatabase __db;

  public final EntityInsertionAdapter<PreferenceEntry> __insertionAdapterOfCardImage;

  public CardImageDaoImpl(final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfCardImage = new EntityInsertionAdapter<PreferenceEntry>(__db) {
      @Override
      public String createQuery() {
        // nullif binds NULL in place of an id of 0, so id 0 becomes NULL while id 3 stays 3.
        return "INSERT OR ABORT INTO `CardImage` (`id`,`imagePath`,`userType`) VALUES (nullif(?, 0),?,?)";
      }

      @Override
      public void bind(final SupportSQLiteStatement statement, final PreferenceEntry value) {
        statement.bindLong(1, value.id);
        if (value.imagePath == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, value.imagePath);
        }
        // true is stored as 1 and false as 0.
        final int _tmp = value.userType ? 1 : 0;
        statement.bindLong(3, _tmp);
      }
    };
    new AtomicBoolean(false);
  }

  @Override
  public void insert(final PreferenceEntry... entry) {
    // The call is refused if it runs inside a suspending transaction, because this method blocks.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // A constraint failure on any entry throws before setTransactionSuccessful. The finally
      // block then rolls back every row of the batch.
      __insertionAdapterOfCardImage.insert(entry);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

}
