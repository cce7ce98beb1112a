package app.viewmodel;

import android.app.Application;

import androidx.lifecycle.LiveData;

import c.w.j;

import com.jalvator.idcardswallet.Database.AppDatabase;

import app.card.dao.CardImageDao;
import app.card.dao.CardImageDaoImpl;
import app.card.dao.CardImageListQuery;
import app.auth.model.PreferenceEntry;
import app.database.DatabaseProvider;

import java.util.List;

/**
 * Exposes every CardImage row as LiveData of PreferenceEntry. This model offers no write methods.
 */
public class ImageViewModel extends c.q.a {

    public CardImageDao imageDao;
    public LiveData<List<PreferenceEntry>> images;
    public AppDatabase database;

    public ImageViewModel(Application application) {
        super(application);
        this.getClass().getSimpleName();
        database = DatabaseProvider.getDatabase(application);
        imageDao = database.cardCategoryDao();
        // The cast requires cardCategoryDao() to return a CardImageDaoImpl. Otherwise construction
        // fails with ClassCastException.
        CardImageDaoImpl imageDaoImpl = (CardImageDaoImpl) imageDao;
        j query = j.e("SELECT * from CardImage", 0);
        images = imageDaoImpl.database.e.b(new String[]{"CardImage"}, false,
                new CardImageListQuery(imageDaoImpl, query));
    }

    @Override
    public void a() {}
}
