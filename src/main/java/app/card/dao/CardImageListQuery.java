package app.card.dao;

import android.database.Cursor;

import app.auth.model.PreferenceEntry;
import c.u.m;
import c.w.j;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Reads every row of the given query into a new list of PreferenceEntry objects.
 */
public class CardImageListQuery implements Callable<List<PreferenceEntry>> {
    public final j query;


    public final CardImageDaoImpl owner;

    public CardImageListQuery(CardImageDaoImpl owner, j query) {
        this.owner = owner;
        this.query = query;
    }

    // Releases the query once this callable is garbage collected.
    @Override
    public void finalize() {
        query.l();
    }

    @Override
    public List<PreferenceEntry> call() {
        final Cursor _cursor = c.w.p.b_2.c(this.owner.__db, this.query, false, null);
        try {
            // Column positions are resolved by name once, before the row loop.
            final int _cursorIndexOfId = m.j(_cursor, "id");
            final int _cursorIndexOfKey = m.j(_cursor, "imagePath");
            final int _cursorIndexOfEnabled = m.j(_cursor, "userType");
            final List<PreferenceEntry> _result = new ArrayList<PreferenceEntry>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final PreferenceEntry _item;
                final String _tmpKey;
                _tmpKey = _cursor.getString(_cursorIndexOfKey);
                final boolean _tmpValue;
                final int _tmp;
                _tmp = _cursor.getInt(_cursorIndexOfEnabled);
                // Any nonzero stored value reads as true, matching the 1 or 0 written on insert.
                _tmpValue = _tmp != 0;
                // imagePath and userType go through the constructor. The id is assigned
                // afterwards.
                _item = new PreferenceEntry(_tmpKey,_tmpValue);
                final  int _tmpId;
                _tmpId = _cursor.getInt(_cursorIndexOfId);
                _item.id = _tmpId;

                _result.add(_item);
            }
            return _result;
        } finally {
            // Closed in finally so the cursor is released even if a row fails to read.
            _cursor.close();
        }
    }

}
