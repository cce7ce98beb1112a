/*
 * Exposes cards from the shared Room database as LiveData and writes them on AsyncTask threads.
 * Queries are built directly and wrapped through the DAO implementation's invalidation tracker, so
 * each observer's list is queried again whenever the named table changes. Inserts, updates and
 * deletes each run inside a database transaction, using the adapters and prepared statement held
 * by the DAO implementation. Every path casts CardDao to CardDaoImpl and fails with
 * ClassCastException if the database returns another type.
 */
package app.viewmodel;

import android.app.Application;
import android.os.AsyncTask;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.RoomSQLiteQuery;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.jalvator.idcardswallet.Database.AppDatabase;

import app.auth.model.AccountRecord;
import app.card.dao.CardDao;
import app.card.dao.CardDaoImpl;
import app.card.dao.CardListQuery;
import app.card.dao.CardListQueryB;
import app.card.dao.CardListQueryC;
import app.database.DatabaseProvider;

import java.util.List;

public class CardViewModel extends AndroidViewModel {

    public LiveData<List<AccountRecord>> cards;
    public CardDao cardDao;
    public AppDatabase database;

    public CardViewModel(Application application) {
        super(application);
        this.getClass().getSimpleName();
        database = DatabaseProvider.getDatabase(application);
        cardDao = database.cardDao();
        CardDaoImpl cardDaoImpl = (CardDaoImpl) cardDao;
        // The query has no arguments. The table name handed to createLiveData, not the SQL,
        // decides which changes refresh observers; false means the query runs outside a
        // transaction.
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("Select * from Card", 0);
        cards = cardDaoImpl.__db.getInvalidationTracker().createLiveData(new String[]{"Card"}, false,
                new CardListQuery(cardDaoImpl, query));
    }

    public LiveData<List<AccountRecord>> getCardsById(int id) {
        CardDaoImpl cardDaoImpl = (CardDaoImpl) cardDao;
        // One argument is declared, and it is bound at index 1 because SQLite parameters start at
        // 1.
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("select * from Card where id=?", 1);
        query.bindLong(1, id);
        return cardDaoImpl.__db.getInvalidationTracker().createLiveData(new String[]{"Card"}, false,
                new CardListQueryC(cardDaoImpl, query));
    }

    public LiveData<List<AccountRecord>> getCardsByCategory(int category) {
        CardDaoImpl cardDaoImpl = (CardDaoImpl) cardDao;
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("Select * from card where CardCategoryId = ?", 1);
        query.bindLong(1, category);
        return cardDaoImpl.__db.getInvalidationTracker().createLiveData(new String[]{"card"}, false,
                new CardListQueryB(cardDaoImpl, query));
    }

    /**
     * Inserts the card on a background task, through insertionAdapter.
     */
    public void insertCard(AccountRecord card) {
        new InsertCardTask(cardDao).execute(card);
    }

    /**
     * Updates the card with the same id on a background task, through updateAdapter.
     */
    public void updateCard(AccountRecord card) {
        new UpdateCardTask(cardDao).execute(card);
    }

    /**
     * Only the first card passed to execute is used; calling it with no cards throws
     * ArrayIndexOutOfBoundsException in the background thread.
     */
    public class UpdateCardTask extends AsyncTask<AccountRecord, Void, Void> {
        public CardDao dao;

        public UpdateCardTask(CardDao cardDao) {
            dao = cardDao;
        }

        @Override
        public Void doInBackground(AccountRecord... cards) {
            AccountRecord[] entries = {cards[0]};
            CardDaoImpl daoImpl = (CardDaoImpl) dao;
            daoImpl.__db.assertNotSuspendingTransaction();
            // If anything throws before setTransactionSuccessful, the endTransaction call in the
            // finally block rolls the write back.
            daoImpl.__db.beginTransaction();
            try {
                EntityDeletionOrUpdateAdapter<AccountRecord> adapter = daoImpl.updateAdapter;
                // Bind and run the statement once per entry, then hand it back
                adapter.handleMultiple(entries);
                daoImpl.__db.setTransactionSuccessful();
            } finally {
                daoImpl.__db.endTransaction();
            }
            return null;
        }
    }

    public class InsertCardTask extends AsyncTask<AccountRecord, Void, Void> {
        public CardDao dao;

        public InsertCardTask(CardDao cardDao) {
            dao = cardDao;
        }

        @Override
        public Void doInBackground(AccountRecord... cards) {
            AccountRecord[] entries = {cards[0]};
            CardDaoImpl daoImpl = (CardDaoImpl) dao;
            daoImpl.__db.assertNotSuspendingTransaction();
            daoImpl.__db.beginTransaction();
            try {
                // The insert runs inside the same begin, success and end sequence as the update,
                // so a failing insert leaves no partial change.
                daoImpl.insertionAdapter.insert(entries);
                daoImpl.__db.setTransactionSuccessful();
            } finally {
                daoImpl.__db.endTransaction();
            }
            return null;
        }
    }

    /**
     * Deletes the single Card row whose id is the first Integer passed to execute.
     */
    public class DeleteCardByIdTask extends AsyncTask<Integer, Void, Void> {
        public CardDao dao;

        public DeleteCardByIdTask(CardDao cardDao) {
            dao = cardDao;
        }

        @Override
        public Void doInBackground(Integer... cards) {
            int id = cards[0];
            CardDaoImpl daoImpl = (CardDaoImpl) dao;
            daoImpl.__db.assertNotSuspendingTransaction();
            // The shared statement is taken before the transaction starts and released in finally,
            // so it is handed back even if the delete throws.
            SupportSQLiteStatement statement = daoImpl.deleteByIdStatement.acquire();
            statement.bindLong(1, id);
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
