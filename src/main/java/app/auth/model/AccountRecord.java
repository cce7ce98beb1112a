/*
 * Plain record of a name, front and back image paths, a category id and a record id, all public
 * and set directly or through a constructor.
 */
package app.auth.model;

public class AccountRecord {
    public String name, frontSideImagePath, backSideImagePath;
    public int cardCategoryId;

    public int id;

    public AccountRecord() {
    }

    // Constructor with kind
    public AccountRecord(int id, String name, String frontSideImagePath, String backSideImagePath, int cardCategoryId) {
        this.id = id;
        this.name = name;
        this.frontSideImagePath = frontSideImagePath;
        this.backSideImagePath = backSideImagePath;
        this.cardCategoryId = cardCategoryId;
    }

    // Constructor without kind (defaults to 0)
    public AccountRecord(String name, String frontSideImagePath, String backSideImagePath, int cardCategoryId) {
        this.name = name;
        this.frontSideImagePath = frontSideImagePath;
        this.backSideImagePath = backSideImagePath;
        this.cardCategoryId = cardCategoryId;
    }
}
