package unnamed;

import java.util.List;

/**
 * getNoShowPicUrls passes getType() from this when reading "meta_config_no_show_pic".
 */
public final class StringListTypeToken extends x85<List<? extends String>> {
}
