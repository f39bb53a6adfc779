package unnamed;

import android.text.TextUtils;

/**
 * How text is escaped when written: DEFAULT writes it as it is, HTML escapes markup characters.
 */
public enum EscapeMode {
    DEFAULT,
    HTML;

    public String escape(String text) {
        return this == HTML ? TextUtils.htmlEncode(text) : text;
    }
}
