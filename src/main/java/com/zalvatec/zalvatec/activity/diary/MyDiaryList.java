/*
 * Lists the user's diary books, fetched page by page into a list with pull-to-refresh and
 * load-more, using the same paging scheme as the single-book diary list. Tapping a book opens
 * DiaryMyAlbumList with the book as a serializable extra, the title's right button opens
 * AddMyDiaryAlbum to create a book, and the modify action opens it again with the book's id and
 * public flag. Deleting asks for confirmation first and removes the row only after the server
 * agrees. Any ShareHolder event reloads the whole list from page 1.
 */
package com.zalvatec.zalvatec.activity.diary;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.github.jdsjlzx.interfaces.OnItemClickListener;
import com.github.jdsjlzx.interfaces.OnLoadMoreListener;
import com.github.jdsjlzx.interfaces.OnRefreshListener;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;
import com.zalvatec.zalvatec.R;
import com.zalvatec.zalvatec.activity.LoginActivity;
import com.zalvatec.zalvatec.adapter.DiaryBookMineListAdapter;
import com.zalvatec.zalvatec.base.BaseActivity;
import com.zalvatec.zalvatec.event.ShareHolder;
import com.zalvatec.zalvatec.component.MyRecycleView;
import com.zalvatec.zalvatec.component.TitleView;
import com.zalvatec.zalvatec.component.dialog.CommonBackDialog;
import com.zalvatec.zalvatec.data.HttpSubscriber;
import com.zalvatec.zalvatec.data.YataoApiClient;
import com.zalvatec.zalvatec.entity.DiaryBook;
import com.zalvatec.zalvatec.layoutmanager.MyLinearLayoutManager;
import com.zalvatec.zalvatec.util.TopActivityChecker;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MyDiaryList extends BaseActivity {
    @BindView(R.id.status)
    View status;

    @BindView(R.id.title_view)
    TitleView titleView;
    @BindView(R.id.recycler_view)
    MyRecycleView recyclerView;

    private static final int pageSize = 10;
    /**
     * Last page requested, counting from 1; load-more advances it and a failed load-more steps it
     * back.
     */
    private int page;
    private DiaryBookMineListAdapter bookAdapter;
    private LRecyclerViewAdapter recyclerAdapter;
    private Context context = this;
    /**
     * Shared with bookAdapter, so changes appear after recyclerAdapter.notifyDataSetChanged().
     */
    private List<DiaryBook> books = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_my_dirary_book_list);
        ButterKnife.bind(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void init() {
        super.init();
        setTitleHigh(status);
        titleView.setTvRightOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent();
                intent.setClass(context, AddMyDiaryAlbum.class);
                startActivity(intent);
            }
        });

        recyclerView.setLayoutManager(new MyLinearLayoutManager(context));
        bookAdapter = new DiaryBookMineListAdapter(books);
        recyclerAdapter = new LRecyclerViewAdapter(bookAdapter);
        recyclerView.setAdapter(recyclerAdapter);
        recyclerView.setLoadMoreEnabled(true);
        recyclerView.setOnRefreshListener(new OnRefreshListener() {

            @Override
            public void onRefresh() {
                if (context != null) loadBooks(true);
            }
        });

        recyclerView.setOnLoadMoreListener(new OnLoadMoreListener() {

            @Override
            public void onLoadMore() {
                if (context != null) loadBooks(false);
            }
        });

        recyclerView.setFooterViewColor(R.color.main, R.color.main, R.color.white);

        recyclerAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Positions past the last book are ignored rather than indexed.
                if (position <= books.size() - 1) {
                    DiaryBook data = books.get(position);
                    Intent intent = new Intent(context, DiaryMyAlbumList.class);
                    intent.putExtra("book", data);
                    startActivity(intent);
                }
            }
        });

        // Starts the first load through the refresh listener; it comes after the listeners so the
        // tap handler is in place when rows appear.
        recyclerView.refresh();

        bookAdapter.setDeleteListener(new DiaryBookMineListAdapter.OnDeleteClickListener() {
            @Override
            public void onDeleteClick(View view, int position) {
                final CommonBackDialog dialog = new CommonBackDialog(context, "是否确认删除", "删除后，日记本内的所有日记也将会删除", "取消", "确定");
                dialog.setOnSaveListener(new CommonBackDialog.OnSaveListener() {
                    @Override
                    public void onSave() {
                        // Nothing is removed here; deleteBook changes the list only when the
                        // server succeeds.
                        deleteBook(position);
                        dialog.dismiss();
                    }
                });
                dialog.show();
            }
        });
        bookAdapter.setModifyListener(new DiaryBookMineListAdapter.OnModifyClickListener() {
            @Override
            public void onModifyClick(View view, int position) {
                DiaryBook diaryBook = books.get(position);
                Intent intent = new Intent();
                intent.putExtra("note_book_id", diaryBook.id);
                // The server's is_public value 1 becomes true; any other value becomes false.
                boolean isPub = (diaryBook.is_public == 1);
                intent.putExtra("isPub", isPub);
                intent.setClass(context, AddMyDiaryAlbum.class);
                startActivity(intent);
            }
        });
    }


    /**
     * The request goes out for the book at the tapped position; on any failure the list is left as
     * it was and only a toast is shown.
     */
    private void deleteBook(final int position) {
        final DiaryBook book = books.get(position);
        YataoApiClient.getInstance().deleteDiaryBook(book.id, new HttpSubscriber<Object>() {
            @Override
            protected void onFailure(String msg) {
                showToast(msg);
            }

            @Override
            protected void onSuccess(Object data, String type) {
                showToast("删除成功");
                // The book chosen at click time is removed once the server confirms, even if the
                // list shifted in between.
                books.remove(book);
                recyclerAdapter.notifyDataSetChanged();
            }

            @Override
            protected void onException(Throwable e) {
                showToast(R.string.request_error);
            }

            @Override
            protected void onUnauthorized(String msg) {
                showToast(msg);
            }
        });
    }

    /**
     * 加载数据
     */
    private void loadBooks(final boolean refresh) {
        if (refresh) {
            recyclerView.setLoadMoreEnabled(true);
            page = 1;
        } else {
            page++;
        }
        YataoApiClient.getInstance().getDiaryBooks(page, pageSize, new HttpSubscriber<List<DiaryBook>>() {
            @Override
            protected void onFailure(String msg) {
                if (!refresh) page--;
                showToast(msg);
            }

            @Override
            protected void onSuccess(List<DiaryBook> data, String type) {
                if (refresh) {
                    // Clearing is done only after a refresh succeeds, and the adapter is told at
                    // once so it never holds stale positions while new data is added.
                    books.clear();
                    recyclerAdapter.notifyDataSetChanged();
                }

                if (data == null) {
                    showToast("数据请求错误！");
                } else if (recyclerView != null) {
                    // A page with 1 to 9 books disables load-more; a full page of 10 keeps it
                    // enabled.
                    if (data != null && data.size() > 0 && data.size() < pageSize) {
                        recyclerView.setLoadMoreEnabled(false);
                    }
                    books.addAll(data);
                    recyclerAdapter.notifyDataSetChanged();
                }
            }

            @Override
            protected void onException(Throwable e) {
                if (!refresh) page--;
                showToast(R.string.request_error);
            }

            @Override
            protected void onUnauthorized(String msg) {
                showToast(msg);
                // The login screen is opened only if it is not already on top, so repeated
                // failures do not stack several copies.
                if (!TopActivityChecker.isActivityOnTop(MyDiaryList.this, "LoginActivity")) {
                    Intent intent = new Intent(MyDiaryList.this, LoginActivity.class);
                    startActivity(intent);
                }
            }

            @Override
            public void onComplete() {
                super.onComplete();
                // Stops the loading indicator once the request completes.
                recyclerView.refreshComplete(1);
            }
        });
    }


    @Override
    public void onStart() {
        super.onStart();
        // onStart runs on each return to the screen, and EventBus throws on a second registration
        // of the same subscriber.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Staying registered until destruction lets events posted from screens opened on top still
        // trigger the reload.
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onResh(ShareHolder shareHolder) {
        // Runs the same path as a pull-down: page resets to 1 and rows are replaced when the new
        // page arrives.
        recyclerView.refresh();
    }
}
