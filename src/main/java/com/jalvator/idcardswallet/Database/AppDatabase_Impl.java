package com.jalvator.idcardswallet.Database;

import android.content.Context;

import c.w.g;
import c.w.i;

import app.card.dao.CardCategoryDao;
import app.card.dao.CardCategoryDaoImpl;
import app.card.dao.CardDao;
import app.card.dao.CardDaoImpl;
import app.card.dao.CardImageDao;
import app.card.dao.CardImageDaoImpl;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

/**
 * The CREATE TABLE statements in a() and the expected columns in g() describe the same three
 * tables. A change to one must be made in the other too, or the check in g() reports a mismatch.
 */
public final class AppDatabase_Impl extends AppDatabase {
    /**
     * volatile lets the unlocked first read in each getter see a fully built DAO that another
     * thread published.
     */
    public volatile CardCategoryDao _cardCategoryDao;

    public volatile CardDao _cardDao;

    public volatile CardImageDao _cardImageDao;

    @Override
    public c.y.a.c_2 f(c.w.a config) {
        final i openHelper = new i(config, new i.a(6) {
            // IF NOT EXISTS leaves a table with the same name untouched, whatever columns it has.
            // INSERT OR REPLACE on a fixed id keeps a single hash row, and that hash must equal
            // the first string passed after this callback.
            @Override
            public void a(c.y.a.b_2 _db) {
                ((c.y.a.f.a)_db).b.execSQL("CREATE TABLE IF NOT EXISTS `Card` (`Id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `Name` TEXT, `FrontSideImagePath` TEXT, `BackSideImagePath` TEXT, `CardCategoryId` INTEGER NOT NULL)");
                ((c.y.a.f.a)_db).b.execSQL("CREATE TABLE IF NOT EXISTS `CardCategory` (`Id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `Name` TEXT, `image_id` INTEGER NOT NULL)");
                ((c.y.a.f.a)_db).b.execSQL("CREATE TABLE IF NOT EXISTS `CardImage` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `imagePath` TEXT, `userType` INTEGER NOT NULL)");
                ((c.y.a.f.a)_db).b.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                ((c.y.a.f.a)_db).b.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '057f8128b90b7f84fe8e771e6e00719a')");
            }

            @Override
            public void b(c.y.a.b_2 _db) {
                ((c.y.a.f.a)_db).b.execSQL("DROP TABLE IF EXISTS `Card`");
                ((c.y.a.f.a)_db).b.execSQL("DROP TABLE IF EXISTS `CardCategory`");
                ((c.y.a.f.a)_db).b.execSQL("DROP TABLE IF EXISTS `CardImage`");
                if (AppDatabase_Impl.this.h_2 != null) {
                    int _size = AppDatabase_Impl.this.h_2.size();
                    for (int _i = 0; _i < _size; _i++) {
                        AppDatabase_Impl.this.h_2.get(_i).getClass();
                    }
                }
            }

            @Override
            public void c(c.y.a.b_2 _db) {
                if (AppDatabase_Impl.this.h_2 != null) {
                    int _size = AppDatabase_Impl.this.h_2.size();
                    for (int _i = 0; _i < _size; _i++) {
                        AppDatabase_Impl.this.h_2.get(_i).a(_db);
                    }
                }
            }

            @Override
            public void d(c.y.a.b_2 _db) {
                // a_4 is assigned before i(_db) and the h_2 entries run, so any of them that reads
                // a_4 already gets this database.
                AppDatabase_Impl.this.a_4 = _db;
                AppDatabase_Impl.this.i(_db);
                if (AppDatabase_Impl.this.h_2 != null) {
                    int _size = AppDatabase_Impl.this.h_2.size();
                    for (int _i = 0; _i < _size; _i++) {
                        AppDatabase_Impl.this.h_2.get(_i).b(_db);
                    }
                }
            }

            @Override
            public void e(c.y.a.b_2 _db) {
            }

            @Override
            public void f(c.y.a.b_2 _db) {
                c.w.p.b_2.a(_db);
            }

            @Override
            public i.b_2 g(c.y.a.b_2 _db) {
                // A capacity of 5 for five columns rounds up to a table of 8 with a 0.75 threshold
                // of 6, so filling it never resizes.
                final HashMap<String, c.w.p.c_2.a> _columnsCard = new HashMap<String, c.w.p.c_2.a>(5);
                // true appears exactly for the columns declared NOT NULL, and 1 only for the
                // primary-key column Id.
                _columnsCard.put("Id", new c.w.p.c_2.a("Id", "INTEGER", true, 1, null, 1));
                _columnsCard.put("Name", new c.w.p.c_2.a("Name", "TEXT", false, 0, null, 1));
                _columnsCard.put("FrontSideImagePath", new c.w.p.c_2.a("FrontSideImagePath", "TEXT", false, 0, null, 1));
                _columnsCard.put("BackSideImagePath", new c.w.p.c_2.a("BackSideImagePath", "TEXT", false, 0, null, 1));
                _columnsCard.put("CardCategoryId", new c.w.p.c_2.a("CardCategoryId", "INTEGER", true, 0, null, 1));
                final HashSet<c.w.p.c_2.b_2> _foreignKeysCard = new HashSet<c.w.p.c_2.b_2>(0);
                final HashSet<c.w.p.c_2.d_2> _indicesCard = new HashSet<c.w.p.c_2.d_2>(0);
                final c.w.p.c_2 _infoCard = new c.w.p.c_2("Card", _columnsCard, _foreignKeysCard, _indicesCard);
                // Tables are checked in the order Card, CardCategory, CardImage, and the first
                // mismatch returns at once. A later table that is also wrong goes unreported.
                final c.w.p.c_2 _existingCard = c.w.p.c_2.a(_db, "Card");
                if (! _infoCard.equals(_existingCard)) {
                    // The message carries both the expected and the found layout, so the mismatch
                    // can be diagnosed from the text alone.
                    return new i.b_2(false, "Card(com.jalvator.idcardswallet.Models.Card).\n"
                            + " Expected:\n" + _infoCard + "\n"
                            + " Found:\n" + _existingCard);
                }
                final HashMap<String, c.w.p.c_2.a> _columnsCardCategory = new HashMap<String, c.w.p.c_2.a>(3);
                _columnsCardCategory.put("Id", new c.w.p.c_2.a("Id", "INTEGER", true, 1, null, 1));
                _columnsCardCategory.put("Name", new c.w.p.c_2.a("Name", "TEXT", false, 0, null, 1));
                _columnsCardCategory.put("image_id", new c.w.p.c_2.a("image_id", "INTEGER", true, 0, null, 1));
                final HashSet<c.w.p.c_2.b_2> _foreignKeysCardCategory = new HashSet<c.w.p.c_2.b_2>(0);
                final HashSet<c.w.p.c_2.d_2> _indicesCardCategory = new HashSet<c.w.p.c_2.d_2>(0);
                final c.w.p.c_2 _infoCardCategory = new c.w.p.c_2("CardCategory", _columnsCardCategory, _foreignKeysCardCategory, _indicesCardCategory);
                final c.w.p.c_2 _existingCardCategory = c.w.p.c_2.a(_db, "CardCategory");
                if (! _infoCardCategory.equals(_existingCardCategory)) {
                    return new i.b_2(false, "CardCategory(com.jalvator.idcardswallet.Models.CardCategory).\n"
                            + " Expected:\n" + _infoCardCategory + "\n"
                            + " Found:\n" + _existingCardCategory);
                }
                final HashMap<String, c.w.p.c_2.a> _columnsCardImage = new HashMap<String, c.w.p.c_2.a>(3);
                _columnsCardImage.put("id", new c.w.p.c_2.a("id", "INTEGER", true, 1, null, 1));
                _columnsCardImage.put("imagePath", new c.w.p.c_2.a("imagePath", "TEXT", false, 0, null, 1));
                _columnsCardImage.put("userType", new c.w.p.c_2.a("userType", "INTEGER", true, 0, null, 1));
                final HashSet<c.w.p.c_2.b_2> _foreignKeysCardImage = new HashSet<c.w.p.c_2.b_2>(0);
                final HashSet<c.w.p.c_2.d_2> _indicesCardImage = new HashSet<c.w.p.c_2.d_2>(0);
                final c.w.p.c_2 _infoCardImage = new c.w.p.c_2("CardImage", _columnsCardImage, _foreignKeysCardImage, _indicesCardImage);
                final c.w.p.c_2 _existingCardImage = c.w.p.c_2.a(_db, "CardImage");
                if (! _infoCardImage.equals(_existingCardImage)) {
                    return new i.b_2(false, "CardImage(com.jalvator.idcardswallet.Models.CardImage).\n"
                            + " Expected:\n" + _infoCardImage + "\n"
                            + " Found:\n" + _existingCardImage);
                }
                return new i.b_2(true, null);
            }
        }, "057f8128b90b7f84fe8e771e6e00719a", "4e666c3afe8616db77e14283a6bba902");
        // Only the context is checked here. A null name is passed on unchanged.
        final Context context = config.b;
        final String name = config.c;
        if (context == null) {
            throw new IllegalArgumentException("Must set a non-null context to create the configuration.");
        }
        // The configured helper factory must be the framework one
        final c.y.a.f.d_2 openHelperFactory = (c.y.a.f.d_2) config.a;
        final c.y.a.c_2 _helper = new c.y.a.f.c_2(context, name, openHelper);
        return _helper;
    }

    @Override
    public g e() {
        final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
        HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
        // Every table created in a() is named here.
        return new g(
                this, _shadowTablesMap, _viewTables, "Card","CardCategory","CardImage");
    }

    @Override
    public CardCategoryDao cardCategoryDao() {
        if (_cardCategoryDao != null) {
            return _cardCategoryDao;
        } else {
            // The second null check inside the lock stops two threads that both saw null from
            // building two DAOs.
            synchronized(this) {
                if(_cardCategoryDao == null) {
                    _cardCategoryDao = new CardCategoryDaoImpl(this);
                }
                return _cardCategoryDao;
            }
        }
    }

    @Override
    public CardImageDao cardImageDao() {
        if (_cardImageDao != null) {
            return _cardImageDao;
        } else {
            synchronized(this) {
                if(_cardImageDao == null) {
                    _cardImageDao = new CardImageDaoImpl(this);
                }
                return _cardImageDao;
            }
        }
    }

    @Override
    public CardDao cardDao() {
        if (_cardDao != null) {
            return _cardDao;
        } else {
            synchronized(this) {
                if(_cardDao == null) {
                    _cardDao = new CardDaoImpl(this);
                }
                return _cardDao;
            }
        }
    }
}
