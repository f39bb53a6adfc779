package unnamed;

/**
 * An access token handed over with a key.
 */
public final class Token {
    public final String value;

    public Token(String value) {
        this.value = value;
    }
}
