package unnamed;

/**
 * Collects a template's output. A sink that keeps escape modes escapes each piece as asked.
 */
public final class OutputSink {
    public final boolean keepsEscapeMode;
    private final StringBuilder out = new StringBuilder();

    public OutputSink(boolean keepsEscapeMode) {
        this.keepsEscapeMode = keepsEscapeMode;
    }

    public void append(String text, EscapeMode escapeMode, Object context) {
        out.append(escapeMode.escape(text));
    }

    @Override
    public String toString() {
        return out.toString();
    }
}
