/*
 * Gives Gson the theme list type getThemes uses when reading stored themes.
 */
package unnamed;

import com.google.gson.reflect.TypeToken;

import java.util.List;

public final class ThemeListTypeToken extends TypeToken<List<? extends ThemeItem>> {
}
