/*
 * Lists the user's addresses in a pull-to-refresh, paged recycler where each one can be deleted or
 * edited, and new ones can be added. The adapter starts with the incoming "addId" as its selected
 * id. loadAddresses accumulates pages into the shared addresses list, and onComplete pushes that
 * list into the adapter. Add and edit open the address form with request code 1, and its result
 * triggers a refresh. Back returns the adapter's selectedAddress to the caller.
 */
package com.zalvatec.zalvatec.activity.points;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.github.jdsjlzx.interfaces.OnLoadMoreListener;
import com.github.jdsjlzx.interfaces.OnRefreshListener;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;
import com.zalvatec.zalvatec.R;
import com.zalvatec.zalvatec.adapter.AddressAdapter;
import com.zalvatec.zalvatec.base.BaseActivity;
import com.zalvatec.zalvatec.component.MyRecycleView;
import com.zalvatec.zalvatec.component.TitleView;
import com.zalvatec.zalvatec.component.dialog.CommonBackDialog;
import com.zalvatec.zalvatec.data.HttpSubscriber;
import com.zalvatec.zalvatec.data.YataoApiClient;
import com.zalvatec.zalvatec.entity.IntergrationAddress;
import com.zalvatec.zalvatec.layoutmanager.MyLinearLayoutManager;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择收货地址
 */
