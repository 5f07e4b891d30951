// Stand-in for IndexableRecyclerView (me.yokeyword.indexablerv): a row group shown above the indexed list.
package me.yokeyword.indexablerv;

import java.util.List;

public abstract class IndexableHeaderAdapter<T> extends AbstractHeaderFooterAdapter<T> {

    public IndexableHeaderAdapter(String index, String indexTitle, List<T> datas) {
        super(index, indexTitle, datas);
    }
}
