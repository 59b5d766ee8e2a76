/*
 * Orders CustomerMaterial objects by id through AssistantUtils.compareNullable; any other element
 * type fails with ClassCastException.
 */
package app.customer;

import app.assistant.AssistantUtils;

import java.util.Comparator;

public final class MaterialComparator implements Comparator {
    @Override
    public final int compare(Object o, Object o1) {
        return AssistantUtils.compareNullable((Comparable) ((CustomerMaterial)o).id,(Comparable) ((CustomerMaterial)o1).id);
    }
}
