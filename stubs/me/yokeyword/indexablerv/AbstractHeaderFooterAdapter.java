// Stand-in for IndexableRecyclerView (me.yokeyword.indexablerv): base of the extra row groups shown above the indexed list.
package me.yokeyword.indexablerv;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public abstract class AbstractHeaderFooterAdapter<T> {

    private final String mIndex;
    private final String mIndexTitle;
    private final List<T> mDatas = new ArrayList<>();
    private final List<Runnable> mObservers = new ArrayList<>();

    public AbstractHeaderFooterAdapter(String index, String indexTitle, List<T> datas) {
        this.mIndex = index;
        this.mIndexTitle = indexTitle;
        if (datas != null) {
            mDatas.addAll(datas);
        }
    }

    public abstract RecyclerView.ViewHolder onCreateContentViewHolder(ViewGroup parent);

    public abstract void onBindContentViewHolder(RecyclerView.ViewHolder holder, T entity);

    public void addDatas(List<T> datas) {
        mDatas.addAll(datas);
        notifyDataSetChanged();
    }

    public void notifyDataSetChanged() {
        for (Runnable observer : new ArrayList<>(mObservers)) {
            observer.run();
        }
    }

    String getIndex() {
        return mIndex;
    }

    String getIndexTitle() {
        return mIndexTitle;
    }

    List<T> getDatas() {
        return mDatas;
    }

    void registerObserver(Runnable observer) {
        if (!mObservers.contains(observer)) {
            mObservers.add(observer);
        }
    }
}
