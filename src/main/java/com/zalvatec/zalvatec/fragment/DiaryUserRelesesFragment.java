/*
 * Shows one user's diary books in a paged list with pull-to-refresh and load-more. The user comes
 * from the fragment's arguments, and loadBooks fetches pages of ten. onSubscribe and onComplete
 * track the pending request, so onPause can cancel it and onResume can repeat it. Tapping a book
 * opens its album as owner or as customer, and VisibleHolder events update the follow flag of the
 * listed books' users.
 */
package com.zalvatec.zalvatec.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.github.jdsjlzx.interfaces.OnItemClickListener;
import com.github.jdsjlzx.interfaces.OnLoadMoreListener;
import com.github.jdsjlzx.interfaces.OnRefreshListener;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;
import com.zalvatec.zalvatec.R;
import com.zalvatec.zalvatec.activity.diary.DiaryMyAlbumList;
import com.zalvatec.zalvatec.adapter.DiaryUserListAdapter;
import com.zalvatec.zalvatec.base.BaseFragment2;
import com.zalvatec.zalvatec.component.MyRecycleView;
import com.zalvatec.zalvatec.component.NoDataView3;
import com.zalvatec.zalvatec.component.dialog.CommonBackDialog;
import com.zalvatec.zalvatec.data.AppPrefs;
import com.zalvatec.zalvatec.data.HttpSubscriber;
import com.zalvatec.zalvatec.data.YataoApiClient;
import com.zalvatec.zalvatec.entity.DiaryBook;
import com.zalvatec.zalvatec.entity.User;
import com.zalvatec.zalvatec.event.VisibleHolder;
import com.zalvatec.zalvatec.layoutmanager.MyLinearLayoutManager;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.disposables.Disposable;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class DiaryUserRelesesFragment extends BaseFragment2 {

    @BindView(R.id.recycler_view)
    MyRecycleView recyclerView;
    @BindView(R.id.noDataLin)
    NoDataView3 noDataView;
    private User user;
    private List<DiaryBook> books = new ArrayList<>();
    private DiaryUserListAdapter listAdapter;
    /**
     * The 1-based page last requested; a refresh resets it to 1 and a load-more advances it.
     */
    private int pageIndex;
    private final int PAGE_SIZE = 10;
    private LRecyclerViewAdapter adapter;
    private String userId;
    /**
     * Position of the last tapped book, -1 until a tap; onResh changes nothing while it is -1.
     */
    private int clickedPosition = -1;
    private boolean isDoctor=false;

    /**
     * The in-flight request, set in onSubscribe and cleared on completion, on an exception or when
     * onPause disposes it.
     */
    private Disposable disposable;
    /**
     * Whether the in-flight request is a refresh, so that a resumed request repeats the same kind.
     */
    private boolean requestRefresh;
    /**
     * Set by onPause when it cancels a request; onResume then issues the request again.
     */
    private boolean resumeLoad;
    private CommonBackDialog waitDialog;


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_my_talk_list, container, false);
        ButterKnife.bind(this, root);

        // A serialized user takes precedence, and without one the id comes from "user_id"; without
        // arguments userId stays null and loads only show a toast.
        Bundle argument = getArguments();
        if (argument != null) {
            user = (User) argument.getSerializable("user");
            if (user == null) {
                userId = argument.getString("user_id");
            } else {
                userId = user.id + "";
            }
            isDoctor=argument.getBoolean("isDoctor",false);
        }


        recyclerView.setLayoutManager(new MyLinearLayoutManager(getActivity()));
        // The list adapter shares the books list, so loadBooks changes that list in place and then
        // notifies.
        listAdapter = new DiaryUserListAdapter(books,isDoctor);
        adapter = new LRecyclerViewAdapter(listAdapter);
        recyclerView.setAdapter(adapter);

        recyclerView.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadBooks(true);
            }
        });

        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, final int position) {
                clickedPosition = position;
                final DiaryBook diaryBook = books.get(position);
                Intent intent = new Intent(getContext(), DiaryMyAlbumList.class);
                User currentUser = AppPrefs.getLoginUser();
                // The viewer is the owner only when logged in, the book has a user and the login
                // id equals the book's user_id; the owner opens the album with isCustomer false.
                if (currentUser != null && diaryBook.user != null && currentUser.id == diaryBook.user_id) {
                    intent.putExtra("isCustomer", false);
                    intent.putExtra("book", diaryBook);
                    startActivity(intent);
                } else {
                    // A logged-in non-owner opens the album as customer only after updateStatus
                    // succeeds for the book; a logged-out viewer opens it right away.
                    if (currentUser != null) {
                        YataoApiClient client = YataoApiClient.getInstance();
                        client.updateStatus("note.book", diaryBook.id, new HttpSubscriber<Object>() {
                            @Override
                            protected void onFailure(String message) {
                                showToast(message);
                            }

                            @Override
                            protected void onSuccess(Object data, String message) {
                                Intent intent = new Intent(getContext(), DiaryMyAlbumList.class);
                                intent.putExtra("isCustomer", true);
                                intent.putExtra("book", diaryBook);
                                startActivity(intent);

                            }

                            @Override
                            protected void onException(Throwable e) {
                                showToast(R.string.request_error);
                            }

                            @Override
                            protected void onUnauthorized(String message) {
                                showToast(message);
                            }
                        });
                    } else {
                        Intent intent2 = new Intent(getContext(), DiaryMyAlbumList.class);
                        intent2.putExtra("isCustomer", true);
                        intent2.putExtra("book", diaryBook);
                        startActivity(intent2);
                    }

                }
            }
        });

        recyclerView.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                loadBooks(false);
            }
        });


        recyclerView.setFooterViewColor(R.color.main, R.color.main, R.color.white);
        // Starts the first refresh, which loads page 1 through the refresh listener.
        recyclerView.refresh();
        return root;
    }

    @Override
    protected void init() {

    }

    /**
     * Requests page pageIndex of ten books for userId; a refresh restarts at page 1 and turns
     * load-more back on, and a load-more asks for the next page.
     */
    protected void loadBooks(final boolean refresh) {
        if (refresh) {
            recyclerView.setLoadMoreEnabled(true);
            pageIndex = 1;
        } else {
            pageIndex++;
        }
        if (!TextUtils.isEmpty(userId)) {
            YataoApiClient client = YataoApiClient.getInstance();
            client.searchDiaryBooks(pageIndex, PAGE_SIZE, userId, "", new HttpSubscriber<List<DiaryBook>>() {
                @Override
                protected void onFailure(String message) {
                    // A failed load-more keeps the books already listed.
                    if (refresh) {
                        noDataView.setVisibility(View.VISIBLE);
                        recyclerView.setVisibility(View.GONE);
                    } else {
                        // Stepping back leaves pageIndex on the last page loaded, so the next
                        // load-more asks for the failed page again; a failed page 3 leaves
                        // pageIndex at 2.
                        pageIndex--;
                    }
                    showToast(message);
                }

                @Override
                protected void onSuccess(List<DiaryBook> data, String message) {
                    // A refresh replaces the list; a load-more appends to it.
                    if (refresh) {
                        books.clear();
                    }
                    // Null data shows the empty view even when earlier pages are listed.
                    if (data == null) {
                        noDataView.setVisibility(View.VISIBLE);
                        recyclerView.setVisibility(View.GONE);
                        return;
                    }

                    // The empty view appears only when this page and the list are both empty; an
                    // empty load-more page after earlier books keeps the list visible.
                    if (data.size() == 0 && books.size() == 0) {
                        noDataView.setVisibility(View.VISIBLE);
                        recyclerView.setVisibility(View.GONE);
                    } else {
                        noDataView.setVisibility(View.GONE);
                        recyclerView.setVisibility(View.VISIBLE);
                        // A short page marks the end: with PAGE_SIZE 10, a page of 7 books turns
                        // load-more off until the next refresh.
                        if (data.size() < PAGE_SIZE) {
                            recyclerView.setLoadMoreEnabled(false);
                        }
                        books.addAll(data);
                        listAdapter.notifyDataSetChanged();
                    }
                }

                @Override
                protected void onException(Throwable e) {
                    // A failed load-more keeps the books already listed.
                    if (refresh) {
                        noDataView.setVisibility(View.VISIBLE);
                        recyclerView.setVisibility(View.GONE);
                    } else {
                        pageIndex--;
                    }
                    showToast(R.string.request_error);
                    // Clears the request and stops the refresh or load-more indicator, as
                    // onComplete does on a normal finish.
                    disposable = null;
                    recyclerView.refreshComplete(1);
                }

                @Override
                protected void onUnauthorized(String message) {

                }

                @Override
                public void onComplete() {
                    super.onComplete();
                    disposable = null;
                    recyclerView.refreshComplete(1);
                }

                @Override
                public void onSubscribe(Disposable d) {
                    // Recording the request and its kind lets onPause cancel it and onResume
                    // repeat it.
                    super.onSubscribe(d);
                    disposable = d;
                    requestRefresh = refresh;
                }
            });
        } else {
            // Without a user id no request is made, but the indicator is still ended so the list
            // does not stay in its loading state.
            showToast("加载用户数据异常！");
            recyclerView.refreshComplete(1);
        }


    }

    @Override
    public void onPause() {
        super.onPause();
        // A request still pending is made again on resume.
        if (disposable != null) {
            disposable.dispose();
            disposable = null;
            // A cancelled load-more gives back its page: pageIndex 3 becomes 2, and the resumed
            // loadBooks(false) asks for page 3 again; a cancelled refresh restarts at page 1
            // anyway.
            if (!requestRefresh) pageIndex--;
            resumeLoad = true;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (resumeLoad) {
            resumeLoad = false;
            // Repeats the request cancelled in onPause, as a refresh or a load-more according to
            // requestRefresh.
            loadBooks(requestRefresh);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registered from the first start until onDestroy, so follow events are received while the
        // fragment is paused or stopped.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onResh(VisibleHolder event) {
        if(event.visible){
            if (clickedPosition!=-1) {
                if(!isDoctor) {
                    for (DiaryBook book : books) {
                        if(book!=null && book.user!=null) {
                            book.user.is_follow = "1";
                        }
                    }
                }else if(clickedPosition < books.size() && books.get(clickedPosition).user != null){
                    books.get(clickedPosition).user.is_follow = "1";
                }
            }
        } else {
            if (clickedPosition!=-1) {
                if(!isDoctor) {
                    for (DiaryBook book : books) {
                        if(book!=null && book.user!=null){
                            book.user.is_follow = "0";
                        }
                    }
                }else if(clickedPosition < books.size() && books.get(clickedPosition).user != null){
                    books.get(clickedPosition).user.is_follow = "0";
                }
            }
        }
        // Redraws all rows so that the changed flags show.
        adapter.notifyDataSetChanged();
    }




}
