package unnamed;

import java.util.List;

/**
 * getThemes passes getType() from this when reading "Theme" plus id.
 */
public final class ThemeListTypeToken extends x85<List<? extends ThemeItem>> {
}
