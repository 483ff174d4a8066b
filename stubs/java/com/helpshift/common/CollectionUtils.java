// Stands in for the support-chat SDK core.
package com.helpshift.common;

import java.util.Collection;

public final class CollectionUtils {
    public static boolean isEmpty(Collection<?> items) {
        return items == null || items.isEmpty();
    }
}
