package app.card.dao;

import app.auth.model.PreferenceEntry;
import c.w.c_2;
import c.w.h;
import c.y.a.f.f_2;

import java.util.concurrent.atomic.AtomicBoolean;

public final class CardImageDaoImpl extends CardImageDao {
  public final h __db;

  public final c_2<PreferenceEntry> __insertionAdapterOfCardImage;

  public CardImageDaoImpl(final h __db) {
    this.__db = __db;
    this.__insertionAdapterOfCardImage = new c_2<PreferenceEntry>(__db) {
      @Override
      public String b() {
        // nullif turns an id of 0 into NULL, so 0 marks a row with no key yet.
        return "INSERT OR ABORT INTO `CardImage` (`id`,`imagePath`,`userType`) VALUES (nullif(?, 0),?,?)";
      }

      @Override
      public void d(final f_2 statement, final PreferenceEntry value) {
        statement.b.bindLong(1, value.id);
        if (value.imagePath == null) {
          statement.b.bindNull(2);
        } else {
          statement.b.bindString(2, value.imagePath);
        }
        // The boolean is stored as 1 or 0. Readers treat any nonzero value as true.
        final int _tmp = value.userType ? 1 : 0;
        statement.b.bindLong(3, _tmp);
      }
    };
    new AtomicBoolean(false);
  }

  @Override
  public void insert(final PreferenceEntry... entry) {
    __db.b();
    __db.c();
    // The call in finally runs even when the insert throws.
    try {
      __insertionAdapterOfCardImage.f(entry);
      __db.l();
    } finally {
      __db.g();
    }
  }

}
