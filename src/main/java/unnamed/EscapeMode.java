package unnamed;

/**
 * How text is escaped when written: DEFAULT writes it as it is, HTML escapes markup characters.
 */
public enum EscapeMode {
    DEFAULT,
    HTML;

    public String escape(String text) {
        if (this == DEFAULT) {
            return text;
        }
        StringBuilder out = new StringBuilder(text.length());
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            switch (c) {
                case '&': out.append("&amp;"); break;
                case '<': out.append("&lt;"); break;
                case '>': out.append("&gt;"); break;
                case '"': out.append("&quot;"); break;
                case '\'': out.append("&#39;"); break;
                default: out.append(c);
            }
        }
        return out.toString();
    }
}
