package app.card;

/**
 * Text shared by card types; only title and retryText are set here, the rest start null.
 */
public class CardData {
    public String title;

    public String retryText;

    public String description;

    public String hint;

    public String tip;

    /**
     * set params.
     * @param title String
     * @param retryText String
     */
    public CardData(String title, String retryText) {
        this.title = title;
        this.retryText = retryText;
    }
}
