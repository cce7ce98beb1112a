/*
 * Empty abstract base type that the Card table's access class extends.
 */
package app.card.dao;

public abstract class CardDao {

}
