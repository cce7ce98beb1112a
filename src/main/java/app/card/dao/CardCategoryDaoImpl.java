package app.card.dao;

import app.auth.model.SavedAnswer;
import c.w.c_2;
import c.w.h;
import c.w.m;
import c.y.a.f.f_2;

/**
 * Writes SavedAnswer objects as rows of the CardCategory table.
 */
public final class CardCategoryDaoImpl extends CardCategoryDao {
  public final h __db;

  public final c_2<SavedAnswer> __insertionAdapterOfCardCategory;

  public final m __deletionStatement;

  public CardCategoryDaoImpl(final h __db) {
    this.__db = __db;
    this.__insertionAdapterOfCardCategory = new c_2<SavedAnswer>(__db) {
      @Override
      public String b() {
        // nullif turns an id of 0 into NULL, so 0 marks a row with no key yet. A key clash aborts
        // the statement.
        return "INSERT OR ABORT INTO `CardCategory` (`Id`,`Name`,`image_id`) VALUES (nullif(?, 0),?,?)";
      }

      @Override
      public void d(final f_2 statement, final SavedAnswer value) {
        statement.b.bindLong(1, value.id);
        // A null name is bound as SQL NULL rather than passed to bindString.
        if (value.name == null) {
          statement.b.bindNull(2);
        } else {
          statement.b.bindString(2, value.name);
        }
        statement.b.bindLong(3, value.imageId);
      }
    };
    this.__deletionStatement = new m(__db) {
      @Override
      public String b() {
        // SQLite matches column names case-insensitively, so id here refers to the Id column.
        final String _query = "Delete from CardCategory where id=?";
        return _query;
      }
    };
  }

  @Override
  public void insert(final SavedAnswer... entry) {
    __db.b();
    __db.c();
    // The call in finally runs even if the insert throws. The call just before it is then skipped.
    try {
      __insertionAdapterOfCardCategory.f(entry);
      __db.l();
    } finally {
      __db.g();
    }
  }

}
