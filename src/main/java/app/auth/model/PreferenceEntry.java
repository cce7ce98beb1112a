/*
 * Holds an image path and a boolean flag; id stays 0 until assigned.
 */
package app.auth.model;

public class PreferenceEntry {
    public String imagePath;
    public boolean userType;
    public int id;
    public PreferenceEntry(String imagePath, boolean userType) {
        this.imagePath = imagePath;
        this.userType = userType;
    }
}
