/*
 * Room database type that exposes three data access objects, for cards, card categories and card
 * images; subclasses supply each instance.
 */
package com.jalvator.idcardswallet.Database;

import androidx.room.RoomDatabase;

import app.card.dao.CardCategoryDao;
import app.card.dao.CardDao;
import app.card.dao.CardImageDao;

public abstract class AppDatabase extends RoomDatabase {

    public abstract CardDao cardDao();

    public abstract CardCategoryDao cardCategoryDao();

    public abstract CardImageDao cardImageDao();
}
