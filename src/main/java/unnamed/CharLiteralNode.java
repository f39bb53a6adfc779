/*
 * A template node for a single fixed character. It always reports itself constant and returns that
 * character as its text. When written, it appends the character straight to the sink, or hands it
 * to the node that resolve() returns.
 */
package unnamed;

public final class CharLiteralNode extends TemplateNode {
    public final String literal;
    public TemplateNode implementation = this;

    @Override
    public final boolean isConstant() {
        return true;
    }

    public CharLiteralNode(char c) {
        this.literal = Character.toString(c);
    }

    @Override
    public final void write(String text, EscapeMode escapeMode, Object context, OutputSink outputSink) {
        if (isDirect()) {
            // A direct node appends its own literal. A sink without keepsEscapeMode always
            // receives it in the default escape mode.
            if (!outputSink.keepsEscapeMode) {
                escapeMode = EscapeMode.DEFAULT;
            }
            outputSink.append(this.literal, escapeMode, context);
            return;
        }
        // The text argument is ignored, and the node's own literal is written.
        resolve().write(this.literal, escapeMode, context, outputSink);
    }

    @Override
    public final String getText() {
        return this.literal;
    }
}
