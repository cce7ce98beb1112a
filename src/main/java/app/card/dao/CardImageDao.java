/*
 * Declares a batch insert of PreferenceEntry rows into CardImage.
 */
package app.card.dao;

import app.auth.model.PreferenceEntry;

public abstract class CardImageDao {

    public abstract void insert(PreferenceEntry... entry);

}
