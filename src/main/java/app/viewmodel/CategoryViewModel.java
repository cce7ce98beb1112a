package app.viewmodel;

import android.app.Application;
import android.os.AsyncTask;

import androidx.lifecycle.LiveData;

import c.w.j;
import c.w.m;
import c.y.a.f.f_2;

import com.jalvator.idcardswallet.Database.AppDatabase;

import app.card.dao.CardCategoryDao;
import app.card.dao.CardCategoryDaoImpl;
import app.card.dao.CardCategoryListQuery;
import app.card.dao.CardCategoryListQueryB;
import app.auth.model.SavedAnswer;
import app.database.DatabaseProvider;

import java.util.List;

/**
 * Exposes CardCategory rows as LiveData of SavedAnswer and deletes categories by id.
 */
public class CategoryViewModel extends c.q.a {

    public CardCategoryDao categoryDao;
    public CardCategoryDao deleteCategoryDao;
    public LiveData<List<SavedAnswer>> categories;
    public AppDatabase database;

    public CategoryViewModel(Application application) {
        super(application);
        getClass().getSimpleName();
        database = DatabaseProvider.getDatabase(application);
        categoryDao = database.cardDao();
        deleteCategoryDao = database.cardDao();
        // The DAO is cast to its implementation so the query can be built here. Any other
        // CardCategoryDao implementation throws ClassCastException.
        CardCategoryDaoImpl categoryDaoImpl = (CardCategoryDaoImpl) categoryDao;
        j query = j.e("Select * from CardCategory", 0);
        categories = categoryDaoImpl.database.e.b(new String[]{"CardCategory"}, false,
                new CardCategoryListQuery(categoryDaoImpl, query));
    }

    public LiveData<List<SavedAnswer>> getCategoryById(int id) {
        CardCategoryDaoImpl daoImpl = (CardCategoryDaoImpl) deleteCategoryDao;
        j query = j.e("Select * from CardCategory where id=?", 1);
        query.i(1, id);
        return daoImpl.database.e.b(new String[]{"CardCategory"}, false,
                new CardCategoryListQueryB(daoImpl, query));
    }

    @Override
    public void a() {}

    /**
     * This is an inner class, so it needs a CategoryViewModel instance. The constructor argument
     * is unused; the outer deleteCategoryDao is used instead.
     */
    public class DeleteCategoryTask extends AsyncTask<Integer, Void, Void> {

        public DeleteCategoryTask(CardCategoryDao dao) {}

        @Override
        public Void doInBackground(Integer... integers) {
            // Only the first id is deleted. Executing with no arguments throws
            // ArrayIndexOutOfBoundsException.
            int id = integers[0];
            CardCategoryDaoImpl daoImpl = (CardCategoryDaoImpl) deleteCategoryDao;
            daoImpl.database.b();
            f_2 statement = daoImpl.deleteByIdStatement.a();
            // The id is bound to placeholder 1 before the transaction starts. The statement is
            // still handed back in finally if the delete throws.
            statement.b.bindLong(1, id);
            // Run the delete statement inside a transaction
            daoImpl.database.c();
            try {
                statement.a();
                daoImpl.database.l();
            } finally {
                daoImpl.database.g();
                // Hand the shared statement back for reuse
                m sharedStatement = daoImpl.deleteByIdStatement;
                if (statement == sharedStatement.c_4) {
                    sharedStatement.a.set(false);
                }
            }
            return null;
        }
    }
}