public class IntergrationChooseAdressActivity extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.recycler_view)
    MyRecycleView recyclerView;
    @BindView(R.id.addBtn)
    TextView addBtn;
    @BindView(R.id.title_view)
    TitleView titleView;

    /**
     * Accumulates loaded pages. The adapter's items are reset from it after each load and each
     * delete.
     */
    private List<IntergrationAddress> addresses = new ArrayList<>();
    private LRecyclerViewAdapter lRecyclerAdapter;
    private AddressAdapter adapter =  null;

    private final int pageSize = 10;
    /**
     * One-based page counter. Refresh resets it to firstPage, and load-more advances it.
     */
    private int pageIndex = 1;
    private final int firstPage = 1;

    @BindView(R.id.viewStub)
    View viewStub;
    //状态栏高度
    private int statusBarHeight  = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.intergration_choose_address);
        ButterKnife.bind(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void init() {
        super.init();
        Intent intent = getIntent();
        // Defaults to -1 when the caller passes no id.
        int selectedId = intent.getIntExtra("addId", -1);

        adapter = new AddressAdapter(this, selectedId);
        adapter.setItems(addresses);
        adapter.setDeleteListener(new AddressAdapter.OnDeleteClickListener() {
            @Override
            public void onDeleteClick(int position) {
                showDeleteDialog(position);
            }
        });

        adapter.setEditListener(new AddressAdapter.OnEditClickListener() {
            @Override
            public void onEditClick(int position) {
                //编辑地址
                IntergrationAddress address = adapter.getItems().get(position);

                Intent intent = new Intent();
                intent.putExtra("address", address);
                intent.setClass(IntergrationChooseAdressActivity.this, IntergrationAddressAddActivity.class);
                startActivityForResult(intent, 1);
            }
        });
        lRecyclerAdapter = new LRecyclerViewAdapter(adapter);
        recyclerView.setAdapter(lRecyclerAdapter);

        //布局类型
        MyLinearLayoutManager linearLayoutManager = new MyLinearLayoutManager(this);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setLoadMoreEnabled(true);
        recyclerView.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadAddresses(true);
            }
        });

        recyclerView.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                loadAddresses(false);
            }
        });

        recyclerView.setFooterViewColor(R.color.main, R.color.main, R.color.transparent);
        // Triggers onRefresh, which loads the first page.
        recyclerView.refresh();

        ImageView back = (ImageView) titleView.findViewById(R.id.btn_back);
        addBtn.setOnClickListener(this);
        back.setOnClickListener(this);

        //状态栏高度
        statusBarHeight = getStatusBarHeight();
        if (statusBarHeight != 0) {
            viewStub.getLayoutParams().height = statusBarHeight;
        }
    }

    @Override
    public int getStatusBarHeight() {
        int result = 0;
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            result = getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }

    //弹出删除确认
    private void showDeleteDialog(int deletePosition){
        // The id is read now, while the position still refers to the tapped item.
        int id = adapter.getItems().get(deletePosition).id;
        final CommonBackDialog dialog = new CommonBackDialog(this, "是否删除地址",
                "删除后，此地址将会丢失", "取消", "确定");
        dialog.setOnSaveListener(new CommonBackDialog.OnSaveListener() {
            @Override
            public void onSave() {
                final int position = deletePosition;
                final int addressId = id;
                YataoApiClient.getInstance().deleteAddress("" + addressId, new HttpSubscriber<Object>() {
                    @Override
                    protected void onFailure(String reason) {
                        showToast(reason);
                    }

                    @Override
                    protected void onSuccess(Object data, String message) {
                        showToast("删除成功！");
                        IntergrationAddress address = adapter.getItems().get(position);

                        //只剩一个地址
                        if (adapter.getItems().size() - 1 == 0)
                        {
                            adapter.getItems().remove(position);
                            adapter.notifyItemRemoved(position);
                            addresses.remove(position);
                            adapter.selectedAddress = null;
                        }
                        else if (adapter.selectedId == address.id)
                        {
                            //不是默认地址，直接删除
                            if (address.is_default != 1)
                            {
                                adapter.getItems().remove(position);
                                addresses.remove(position);

                                boolean hasDefaultAddress = false;
                                //遍历存在默认地址
                                for (IntergrationAddress addr : addresses)
                                {
                                    if (addr.is_default == 1) {
                                        adapter.selectedId = addr.id;
                                        hasDefaultAddress = true;
                                        break;
                                    }
                                }

                                //所有地址中没有设置为默认的，选取第一个
                                if (!hasDefaultAddress)
                                {
                                    adapter.selectedId = adapter.getItems().get(0).id;
                                }

                                adapter.setItems(addresses);
                                adapter.notifyDataSetChanged();
                            } else {
                                //直接选中第一个地址
                                adapter.getItems().remove(position);
                                addresses.remove(position);
                                adapter.selectedId = adapter.getItems().get(0).id;
                                adapter.setItems(addresses);
                                adapter.notifyDataSetChanged();
                            }
                        } else {
                            //不是选中的地址，直接删除
                            adapter.getItems().remove(position);
                            addresses.remove(position);

                            adapter.setItems(addresses);
                            adapter.notifyDataSetChanged();
                        }

                        // Rebinds the items after the removed slot so their positions stay
                        // current. For example, deleting index 1 of 5 refreshes indices 1 to 3.
                        // This is skipped when the last item was removed.
                        if (position != adapter.getItems().size())
                            adapter.notifyItemRangeChanged(position, adapter.getItems().size() - position);

                        // The dialog closes only on success; on a failure or exception it stays
                        // open after the toast.
                        dialog.dismiss();
                    }

                    @Override
                    protected void onException(Throwable e) {
                        showToast(R.string.request_error);
                    }

                    @Override
                    protected void onUnauthorized(String message) {

                    }
                });

            }
        });

        dialog.show();
    }

    /**
     * A refresh returns to page 1 and re-enables load-more, while load-more asks for the next
     * page. A failed load-more steps pageIndex back so the next attempt requests the same page
     * again.
     */
    private void loadAddresses(final boolean refresh){
        if (refresh)
        {
            recyclerView.setLoadMoreEnabled(true);
            pageIndex = firstPage;
        } else {
            pageIndex++;
        }

        YataoApiClient.getInstance().getAddresses(pageIndex, pageSize, new HttpSubscriber<List<IntergrationAddress>>() {
            @Override
            protected void onFailure(String reason) {
                if (!refresh)
                    pageIndex--;
                showToast(reason);
            }

            @Override
            protected void onSuccess(List<IntergrationAddress> data, String message) {
                // The list is cleared only once a refresh succeeds, so a failed refresh keeps the
                // old entries.
                if (refresh)
                    addresses.clear();

                // A short page means there are no more pages. For example, 7 results with pageSize
                // 10 turns load-more off.
                if (data.size() < pageSize)
                    recyclerView.setLoadMoreEnabled(false);

                addresses.addAll(data);
            }

            @Override
            protected void onException(Throwable e) {
                if (!refresh)
                    pageIndex--;
                showToast(R.string.request_error);
            }

            @Override
            protected void onUnauthorized(String message) {

            }

            @Override
            public void onComplete() {
                super.onComplete();

                // Ends the refresh or load-more indicator, then shows the accumulated list.
                recyclerView.refreshComplete(1);
                adapter.setItems(addresses);
                adapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId())
        {
            case R.id.addBtn:
                Intent intent = new Intent();
                intent.setClass(this, IntergrationAddressAddActivity.class);
                startActivityForResult(intent, 1);
                break;

            case R.id.btn_back:
                 Intent resultIntent = new Intent();
                // This may be null after the last address was deleted.
                resultIntent.putExtra("address", adapter.selectedAddress);
                setResult(RESULT_OK, resultIntent);
                finish();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        //添加或编辑地址回调
        if (requestCode == 1 && data != null)
        {
            IntergrationAddress address = (IntergrationAddress) data.getSerializableExtra("address");
            boolean isModify = data.getBooleanExtra("isModify", false);
            if (address != null)
            {
                // Only an added address becomes selected; an edit keeps the current selection.
                if (!isModify)
                    adapter.selectedId = address.id;

                // Reloads from page 1 so the added or edited address appears with server data.
                recyclerView.refresh();
            }
        }
    }
}
