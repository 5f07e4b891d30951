// Stand-in for IndexableRecyclerView (me.yokeyword.indexablerv): the app's adapter for index titles and entity rows.
package me.yokeyword.indexablerv;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public abstract class IndexableAdapter<T extends IndexableEntity> {

    private List<T> mDatas;
    private IndexCallback<T> mCallback;
    private OnItemContentClickListener<T> mContentClickListener;
    private final List<Runnable> mObservers = new ArrayList<>();

    public abstract RecyclerView.ViewHolder onCreateTitleViewHolder(ViewGroup parent);

    public abstract RecyclerView.ViewHolder onCreateContentViewHolder(ViewGroup parent);

    public abstract void onBindTitleViewHolder(RecyclerView.ViewHolder holder, String indexTitle);

    public abstract void onBindContentViewHolder(RecyclerView.ViewHolder holder, T entity);

    public void setDatas(List<T> datas) {
        setDatas(datas, null);
    }

    /** callback gets the grouped rows once the list has been indexed. */
    public void setDatas(List<T> datas, IndexCallback<T> callback) {
        this.mDatas = datas;
        this.mCallback = callback;
        notifyDataSetChanged();
    }

    public void notifyDataSetChanged() {
        for (Runnable observer : new ArrayList<>(mObservers)) {
            observer.run();
        }
    }

    public void setOnItemContentClickListener(OnItemContentClickListener<T> listener) {
        this.mContentClickListener = listener;
    }

    List<T> getItems() {
        return mDatas;
    }

    IndexCallback<T> getIndexCallback() {
        return mCallback;
    }

    OnItemContentClickListener<T> getOnItemContentClickListener() {
        return mContentClickListener;
    }

    void registerObserver(Runnable observer) {
        if (!mObservers.contains(observer)) {
            mObservers.add(observer);
        }
    }

    public interface IndexCallback<T> {
        void onFinished(List<EntityWrapper<T>> datas);
    }

    public interface OnItemContentClickListener<T> {
        /** originalPosition is -1 for rows of a header adapter. */
        void onItemClick(View v, int originalPosition, int currentPosition, T entity);
    }
}
