/*
 * Declares a batch insert of SavedAnswer rows for the CardCategory table.
 */
package app.card.dao;

import app.auth.model.SavedAnswer;

public abstract class CardCategoryDao {

    public abstract void insert(SavedAnswer... entry);

}
