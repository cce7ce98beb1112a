package app.auth.model;

/**
 * Neither constructor sets id, so it stays 0 until assigned.
 */
public class SavedAnswer {
    public String value;
    public int count;
    public int id;
    public SavedAnswer() {
    }

    public SavedAnswer(String value, int count) {
        this.value = value;
        this.count = count;
    }
}
