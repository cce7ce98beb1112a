package app.auth.model;

/**
 * The constructor does not set id, so it starts at 0.
 */
public class PreferenceEntry {
    public String key;
    public boolean enabled;
    public int id;
    public PreferenceEntry(String key, boolean enabled) {
        this.key = key;
        this.enabled = enabled;
    }
}
