/*
 * Plain static fields that every screen reads and writes directly. They start as 0 or false in
 * each new process and keep whatever a screen last wrote.
 */
package app.wallet.main.state;

/**
 * State the screens hand on to each other through static fields instead of intent extras.
 */
public class AppState {
    /**
     * The chosen theme colour as a colour resource id; 0 means none.
     */
    public static int themeColor;
    /**
     * Id of the category whose cards CardsListActivity lists.
     */
    public static int selectedCategoryId;
    /**
     * Id of the card CardDetailsActivity and the edit mode of NewCardActivity show.
     */
    public static int selectedCardId;
    /**
     * Set before NewCardActivity opens to ask for edit mode; that activity reads and clears it in
     * onCreate.
     */
    public static boolean isEditMode;
    /**
     * Position picked in the security question list; 0 is the placeholder.
     */
    public static int questionPosition;
    /**
     * On while the user resets a forgotten PIN or changes it: the question is then checked, not
     * set.
     */
    public static boolean forgotMode;
}
