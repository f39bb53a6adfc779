package unnamed;

/**
 * Template node for a single character, always constant.
 */
public final class CharLiteralNode extends TemplateNode {
    public final String literal;
    public TemplateNode implementation = this;

    @Override // unnamed.TemplateNode
    public final boolean isConstant() {
        return true;
    }

    public CharLiteralNode(char c) {
        this.literal = Character.toString(c);
    }

    @Override // unnamed.TemplateNode
    public final void write(String str, EscapeMode escapeMode, Object obj, OutputSink outputSink) {
        // In the direct path, the caller's escape mode is used only when the sink keeps escape
        // modes; otherwise DEFAULT.
        if (isDirect()) {
            if (!outputSink.keepsEscapeMode) {
                escapeMode = EscapeMode.DEFAULT;
            }
            outputSink.append(this.literal, escapeMode, obj);
            return;
        }
        // The str argument is ignored, and the node's own literal is written.
        resolve().write(this.literal, escapeMode, obj, outputSink);
    }

    @Override // unnamed.TemplateNode
    public final String getText() {
        return this.literal;
    }
}
