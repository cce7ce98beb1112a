/*
 * Holds a name and an image id; id stays 0 until assigned.
 */
package app.auth.model;

public class SavedAnswer {
    public String name;
    public int imageId;
    public int id;
    public SavedAnswer() {
    }

    public SavedAnswer(String name, int imageId) {
        this.name = name;
        this.imageId = imageId;
    }
}
