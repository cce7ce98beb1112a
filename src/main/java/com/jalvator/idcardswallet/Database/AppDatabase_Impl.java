/*
 * Implements the abstract database on top of Room's open-helper machinery. createOpenHelper()
 * wraps a delegate in a RoomOpenHelper, and the platform factory builds the SQLite helper from it.
 * The delegate creates, drops and checks the Card, CardCategory and CardImage tables, and it
 * passes create and open events to any registered callbacks. On open, the delegate stores the
 * connection in mDatabase and starts change tracking for the three tables named in
 * createInvalidationTracker(). Each data access object is built lazily, once per database, by a
 * getter that shares the instance's lock.
 */
package com.jalvator.idcardswallet.Database;

import android.content.Context;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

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
 * The CREATE TABLE statements in createAllTables() and the expected columns in onValidateSchema() describe the same three
 * tables. A change to one must be made in the other too, or the check in onValidateSchema() reports a mismatch.
 */
public final class AppDatabase_Impl extends AppDatabase {
    /**
     * Each of the three DAO fields is written only by its getter, under the lock on this. The
     * field is volatile so that another thread's unlocked null check sees the finished instance.
     */
    public volatile CardCategoryDao _cardCategoryDao;

    public volatile CardDao _cardDao;

    public volatile CardImageDao _cardImageDao;

