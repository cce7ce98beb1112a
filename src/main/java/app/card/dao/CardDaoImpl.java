/*
 * Prepares the Card table's statements against one Room database: an insert and an update, each
 * built from AccountRecord fields, plus a delete by id. The insert and update bind the same five
 * columns in the same order. The update also binds the id a sixth time to choose the row. The
 * list-query callables read the database through this object's handle.
 */
package app.card.dao;

import app.auth.model.AccountRecord;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.concurrent.atomic.AtomicBoolean;

public final class CardDaoImpl extends CardDao {
  /**
   * CardListQuery, CardListQueryB and CardListQueryC use this field to run their queries.
   */
  public final RoomDatabase __db;

  public final EntityInsertionAdapter<AccountRecord> insertionAdapter;

  public final EntityDeletionOrUpdateAdapter<AccountRecord> updateAdapter;

  public final SharedSQLiteStatement deleteByIdStatement;

  public CardDaoImpl(final RoomDatabase __db) {
    this.__db = __db;
    this.insertionAdapter = new EntityInsertionAdapter<AccountRecord>(__db) {
      @Override
      public String createQuery() {
        // nullif turns an id of 0 into NULL, so a record with id 0 inserts NULL into Id, while an
        // id of 12 is stored as 12.
        return "INSERT OR ABORT INTO `Card` (`Id`,`Name`,`FrontSideImagePath`,`BackSideImagePath`,`CardCategoryId`) VALUES (nullif(?, 0),?,?,?,?)";
      }

      @Override
      public void bind(final SupportSQLiteStatement statement, final AccountRecord value) {
        statement.bindLong(1, value.id);
        if (value.name == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, value.name);
        }
        if (value.frontSideImagePath == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, value.frontSideImagePath);
        }
        if (value.backSideImagePath == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, value.backSideImagePath);
        }
        // The category id is bound as a plain number, and no check here confirms that a matching
        // CardCategory row exists.
        statement.bindLong(5, value.cardCategoryId);
      }
    };
    new AtomicBoolean(false);
    this.updateAdapter = new EntityDeletionOrUpdateAdapter<AccountRecord>(__db) {
      @Override
      public String createQuery() {
        // OR ABORT makes a constraint failure throw and undo this statement's changes.
        return "UPDATE OR ABORT `Card` SET `Id` = ?,`Name` = ?,`FrontSideImagePath` = ?,`BackSideImagePath` = ?,`CardCategoryId` = ? WHERE `Id` = ?";
      }

      @Override
      public void bind(final SupportSQLiteStatement statement, final AccountRecord value) {
        statement.bindLong(1, value.id);
        if (value.name == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, value.name);
        }
        if (value.frontSideImagePath == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, value.frontSideImagePath);
        }
        if (value.backSideImagePath == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, value.backSideImagePath);
        }
        statement.bindLong(5, value.cardCategoryId);
        // The id is bound again for the WHERE clause.
        statement.bindLong(6, value.id);
      }
    };
    // This is a reusable statement whose one parameter is the Card id to delete.
    this.deleteByIdStatement = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "delete from Card where id=?";
        return _query;
      }
    };
  }


}
