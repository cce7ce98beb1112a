/*
 * Exposes every CardImage row, as PreferenceEntry objects, from the shared database as LiveData.
 * The list is queried again whenever the CardImage table changes, which includes the seeded image
 * rows.
 */
package app.viewmodel;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;

import androidx.room.RoomSQLiteQuery;

import com.jalvator.idcardswallet.Database.AppDatabase;

import app.card.dao.CardImageDao;
import app.card.dao.CardImageDaoImpl;
import app.card.dao.CardImageListQuery;
import app.auth.model.PreferenceEntry;
import app.database.DatabaseProvider;

import java.util.List;

public class ImageViewModel extends AndroidViewModel {

    public CardImageDao imageDao;
    public LiveData<List<PreferenceEntry>> images;
    public AppDatabase database;

    public ImageViewModel(Application application) {
        super(application);
        this.getClass().getSimpleName();
        database = DatabaseProvider.getDatabase(application);
        imageDao = database.cardImageDao();
        // The cast requires cardImageDao() to return a CardImageDaoImpl. Otherwise construction
        // fails with ClassCastException.
        CardImageDaoImpl imageDaoImpl = (CardImageDaoImpl) imageDao;
        // This query has no arguments, so every row of the table is returned.
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * from CardImage", 0);
        images = imageDaoImpl.__db.getInvalidationTracker().createLiveData(new String[]{"CardImage"}, false,
                new CardImageListQuery(imageDaoImpl, query));
    }

    /**
     * There is nothing to release here; the database is shared and kept by DatabaseProvider.
     */
    @Override
    public void onCleared() {}
}
