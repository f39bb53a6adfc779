/*
 * Value holder for a list of setting items, with equality, hashing and text all based on that
 * list.
 */
package unnamed;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class SettingListItemEntity {
    public List<SettingItem> items;

    public SettingListItemEntity(List<SettingItem> data) {
        // Rejects a null list at construction, so hashCode and toString can use items without a
        // null check unless items is later set to null.
        Intrinsics.checkNotNullParameter(data, "data");

        this.items = data;
    }

    @Override
    public final String toString() {
        // An empty list prints as SettingListItemEntity(data=[]), labelled with the constructor's
        // parameter name.
        return "SettingListItemEntity(data=" + this.items + ')';
    }

    @Override
    public final int hashCode() {
        return this.items.hashCode();
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        } else if (!(other instanceof SettingListItemEntity)) {
            return false;
        } else {
            SettingListItemEntity otherEntity = (SettingListItemEntity) other;
            // Intrinsics.areEqual compares the lists with equals, so two entities holding
            // different list instances with equal elements are equal.
            if (!Intrinsics.areEqual(this.items, otherEntity.items)) {
                return false;
            } else {
                return true;
            }
        }
    }
}
