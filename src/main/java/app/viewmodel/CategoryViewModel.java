/*
 * Exposes card categories as LiveData lists of SavedAnswer rows, queried again whenever the
 * CardCategory table changes. Both DAO fields come from the same shared database. The by-id lookup
 * and the delete task cast the second field to CardCategoryDaoImpl to reach its database and
 * prepared delete statement. The delete task runs that statement on an AsyncTask thread inside a
 * transaction.
 */
package app.viewmodel;

import android.app.Application;
import android.os.AsyncTask;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;

import androidx.room.RoomSQLiteQuery;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.jalvator.idcardswallet.Database.AppDatabase;

import app.card.dao.CardCategoryDao;
import app.card.dao.CardCategoryDaoImpl;
import app.card.dao.CardCategoryListQuery;
import app.card.dao.CardCategoryListQueryB;
import app.auth.model.SavedAnswer;
import app.database.DatabaseProvider;

import java.util.List;

public class CategoryViewModel extends AndroidViewModel {

    public CardCategoryDao categoryDao;
    /**
     * Obtained from the same cardCategoryDao() call as categoryDao; getCategoryById and
     * DeleteCategoryTask both read this field.
     */
    public CardCategoryDao deleteCategoryDao;
    public LiveData<List<SavedAnswer>> categories;
    public AppDatabase database;

    public CategoryViewModel(Application application) {
        super(application);
        getClass().getSimpleName();
        database = DatabaseProvider.getDatabase(application);
        categoryDao = database.cardCategoryDao();
        deleteCategoryDao = database.cardCategoryDao();
        CardCategoryDaoImpl categoryDaoImpl = (CardCategoryDaoImpl) categoryDao;
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("Select * from CardCategory", 0);
        categories = categoryDaoImpl.__db.getInvalidationTracker().createLiveData(new String[]{"CardCategory"}, false,
                new CardCategoryListQuery(categoryDaoImpl, query));
    }

    public LiveData<List<SavedAnswer>> getCategoryById(int id) {
        CardCategoryDaoImpl daoImpl = (CardCategoryDaoImpl) deleteCategoryDao;
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("Select * from CardCategory where id=?", 1);
        // Binds the id to the single parameter, which is at index 1.
        query.bindLong(1, id);
        return daoImpl.__db.getInvalidationTracker().createLiveData(new String[]{"CardCategory"}, false,
                new CardCategoryListQueryB(daoImpl, query));
    }

    /**
     * There is nothing to release here: the database belongs to DatabaseProvider and outlives this
     * view model.
     */
    @Override
    public void onCleared() {}

    public class DeleteCategoryTask extends AsyncTask<Integer, Void, Void> {

        public DeleteCategoryTask(CardCategoryDao dao) {}

        @Override
        public Void doInBackground(Integer... integers) {
            int id = integers[0];
            // The task reads the enclosing view model's DAO field, so it must be created through a
            // view model instance.
            CardCategoryDaoImpl daoImpl = (CardCategoryDaoImpl) deleteCategoryDao;
            daoImpl.__db.assertNotSuspendingTransaction();
            SupportSQLiteStatement statement = daoImpl.deleteByIdStatement.acquire();
            // The category id to delete is bound into the statement's only parameter.
            statement.bindLong(1, id);
            // Run the delete statement inside a transaction
            daoImpl.__db.beginTransaction();
            try {
                statement.executeUpdateDelete();
                daoImpl.__db.setTransactionSuccessful();
            } finally {
                daoImpl.__db.endTransaction();
                // Hand the shared statement back for reuse
                daoImpl.deleteByIdStatement.release(statement);
            }
            return null;
        }
    }
}
