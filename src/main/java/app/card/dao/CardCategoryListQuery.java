/*
 * Runs a bound query against the CardCategory table's database and turns every result row into a
 * new SavedAnswer. It reads the Id, Name and image_id columns, so the query must select all three.
 */
package app.card.dao;

import android.database.Cursor;

import app.auth.model.SavedAnswer;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.RoomSQLiteQuery;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

public class CardCategoryListQuery implements Callable<List<SavedAnswer>> {
    public final RoomSQLiteQuery query;


    public final CardCategoryDaoImpl owner;

    /**
     * The owner supplies the database handle, and the query arrives already bound with its
     * arguments.
     */
    public CardCategoryListQuery(CardCategoryDaoImpl owner, RoomSQLiteQuery query) {
        this.owner = owner;
        this.query = query;
    }

    // Releases the query once this callable is garbage collected.
    @Override
    public void finalize() {
        query.release();
    }

    @Override
    public List<SavedAnswer> call() {
        // Passing false reads the cursor directly without copying it first, and null means no
        // cancellation signal.
        final Cursor _cursor = DBUtil.query(this.owner.__db, this.query, false, null);
        try {
            // The column positions are resolved once by name. A query that lacks any of these
            // columns throws before any row is read.
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "Id");
            final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "Name");
            final int _cursorIndexOfImageId = CursorUtil.getColumnIndexOrThrow(_cursor, "image_id");
            // The list is sized to the row count, and an empty result returns an empty list, not
            // null.
            final List<SavedAnswer> _result = new ArrayList<SavedAnswer>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final SavedAnswer _item;
                _item = new SavedAnswer();
                final  int _tmpId;
                _tmpId = _cursor.getInt(_cursorIndexOfId);
                _item.id = _tmpId;
                final String _tmpName;
                // A NULL Name stays null on the item.
                _tmpName = _cursor.getString(_cursorIndexOfName);
                _item.name = _tmpName;
                final int _tmpImageId;
                _tmpImageId = _cursor.getInt(_cursorIndexOfImageId);
                _item.imageId = _tmpImageId;



                _result.add(_item);
            }
            return _result;
        } finally {
            // The cursor is closed even when mapping throws, but the query itself is released only
            // in finalize.
            _cursor.close();
        }
    }

}
