package app.card.dao;

import app.auth.model.AccountRecord;
import c.w.b_2;
import c.w.c_2;
import c.w.h;
import c.w.m;
import c.y.a.f.f_2;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Holds insert, update and delete statements for AccountRecord objects in the Card table.
 */
public final class CardDaoImpl extends CardDao {
  public final h __db;

  public final c_2<AccountRecord> __insertionAdapterOfCard;

  public final b_2<AccountRecord> __updateAdapterOfCard;

  public final m __preparedStmtOfDelete;

  public CardDaoImpl(final h __db) {
    this.__db = __db;
    this.__insertionAdapterOfCard = new c_2<AccountRecord>(__db) {
      @Override
      public String b() {
        // nullif turns an id of 0 into NULL, so 0 marks a card with no key yet. A key clash aborts
        // the statement.
        return "INSERT OR ABORT INTO `Card` (`Id`,`Name`,`FrontSideImagePath`,`BackSideImagePath`,`CardCategoryId`) VALUES (nullif(?, 0),?,?,?,?)";
      }

      @Override
      public void d(final f_2 statement, final AccountRecord value) {
        statement.b.bindLong(1, value.id);
        // Each null string is bound as SQL NULL rather than passed to bindString.
        if (value.name == null) {
          statement.b.bindNull(2);
        } else {
          statement.b.bindString(2, value.name);
        }
        if (value.frontSideImagePath == null) {
          statement.b.bindNull(3);
        } else {
          statement.b.bindString(3, value.frontSideImagePath);
        }
        if (value.backSideImagePath == null) {
          statement.b.bindNull(4);
        } else {
          statement.b.bindString(4, value.backSideImagePath);
        }
        // Bind positions follow the column order in the statement text: Id 1, Name 2, paths 3 and
        // 4, category 5.
        statement.b.bindLong(5, value.cardCategoryId);
      }
    };
    new AtomicBoolean(false);
    this.__updateAdapterOfCard = new b_2<AccountRecord>(__db) {
      @Override
      public String b() {
        // Id is set to the same value the WHERE clause matches, so an update never changes a
        // card's key.
        return "UPDATE OR ABORT `Card` SET `Id` = ?,`Name` = ?,`FrontSideImagePath` = ?,`BackSideImagePath` = ?,`CardCategoryId` = ? WHERE `Id` = ?";
      }

      @Override
      public void d(final f_2 statement, final AccountRecord value) {
        statement.b.bindLong(1, value.id);
        if (value.name == null) {
          statement.b.bindNull(2);
        } else {
          statement.b.bindString(2, value.name);
        }
        if (value.frontSideImagePath == null) {
          statement.b.bindNull(3);
        } else {
          statement.b.bindString(3, value.frontSideImagePath);
        }
        if (value.backSideImagePath == null) {
          statement.b.bindNull(4);
        } else {
          statement.b.bindString(4, value.backSideImagePath);
        }
        statement.b.bindLong(5, value.cardCategoryId);
        // The id is bound again for the WHERE clause.
        statement.b.bindLong(6, value.id);
      }
    };
    this.__preparedStmtOfDelete = new m(__db) {
      @Override
      public String b() {
        // SQLite matches column names case-insensitively, so id here refers to the Id column.
        final String _query = "delete from Card where id=?";
        return _query;
      }
    };
  }


}
