/*
 * Shows the diaries of the diary book passed in the "book" extra, fetched page by page from the
 * server into a list with pull-to-refresh and load-more. All fetching goes through loadDiaries,
 * which keeps page in step with what was actually received, and the shared diaries list backs both
 * the adapter and the event handler at the bottom. With isCustomer set the edit button is hidden;
 * otherwise it and the adapter's add entry open AddMyDiary for this book.
 * noteFragmentStateNotSaved changes whether the user follows the book's author, and
 * NotifyDiaryDataEvent posts either insert a new diary at the top or remove the one opened last.
 */
package com.zalvatec.zalvatec.activity.diary;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.github.jdsjlzx.interfaces.OnLoadMoreListener;
import com.github.jdsjlzx.interfaces.OnRefreshListener;
import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;
import com.google.gson.internal.LinkedTreeMap;
import com.zalvatec.zalvatec.R;
import com.zalvatec.zalvatec.activity.LoginActivity;
import com.zalvatec.zalvatec.adapter.DiaryMineListAdapter;
import com.zalvatec.zalvatec.base.BaseActivity;
import com.zalvatec.zalvatec.event.VisibleHolder;
import com.zalvatec.zalvatec.component.MyRecycleView;
import com.zalvatec.zalvatec.data.HttpSubscriber;
import com.zalvatec.zalvatec.data.AppPrefs;
import com.zalvatec.zalvatec.data.YataoApiClient;
import com.zalvatec.zalvatec.entity.Diary;
import com.zalvatec.zalvatec.entity.DiaryBook;
import com.zalvatec.zalvatec.entity.NotifyDiaryDataEvent;
import com.zalvatec.zalvatec.entity.User;
import com.zalvatec.zalvatec.layoutmanager.MyLinearLayoutManager;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class DiaryMyAlbumList extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.status)
    View status;
    @BindView(R.id.back)
    ImageView back;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.edit)
    ImageView edit;
    @BindView(R.id.recycler_view)
    MyRecycleView recyclerView;

    private DiaryBook book;
    /**
     * Stays -1 when no book arrives in the intent, and that value is then what getDiaries and
     * AddMyDiary receive.
     */
    private int bookId = -1;
    private DiaryMineListAdapter adapter;
    /**
     * The same list object is handed to the adapter, so rows change only after
     * recyclerAdapter.notifyDataSetChanged() is called.
     */
    private List<Diary> diaries = new ArrayList<>();
    private Context context = this;
    private static final int pageSize = 10;
    /**
     * Last page requested, counting from 1. Load-more advances it before the request and steps it
     * back if the request fails, so the next attempt asks for the same page.
     */
    private int page;
    private LRecyclerViewAdapter recyclerAdapter;
    /**
     * Index of the diary opened last, which a later "del" event removes. -1 means none is waiting
     * to be removed.
     */
    private int selectedPosition = -1;
    /**
     * Defaults to false when the extra is absent. It is also passed to the adapter.
     */
    private boolean isCustomer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // init() reads the bound views, so the layout and ButterKnife binding are set up before
        // super.onCreate.
        setContentView(R.layout.activity_my_dirary_list);
        ButterKnife.bind(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void init() {
        super.init();
        setTitleHigh(status);
        // Replaces the field's default of 128 with the pixel size of dp_128, so the fade below
        // depends on screen density.
        scrollThreshold = getResources().getDimensionPixelOffset(R.dimen.dp_128);
        Intent intent = getIntent();
        if (intent != null) {
            book = (DiaryBook) intent.getSerializableExtra("book");
            isCustomer = intent.getBooleanExtra("isCustomer", false);
            if (book != null) {
                title.setText(book.title);
                bookId = book.id;
            }
        }
        back.setOnClickListener(this);
        if (isCustomer) {
            // INVISIBLE rather than GONE keeps the button's space in the title bar.
            edit.setVisibility(View.INVISIBLE);
        } else {
            edit.setVisibility(View.VISIBLE);
            edit.setOnClickListener(this);
            recyclerView.setLScrollListener(new LRecyclerView.LScrollListener() {
                @Override
                public void onScrollUp() {

                }

                @Override
                public void onScrollDown() {

                }

                @Override
                public void onScrolled(int dx, int dy) {
                    // Maps the scroll amount to a 0–255 alpha. With a threshold of 256 px and dy
                    // of 64, alpha is 64 / 256 * 255 = 63.75, drawn as 63; any dy at or past the
                    // threshold gives 255.
                    float alpha = (float) dy / scrollThreshold * 255;
                    alpha = alpha > 255 ? 255 : alpha;
                    edit.getBackground().setAlpha((int) alpha);
                }

                @Override
                public void onScrollStateChanged(int arg0) {

                }
            });
        }
        recyclerView.setLayoutManager(new MyLinearLayoutManager(context));
        adapter = new DiaryMineListAdapter(diaries, isCustomer,book);
        recyclerAdapter = new LRecyclerViewAdapter(adapter);
        recyclerView.setAdapter(recyclerAdapter);
        recyclerView.setLoadMoreEnabled(true);
        recyclerView.setOnRefreshListener(new OnRefreshListener() {

            @Override
            public void onRefresh() {
                if (context != null) loadDiaries(true);
            }
        });

        recyclerView.setOnLoadMoreListener(new OnLoadMoreListener() {

            @Override
            public void onLoadMore() {
                if (context != null) loadDiaries(false);
            }
        });


        recyclerView.setFooterViewColor(R.color.main, R.color.main, R.color.white);
        // Starts the first load through the refresh listener set above.
        recyclerView.refresh();

        adapter.setAddDiaryListener(new DiaryMineListAdapter.AddDiaryListener() {
            @Override
            public void onAddDiaryClick() {
                Intent intent = new Intent();
                intent.putExtra("note_book_id", bookId);
                intent.setClass(context, AddMyDiary.class);
                startActivity(intent);
            }
        });
        adapter.setItemClickListener(new DiaryMineListAdapter.ItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // The position is used directly as an index into diaries and is remembered so that
                // a later "del" event removes this row.
                if (diaries.size() > 0) {
                    Diary data = diaries.get(position);
                    Intent intent = new Intent(context, DiaryDetail.class);
                    intent.putExtra("diary_id", data.id);
                    intent.putExtra("title", book.title);
                    selectedPosition = position;
                    startActivity(intent);
                }
            }
        });
        adapter.setFocusClickListener(new DiaryMineListAdapter.FocusClickListener() {
            @Override
            public void onFocusClick() {
                noteFragmentStateNotSaved();
            }
        });
    }

    /**
     * 关注
     */
    private void noteFragmentStateNotSaved() {

        // With nobody logged in, the login screen is opened and the follow request below is not
        // sent.
        User user = AppPrefs.getLoginUser();
        if (user == null) {
            Intent intent2 = new Intent(this, LoginActivity.class);
            startActivity(intent2);
            return;
        }

        // The follow request needs the author's id, so without book.user only a toast is shown.
        if (book.user != null) {
            // The response's is_attention says which state the follow ended in, and the local user
            // and book are updated to match it.
            YataoApiClient.getInstance().cancelById(book.user.id, new HttpSubscriber<Object>() {
                @Override
                protected void onFailure(String msg) {
                    showToast(msg);
                }

                @Override
                protected void onSuccess(Object data, String type) {
                    if (data != null && data instanceof LinkedTreeMap) {
                        VisibleHolder shareHolder = new VisibleHolder();
                        LinkedTreeMap map = (LinkedTreeMap) data;
                        // Gson reads untyped JSON numbers into a LinkedTreeMap as Double, hence
                        // the cast before intValue().
                        int attention = ((Double) map.get("is_attention")).intValue();

                        if (attention == 1) {//关注

                            User user = AppPrefs.getLoginUser();
                            // A stored count of -1 becomes 1; any other count rises by one, e.g. 3
                            // becomes 4.
                            if (user.follow_count == -1) {
                                user.follow_count += 2;
                            } else {
                                user.follow_count += 1;
                            }
                            AppPrefs.saveLoginUser(user);
                            showToast("关注成功。");
                            shareHolder.visible = true;
                            book.user.is_follow = "1";
                            adapter.setBook(book);
                        } else if (attention == 0) {//取消关注
                            User user = AppPrefs.getLoginUser();
                            user.follow_count -= 1;
                            // The count is floored at zero, so unfollowing with a count of 0
                            // leaves it at 0.
                            if (user.follow_count < 0) user.follow_count = 0;
                            AppPrefs.saveLoginUser(user);
                            showToast("取消关注成功。");
                            shareHolder.visible = false;
                            book.user.is_follow = "0";
                            adapter.setBook(book);
                        }
                        // Runs for any is_attention value; if it is neither 0 nor 1 the holder is
                        // posted with its default visible value.
                        recyclerAdapter.notifyDataSetChanged();
                        EventBus.getDefault().post(shareHolder);
                    }
                }

                @Override
                protected void onUnauthorized(String msg) {
                }

                @Override
                protected void onException(Throwable e) {
                    showToast(R.string.request_error);
                }
            });
        } else {
            showToast("用户为空！");
        }
    }


    /**
     * 加载数据
     */
    private void loadDiaries(boolean refresh) {
        if (refresh) {
            recyclerView.setLoadMoreEnabled(true);
            // A refresh restarts at page 1 and re-enables load-more, which a short earlier page
            // may have switched off.
            page = 1;
        } else {
            page++;
        }
        YataoApiClient.getInstance().getDiaries(page, pageSize, bookId, new HttpSubscriber<List<Diary>>() {
            @Override
            protected void onFailure(String msg) {
                // Only load-more moved page forward, so only load-more undoes it.
                if (!refresh) page--;
                showToast(msg);
            }

            @Override
            protected void onSuccess(List<Diary> data, String type) {
                if (refresh) {
                    // The old rows are cleared only once a refresh succeeds; a failed refresh
                    // leaves them shown.
                    diaries.clear();
                }

                if (data == null) {
                    showToast("数据请求错误！");
                } else if (recyclerView != null) {
                    // A page with 1 to 9 items marks the end and disables load-more; a full page
                    // of 10 leaves it on.
                    if (data != null && data.size() > 0 && data.size() < pageSize) {
                        recyclerView.setLoadMoreEnabled(false);
                    }
                    diaries.addAll(data);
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
            }

            @Override
            public void onComplete() {
                super.onComplete();
                // Stops the header or footer loading indicator when the request completes.
                recyclerView.refreshComplete(1);
            }
        });
    }

    private int scrollThreshold = 128;

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.edit:
                // Taps are ignored while the button's background is fully transparent, so it works
                // only once scrolling has given it some alpha.
                if (edit.getBackground().getAlpha() != 0) {
                    Intent intent = new Intent();
                    intent.putExtra("note_book_id", bookId);
                    intent.setClass(context, AddMyDiary.class);
                    startActivity(intent);
                }
                break;
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // onStart runs on every return to the screen, and EventBus throws if the same subscriber
        // registers twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistering only here keeps events arriving while another screen, such as DiaryDetail,
        // sits on top.
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onResh(NotifyDiaryDataEvent event) {
        Diary diary = event.diary;
        if ("del".equals(event.type)) {
            // Bounds are checked because the list may have been refreshed or shortened since the
            // diary was opened.
            if (selectedPosition != -1 && selectedPosition < diaries.size()) {
                diaries.remove(selectedPosition);
            }
            selectedPosition = -1;
        } else {
            // Any type other than "del" puts the event's diary first in the list.
            diaries.add(0, diary);
        }
        recyclerAdapter.notifyDataSetChanged();
    }
}
