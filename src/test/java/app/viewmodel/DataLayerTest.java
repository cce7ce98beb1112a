/*
 * Exercises the Room layer through the view models, as the screens do. Each test observes a
 * LiveData with await, which idles the main looper and polls every 20 ms for up to 10 s until a
 * predicate holds. Writes go through DAO inserts, view-model methods or inner AsyncTask-style
 * delete tasks. The LiveData values are then awaited until they reflect each change. The database
 * seeds its categories and images on another thread, and the @After hook waits for that seed.
 */
package app.viewmodel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.database.Cursor;
import android.os.Looper;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;

import app.auth.model.AccountRecord;
import app.auth.model.PreferenceEntry;
import app.auth.model.SavedAnswer;
import app.database.DatabaseProvider;
import com.jalvator.idcardswallet.AppTest;

import java.util.List;
import java.util.function.Predicate;

import org.junit.After;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** The Room layer as the screens use it: view models, their LiveData and their tasks. */
public class DataLayerTest extends AppTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Polls for up to 10 s until CardImage holds the 8 seeded rows. On timeout it returns without
     * failing.
     */
    @After
    public void waitForSeeds() throws Exception {
        // the seed runs on its own thread; let it finish before the next test swaps the database
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            // Queries the static database field directly with raw SQL, bypassing the view models.
            Cursor c = DatabaseProvider.database.query("SELECT count(*) FROM CardImage", null);
            c.moveToFirst();
            int n = c.getInt(0);
            c.close();
            if (n == 8) return;
            Thread.sleep(20);
        }
    }

    /** Observes the LiveData as a screen does and waits until its value passes the check. */
    private static <T> T await(LiveData<T> data, Predicate<T> check) throws Exception {
        // A one-element array so the observer lambda can store the latest value.
        final Object[] last = new Object[1];
        Observer<T> observer = v -> last[0] = v;
        // observeForever needs no lifecycle owner, so the LiveData is active and delivers at once.
        data.observeForever(observer);
        long end = System.currentTimeMillis() + 10000;
        try {
            while (System.currentTimeMillis() < end) {
                // Runs main-looper work, where LiveData posts its values, before each check.
                shadowOf(Looper.getMainLooper()).idle();
                @SuppressWarnings("unchecked") T v = (T) last[0];
                // Nulls, meaning nothing delivered yet, and values failing the check are skipped
                // until the deadline.
                if (v != null && check.test(v)) return v;
                Thread.sleep(20);
            }
        } finally {
            // Removed in finally on both success and timeout, so a later await on the same
            // LiveData adds a fresh observer.
            data.removeObserver(observer);
        }
        throw new AssertionError("LiveData never matched, last value: " + last[0]);
    }

    @Test
    public void seedsThenCategoriesFollowInsertAndDelete() throws Exception {
        CategoryViewModel categories = new CategoryViewModel(app);
        ImageViewModel images = new ImageViewModel(app);

        // The seed gives 9 categories and 8 images, in a fixed order: the first category uses
        // image 1, and the images run "1.png" to "8.png" with userType false.
        List<SavedAnswer> seeded = await(categories.categories, l -> l.size() == 9);
        assertEquals("Business Cards", seeded.get(0).name);
        assertEquals(1, seeded.get(0).imageId);
        assertEquals("Passport", seeded.get(8).name);
        List<PreferenceEntry> pictures = await(images.images, l -> l.size() == 8);
        assertEquals("1.png", pictures.get(0).imagePath);
        assertEquals("8.png", pictures.get(7).imagePath);
        assertEquals(false, pictures.get(0).userType);

        // the dashboard's add-category dialog saves through CardCategoryDao.insert
        DatabaseProvider.getDatabase(app).cardCategoryDao().insert(new SavedAnswer("Library Card", 2));
        // The new category is expected last, at index 9, and its generated id is read from there.
        List<SavedAnswer> added = await(categories.categories, l -> l.size() == 10);
        int id = added.get(9).id;
        SavedAnswer one = await(categories.getCategoryById(id), l -> l.size() == 1).get(0);
        assertEquals("Library Card", one.name);
        assertEquals(2, one.imageId);

        // DeleteCategoryTask is an inner class, so it is created on the view model instance.
        // execute(id) deletes asynchronously, which is why the result is awaited.
        categories.new DeleteCategoryTask(categories.deleteCategoryDao).execute(id);
        await(categories.categories, l -> l.size() == 9);
        // A deleted id gives an empty list, not null, which await can accept.
        await(categories.getCategoryById(id), List::isEmpty);
    }

    @Test
    public void cardsFollowInsertUpdateAndDeleteById() throws Exception {
        CardViewModel cards = new CardViewModel(app);
        // A fresh database has no cards. This also waits for the first delivery.
        await(cards.cards, List::isEmpty);

        cards.insertCard(new AccountRecord("Visa", "front1", "back1", 2));
        cards.insertCard(new AccountRecord("Gym", "front2", "back2", 3));
        List<AccountRecord> all = await(cards.cards, l -> l.size() == 2);
        // The order of the two cards is not assumed, so Visa is picked by name.
        AccountRecord visa = all.get(0).name.equals("Visa") ? all.get(0) : all.get(1);
        assertEquals("front1", visa.frontSideImagePath);
        assertEquals("back1", visa.backSideImagePath);

        List<AccountRecord> inCategory = await(cards.getCardsByCategory(2), l -> l.size() == 1);
        assertEquals("Visa", inCategory.get(0).name);
        LiveData<List<AccountRecord>> byId = cards.getCardsById(visa.id);
        assertEquals(2, await(byId, l -> l.size() == 1).get(0).cardCategoryId);

        // edit mode saves through updateCard
        cards.updateCard(new AccountRecord(visa.id, "Visa Gold", "front3", "back3", 2));
        AccountRecord edited = await(byId, l -> l.size() == 1 && l.get(0).name.equals("Visa Gold")).get(0);
        assertEquals("front3", edited.frontSideImagePath);
        // Still two cards, so the update did not insert a new row.
        assertEquals(2, await(cards.cards, l -> l.size() == 2).size());

        cards.new DeleteCardByIdTask(cards.cardDao).execute(visa.id);
        await(byId, List::isEmpty);
        List<AccountRecord> left = await(cards.cards, l -> l.size() == 1);
        assertEquals("Gym", left.get(0).name);
        // A check that always passes returns the first delivered value. After the delete, category
        // 2 must be empty.
        assertTrue(await(cards.getCardsByCategory(2), l -> true).isEmpty());
    }
}