    @Override
    public SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration config) {
        // 6 is the schema version passed to the delegate. The first string after the delegate must
        // match the identity_hash that createAllTables() writes, or the stored schema is treated
        // as different.
        final SupportSQLiteOpenHelper.Callback openHelper = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(6) {
            @Override
            public void createAllTables(SupportSQLiteDatabase _db) {
                // CardCategoryId is NOT NULL, but no foreign key is declared, so the schema does
                // not require a matching CardCategory row.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `Card` (`Id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `Name` TEXT, `FrontSideImagePath` TEXT, `BackSideImagePath` TEXT, `CardCategoryId` INTEGER NOT NULL)");
                _db.execSQL("CREATE TABLE IF NOT EXISTS `CardCategory` (`Id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `Name` TEXT, `image_id` INTEGER NOT NULL)");
                _db.execSQL("CREATE TABLE IF NOT EXISTS `CardImage` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `imagePath` TEXT, `userType` INTEGER NOT NULL)");
                // room_master_table holds one row with the fixed id 42, whose identity_hash
                // records which schema built this file.
                _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                // INSERT OR REPLACE keeps the table at a single row even if this runs again on an
                // existing file.
                _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '057f8128b90b7f84fe8e771e6e00719a')");
            }

            @Override
            public void dropAllTables(SupportSQLiteDatabase _db) {
                // Only the three entity tables are dropped; room_master_table stays in place.
                _db.execSQL("DROP TABLE IF EXISTS `Card`");
                _db.execSQL("DROP TABLE IF EXISTS `CardCategory`");
                _db.execSQL("DROP TABLE IF EXISTS `CardImage`");
                if (AppDatabase_Impl.this.mCallbacks != null) {
                    int _size = AppDatabase_Impl.this.mCallbacks.size();
                    for (int _i = 0; _i < _size; _i++) {
                        AppDatabase_Impl.this.mCallbacks.get(_i).getClass();
                    }
                }
            }

            @Override
            public void onCreate(SupportSQLiteDatabase _db) {
                // A null mCallbacks means no callbacks were registered; otherwise each one
                // receives the new database in list order.
                if (AppDatabase_Impl.this.mCallbacks != null) {
                    int _size = AppDatabase_Impl.this.mCallbacks.size();
                    for (int _i = 0; _i < _size; _i++) {
                        AppDatabase_Impl.this.mCallbacks.get(_i).onCreate(_db);
                    }
                }
            }

            @Override
            public void onOpen(SupportSQLiteDatabase _db) {
                // mDatabase is assigned before internalInitInvalidationTracker(_db) and the mCallbacks entries run, so any of them that reads
                // mDatabase already gets this database.
                AppDatabase_Impl.this.mDatabase = _db;
                AppDatabase_Impl.this.internalInitInvalidationTracker(_db);
                if (AppDatabase_Impl.this.mCallbacks != null) {
                    int _size = AppDatabase_Impl.this.mCallbacks.size();
                    for (int _i = 0; _i < _size; _i++) {
                        AppDatabase_Impl.this.mCallbacks.get(_i).onOpen(_db);
                    }
                }
            }

            @Override
            public void onPostMigrate(SupportSQLiteDatabase _db) {
            }

            @Override
            public void onPreMigrate(SupportSQLiteDatabase _db) {
                // Full-text-search sync triggers are removed before any migration changes tables.
                DBUtil.dropFtsSyncTriggers(_db);
            }

            @Override
            public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
                // The expected shape of each table is built and compared with TableInfo.read() on
                // the live file. The first mismatch returns a failure that names the model class
                // and shows both shapes, and later tables are not checked. In the Column
                // arguments, ("Id", "INTEGER", true, 1, ...) means NOT NULL and first primary-key
                // column, while ("Name", "TEXT", false, 0, ...) means nullable and not part of the
                // key.
                final HashMap<String, TableInfo.Column> _columnsCard = new HashMap<String, TableInfo.Column>(5);
                _columnsCard.put("Id", new TableInfo.Column("Id", "INTEGER", true, 1, null, 1));
                _columnsCard.put("Name", new TableInfo.Column("Name", "TEXT", false, 0, null, 1));
                _columnsCard.put("FrontSideImagePath", new TableInfo.Column("FrontSideImagePath", "TEXT", false, 0, null, 1));
                _columnsCard.put("BackSideImagePath", new TableInfo.Column("BackSideImagePath", "TEXT", false, 0, null, 1));
                _columnsCard.put("CardCategoryId", new TableInfo.Column("CardCategoryId", "INTEGER", true, 0, null, 1));
                // The expected foreign keys are an empty set, so a live Card table that declares
                // one fails the comparison.
                final HashSet<TableInfo.ForeignKey> _foreignKeysCard = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesCard = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoCard = new TableInfo("Card", _columnsCard, _foreignKeysCard, _indicesCard);
                final TableInfo _existingCard = TableInfo.read(_db, "Card");
                if (! _infoCard.equals(_existingCard)) {
                    return new RoomOpenHelper.ValidationResult(false, "Card(com.jalvator.idcardswallet.Models.Card).\n"
                            + " Expected:\n" + _infoCard + "\n"
                            + " Found:\n" + _existingCard);
                }
                // This check is reached only when Card matched. image_id must be NOT NULL here,
                // just as in the CREATE statement.
                final HashMap<String, TableInfo.Column> _columnsCardCategory = new HashMap<String, TableInfo.Column>(3);
                _columnsCardCategory.put("Id", new TableInfo.Column("Id", "INTEGER", true, 1, null, 1));
                _columnsCardCategory.put("Name", new TableInfo.Column("Name", "TEXT", false, 0, null, 1));
                _columnsCardCategory.put("image_id", new TableInfo.Column("image_id", "INTEGER", true, 0, null, 1));
                final HashSet<TableInfo.ForeignKey> _foreignKeysCardCategory = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesCardCategory = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoCardCategory = new TableInfo("CardCategory", _columnsCardCategory, _foreignKeysCardCategory, _indicesCardCategory);
                final TableInfo _existingCardCategory = TableInfo.read(_db, "CardCategory");
                if (! _infoCardCategory.equals(_existingCardCategory)) {
                    return new RoomOpenHelper.ValidationResult(false, "CardCategory(com.jalvator.idcardswallet.Models.CardCategory).\n"
                            + " Expected:\n" + _infoCardCategory + "\n"
                            + " Found:\n" + _existingCardCategory);
                }
                // CardImage uses lowercase id, unlike the other two tables. The name here must
                // match createAllTables() exactly.
                final HashMap<String, TableInfo.Column> _columnsCardImage = new HashMap<String, TableInfo.Column>(3);
                _columnsCardImage.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
                _columnsCardImage.put("imagePath", new TableInfo.Column("imagePath", "TEXT", false, 0, null, 1));
                _columnsCardImage.put("userType", new TableInfo.Column("userType", "INTEGER", true, 0, null, 1));
                final HashSet<TableInfo.ForeignKey> _foreignKeysCardImage = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesCardImage = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoCardImage = new TableInfo("CardImage", _columnsCardImage, _foreignKeysCardImage, _indicesCardImage);
                final TableInfo _existingCardImage = TableInfo.read(_db, "CardImage");
                if (! _infoCardImage.equals(_existingCardImage)) {
                    return new RoomOpenHelper.ValidationResult(false, "CardImage(com.jalvator.idcardswallet.Models.CardImage).\n"
                            + " Expected:\n" + _infoCardImage + "\n"
                            + " Found:\n" + _existingCardImage);
                }
                // All three tables matched, so there is no message to report.
                return new RoomOpenHelper.ValidationResult(true, null);
            }
        }, "057f8128b90b7f84fe8e771e6e00719a", "4e666c3afe8616db77e14283a6bba902");
        final Context context = config.context;
        final String name = config.name;
        // A null context cannot build the SQLite configuration, so this fails early with a clear
        // message. A null name is passed through, which gives an in-memory database.
        if (context == null) {
            throw new IllegalArgumentException("Must set a non-null context to create the configuration.");
        }
        // The helper is built by the configured factory
        final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(context).name(name).callback(openHelper).build();
        // The factory in the configuration chooses the concrete helper. The RoomOpenHelper
        // callback built above is what receives its create, open and migrate events.
        final SupportSQLiteOpenHelper _helper = config.sqliteOpenHelperFactory.create(_sqliteConfig);
        return _helper;
    }

    @Override
    public InvalidationTracker createInvalidationTracker() {
        // No table is full-text-search backed and no views exist, so both maps are empty.
        final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
        HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
        // Every table created in createAllTables() is named here.
        return new InvalidationTracker(
                this, _shadowTablesMap, _viewTables, "Card","CardCategory","CardImage");
    }

    @Override
    public void clearAllTables() {
        // This is rejected on the main thread unless the configuration allows main-thread queries,
        // because the deletes and VACUUM block.
        super.assertNotMainThread();
        final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
        try {
            // The three deletes share one transaction, so if any statement throws, none of the
            // tables is left half-cleared.
            super.beginTransaction();
            _db.execSQL("DELETE FROM `Card`");
            _db.execSQL("DELETE FROM `CardCategory`");
            _db.execSQL("DELETE FROM `CardImage`");
            super.setTransactionSuccessful();
        } finally {
            // endTransaction() in finally commits only if setTransactionSuccessful() was reached,
            // and otherwise rolls back. The full WAL checkpoint then writes the deletions into the
            // main file before VACUUM shrinks it.
            super.endTransaction();
            _db.query("PRAGMA wal_checkpoint(FULL)").close();
            // SQLite refuses VACUUM inside a transaction, so it is skipped while a caller's outer
            // transaction is still open.
            if (!_db.inTransaction()) {
                _db.execSQL("VACUUM");
            }
        }
    }

    @Override
    public CardCategoryDao cardCategoryDao() {
        // Double-checked creation works in two steps. The unlocked read serves the common case,
        // and the locked re-check covers a race: if threads A and B both see null, A builds the
        // instance, and B then finds it set inside the lock and returns the same object.
        if (_cardCategoryDao != null) {
            return _cardCategoryDao;
        } else {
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
        // Same lazy, lock-guarded creation as cardCategoryDao(), so each database instance hands
        // out one CardImageDaoImpl.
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
        // Same pattern once more. Sharing the lock on this means the three getters also serialize
        // with each other during first creation.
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
