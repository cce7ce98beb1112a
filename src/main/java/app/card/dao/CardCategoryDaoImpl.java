/*
 * Writes SavedAnswer objects into the CardCategory table through a prepared insert and holds a
 * reusable delete-by-id statement. The database handle passed to the constructor is the one that
 * CardCategoryListQuery and CardCategoryListQueryB later read through. Each insert call wraps its
 * whole batch in one transaction.
 */
package app.card.dao;

import app.auth.model.SavedAnswer;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

public final class CardCategoryDaoImpl extends CardCategoryDao {
  /**
   * The list-query callables reach the database through this field on their owner.
   */
  public final RoomDatabase __db;

  public final EntityInsertionAdapter<SavedAnswer> __insertionAdapterOfCardCategory;

  public final SharedSQLiteStatement deleteByIdStatement;

  public CardCategoryDaoImpl(final RoomDatabase __db) {
    this.__db = __db;
    // Each SavedAnswer's id, name and imageId are bound to parameters 1 to 3, in the column order
    // of the query.
    this.__insertionAdapterOfCardCategory = new EntityInsertionAdapter<SavedAnswer>(__db) {
      @Override
      public String createQuery() {
        // nullif sends NULL instead of 0 for the id, so an id of 0 becomes NULL and an id of 7
        // stays 7.
        return "INSERT OR ABORT INTO `CardCategory` (`Id`,`Name`,`image_id`) VALUES (nullif(?, 0),?,?)";
      }

      @Override
      public void bind(final SupportSQLiteStatement statement, final SavedAnswer value) {
        statement.bindLong(1, value.id);
        if (value.name == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, value.name);
        }
        statement.bindLong(3, value.imageId);
      }
    };
    // This is a reusable statement whose single parameter is the row id to delete.
    this.deleteByIdStatement = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "Delete from CardCategory where id=?";
        return _query;
      }
    };
  }

  @Override
  public void insert(final SavedAnswer... entry) {
    // Room checks here that this blocking call is not made from within a suspending transaction.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // If any entry breaks a constraint, OR ABORT throws. The success flag is then never set, and
      // endTransaction rolls back the whole batch, including earlier entries.
      __insertionAdapterOfCardCategory.insert(entry);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

}
