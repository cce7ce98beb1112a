/*
 * Turns each row of a bound query on the owner's Card database into an AccountRecord and returns
 * them in cursor order. It reads the same five columns as CardListQuery and CardListQueryB, and
 * all three must be present in the query's result. The query object is kept for repeated calls and
 * released in finalize.
 */
package app.card.dao;

import android.database.Cursor;

import app.auth.model.AccountRecord;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.RoomSQLiteQuery;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

public class CardListQueryC implements Callable<List<AccountRecord>> {
    public final RoomSQLiteQuery query;
    public final CardDaoImpl owner;

    /**
     * The query must already have its arguments bound. The owner is consulted only for its
     * database.
     */
    public CardListQueryC(CardDaoImpl owner, RoomSQLiteQuery query) {
        this.owner = owner;
        this.query = query;
    }

    // Releases the query once this callable is garbage collected.
    @Override
    public void finalize() {
        query.release();
    }

    @Override
    public List<AccountRecord> call() {
        // The cursor is read directly, with no copy made and no cancellation signal.
        final Cursor _cursor = DBUtil.query(this.owner.__db, this.query, false, null);
        try {
            // The column positions are found by name once. Any absent column makes the call throw
            // before any rows are mapped.
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "Id");
            final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "Name");
            final int _cursorIndexOfFrontSideImagePath = CursorUtil.getColumnIndexOrThrow(_cursor, "FrontSideImagePath");
            final int _cursorIndexOfBackSideImagePath = CursorUtil.getColumnIndexOrThrow(_cursor, "BackSideImagePath");
            final int _cursorIndexOfCardCategoryId = CursorUtil.getColumnIndexOrThrow(_cursor, "CardCategoryId");
            // The list starts at the row count, so an empty result produces an empty list rather
            // than null.
            final List<AccountRecord> _result = new ArrayList<AccountRecord>(_cursor.getCount());
            // Rows are added in the order the cursor returns them, which follows any ORDER BY in
            // the query.
            while (_cursor.moveToNext()) {
                final AccountRecord _item;
                _item = new AccountRecord();
                final int _tmpId;
                _tmpId = _cursor.getInt(_cursorIndexOfId);
                _item.id = _tmpId;
                final String _tmpName;
                _tmpName = _cursor.getString(_cursorIndexOfName);
                _item.name = _tmpName;
                final String _tmpFrontSideImagePath;
                // Both image path columns may hold NULL, which is stored as null on the record.
                _tmpFrontSideImagePath = _cursor.getString(_cursorIndexOfFrontSideImagePath);
                _item.frontSideImagePath = _tmpFrontSideImagePath;
                final String _tmpBackSideImagePath;
                _tmpBackSideImagePath = _cursor.getString(_cursorIndexOfBackSideImagePath);
                _item.backSideImagePath = _tmpBackSideImagePath;
                final int _tmpCardCategoryId;
                _tmpCardCategoryId = _cursor.getInt(_cursorIndexOfCardCategoryId);
                // The record keeps the raw category id, with no lookup of the category.
                _item.cardCategoryId = _tmpCardCategoryId;


                _result.add(_item);
            }
            return _result;
        } finally {
            // The cursor is always closed in this finally block.
            _cursor.close();
        }
    }
}
