package app.auth.model;

/**
 * Public-field data holder. The no-arg constructor leaves strings null and ints 0.
 */
public class AccountRecord {
    public String title, secret, summary;
    public int priority;

    public int kind;

    public AccountRecord() {
    }

    // Constructor with kind
    public AccountRecord(int kind, String title, String secret, String summary, int priority) {
        this.kind = kind;
        this.title = title;
        this.secret = secret;
        this.summary = summary;
        this.priority = priority;
    }

    // Constructor without kind (defaults to 0)
    public AccountRecord(String title, String secret, String summary, int priority) {
        this.title = title;
        this.secret = secret;
        this.summary = summary;
        this.priority = priority;
    }
}
