/*
 * Runs a bound query on the CardImage database and rebuilds a PreferenceEntry from each row. The
 * object is created from imagePath and userType first, and the id is assigned after that. The
 * query must return the id, imagePath and userType columns.
 */
package app.card.dao;

import android.database.Cursor;

import app.auth.model.PreferenceEntry;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.RoomSQLiteQuery;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

public class CardImageListQuery implements Callable<List<PreferenceEntry>> {
    public final RoomSQLiteQuery query;


    public final CardImageDaoImpl owner;

    /**
     * The owner provides the database handle, and the query must already be bound.
     */
    public CardImageListQuery(CardImageDaoImpl owner, RoomSQLiteQuery query) {
        this.owner = owner;
        this.query = query;
    }

    // Releases the query once this callable is garbage collected.
    @Override
    public void finalize() {
        query.release();
    }

    @Override
    public List<PreferenceEntry> call() {
        // The cursor is used in place without copying, and no cancellation signal is passed.
        final Cursor _cursor = DBUtil.query(this.owner.__db, this.query, false, null);
        try {
            // Each column index is looked up once by name. If a column is missing, the call throws
            // before any row is read.
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfKey = CursorUtil.getColumnIndexOrThrow(_cursor, "imagePath");
            final int _cursorIndexOfEnabled = CursorUtil.getColumnIndexOrThrow(_cursor, "userType");
            // The list is presized to the row count, and a query with no rows returns an empty
            // list.
            final List<PreferenceEntry> _result = new ArrayList<PreferenceEntry>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final PreferenceEntry _item;
                final String _tmpKey;
                _tmpKey = _cursor.getString(_cursorIndexOfKey);
                final boolean _tmpValue;
                final int _tmp;
                _tmp = _cursor.getInt(_cursorIndexOfEnabled);
                // Any nonzero value reads as true, so a stored 1 gives true and a stored 0 gives
                // false.
                _tmpValue = _tmp != 0;
                // The constructor takes only imagePath and the flag, so the id must be set on the
                // object afterwards.
                _item = new PreferenceEntry(_tmpKey,_tmpValue);
                final  int _tmpId;
                _tmpId = _cursor.getInt(_cursorIndexOfId);
                _item.id = _tmpId;

                _result.add(_item);
            }
            return _result;
        } finally {
            // The cursor is closed even if reading a row throws.
            _cursor.close();
        }
    }

}
