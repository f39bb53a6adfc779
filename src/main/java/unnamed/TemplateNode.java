package unnamed;

/**
 * A node of a parsed template. A node is direct when it resolves to itself; otherwise writing is
 * handed to the node it resolves to.
 */
public abstract class TemplateNode {
    public abstract boolean isConstant();

    public abstract void write(String text, EscapeMode escapeMode, Object context, OutputSink sink);

    public abstract String getText();

    public TemplateNode resolve() {
        return this;
    }

    public final boolean isDirect() {
        return resolve() == this;
    }
}
