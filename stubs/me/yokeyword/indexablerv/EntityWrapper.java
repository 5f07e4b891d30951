// Stand-in for IndexableRecyclerView (me.yokeyword.indexablerv): one row of the indexed list (an index title or an entity).
package me.yokeyword.indexablerv;

public class EntityWrapper<T> {
    private final String index;
    private final String indexTitle;
    private final T data;
    private final int originalPosition;

    EntityWrapper(String index, String indexTitle, T data, int originalPosition) {
        this.index = index;
        this.indexTitle = indexTitle;
        this.data = data;
        this.originalPosition = originalPosition;
    }

    public String getIndex() {
        return index;
    }

    public String getIndexTitle() {
        return indexTitle;
    }

    /** The entity, or null for an index title row. */
    public T getData() {
        return data;
    }

    /** Position in the list given to the adapter; -1 for titles and header rows. */
    public int getOriginalPosition() {
        return originalPosition;
    }

    boolean isTitle() {
        return data == null;
    }
}
