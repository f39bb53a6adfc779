package unnamed;

import java.util.List;

/**
 * One row of the settings list: its title and, for a nested row, the sub-items shown beside it.
 */
public final class SettingItem {
    public CharSequence title;
    public List subItems;

    public SettingItem(CharSequence title, List subItems) {
        this.title = title;
        this.subItems = subItems;
    }
}
