/*
 * Renders a list of type entries in swipeable rows and lets the user pick one of them or append a
 * new one. bindItem fills each row from its ItemType and wires three taps: the delete button
 * reports the bound position to OnItemTypeListener, the entry flagged isLast opens a naming
 * dialog, and any other clickable entry toggles its check mark. A pair of fields shared by all
 * rows remembers the one checked row, so that checking a different row can clear the earlier one.
 * A new type is added by editing the base adapter's list in place and posting it on the default
 * EventBus.
 */
package com.zalvatec.zalvatec.adapter;

import android.app.AlertDialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.zalvatec.zalvatec.R;
import com.zalvatec.zalvatec.base.BaseRecyclerAdapter;
import com.zalvatec.zalvatec.base.BaseViewHolder;
import com.zalvatec.zalvatec.component.SwipeMenuView;
import com.zalvatec.zalvatec.entity.ItemType;
import com.zalvatec.zalvatec.event.ItemTypeListHolder;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

public class ItemTypeAdapter extends BaseRecyclerAdapter<ItemType> {

    /**
     * Set through setOnItemTypeListener; the delete path checks it for null before use.
     */
    private OnItemTypeListener listener;
    private Context mContext;

    public ItemTypeAdapter(Context context) {
        super(context);
        this.mContext = context;
    }

    @Override
    public int getLayoutId() {
        return R.layout.list_item_type_swipe;
    }

    /**
     * Shared by every bound row: the one currently checked ItemType and the ImageView showing its
     * mark, used to clear the old mark when another row is checked.
     */
    private ImageView selectedIcon;
    private ItemType selectedItem;

    @Override
    public void bindItem(BaseViewHolder holder, final int position) {
        View swipeContentView = holder.getView(R.id.swipe_content);
        TextView content = holder.getView(R.id.content);
        ImageView leftIcon = holder.getView(R.id.leftIcon);
        ImageView leftDelIcon = holder.getView(R.id.leftDelIcon);
        final ImageView selectIcon = holder.getView(R.id.selectIcon);
        Button btnDelete = holder.getView(R.id.btnDelete);
        final ItemType itemType = getItems().get(position);

        // The row layout's root view must be a SwipeMenuView, or this cast throws
        // ClassCastException.
        final SwipeMenuView swipeMenuView = (SwipeMenuView) holder.itemView;
        // The click handler reads the item back from this tag rather than from the bind-time
        // variable.
        swipeContentView.setTag(itemType);

        // Binding a checked row records it as the current selection, so a later click on another
        // row can find and clear it.
        if (itemType.isSelect) {
            selectIcon.setVisibility(View.VISIBLE);
            selectedIcon = selectIcon;
            selectedItem = itemType;
        }else{
            selectIcon.setVisibility(View.GONE);
        }

        if (itemType.isEditState){
            leftDelIcon.setVisibility(View.VISIBLE);
        }else{
            leftDelIcon.setVisibility(View.GONE);
        }


        content.setText(itemType.content);
        leftIcon.setImageResource(itemType.image);

        // Base entries, including the trailing add entry built in addType, cannot be swiped to
        // reveal btnDelete.
        if (itemType.isBase) {
            swipeMenuView.setSwipeEnable(false);
        } else {
            swipeMenuView.setIos(false).setLeftSwipe(true);
        }

        if (itemType.isEditState) {
            leftDelIcon.setVisibility(View.VISIBLE);
        } else {
            leftDelIcon.setVisibility(View.GONE);
        }

        // In edit state the left icon passes the tap to the row's SwipeMenuView through expandMenu
        // instead of acting on the item.
        leftDelIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                swipeMenuView.expandMenu();
            }
        });

        // position is captured at bind time; removeItem in the base adapter rebinds later rows so
        // this value tracks the shift.
        btnDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onDelete(position);
                }
            }
        });

        swipeContentView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ItemType tag = (ItemType) v.getTag();
                // The last entry acts as an "add" button only when it is also clickable; it never
                // toggles selection.
                if (tag.isLast && tag.isClick) {
                    View dialogView = LayoutInflater.from(mContext).inflate(R.layout.dialog_type, null);
                    final AlertDialog dialog = new AlertDialog.Builder(mContext).setView(dialogView).show();
                    TextView delButton = (TextView) dialogView.findViewById(R.id.del);
                    TextView okButton = (TextView) dialogView.findViewById(R.id.ok);
                    final EditText editText = (EditText) dialogView.findViewById(R.id.typeEt);

                    delButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                        }
                    });


                    okButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            String content = editText.getText().toString();
                            // isEmpty catches null or empty text only, so a name of spaces is
                            // accepted; on empty input the dialog stays open after the toast.
                            if (!TextUtils.isEmpty(content)) {
                                // 添加图标分类
                                addType(content);
                                dialog.dismiss();

                            }else{
                                Toast.makeText(mContext,"新增类型名称不能为空!",Toast.LENGTH_SHORT).show();
                            }
                        }
                    });
                } else {
                    if (tag.isClick) {
                        // A second tap on the checked row unchecks it but leaves selectedItem
                        // pointing at it.
                        if (itemType.isSelect) {
                            itemType.isSelect = false;
                            selectIcon.setVisibility(View.GONE);
                        } else {
                            itemType.isSelect = true;
                            selectIcon.setVisibility(View.VISIBLE);
                            // Checking a new row clears the previous row's flag and hides its
                            // icon, so at most one row shows the mark.
                            if (selectedItem == null) {
                                selectedItem = itemType;
                                selectedIcon = selectIcon;
                            }else if(selectedItem!=itemType){
                                //取消上次选择的item
                                selectedItem.isSelect = false;
                                selectedIcon.setVisibility(View.GONE);
                                selectedItem = itemType;
                                selectedIcon = selectIcon;
                            }
                        }
                        // The listener is told on both check and uncheck, with the item whose
                        // isSelect already reflects the new state.
                        listener.onItemSelected(itemType);
                    }
                }
            }
        });
    }

    /**
     * Requires a non-empty list, since the trailing add entry is removed first; on an empty list
     * remove(size - 1) throws IndexOutOfBoundsException.
     */
    private void addType(String typeName) {

        List<ItemType> itemList = getItems();
        itemList.remove(itemList.size()-1);
        ItemType itemType = new ItemType();
        itemType.isLast = false;
        itemType.isBase = false;
        itemType.image = R.drawable.countdown_ico_classify;
        itemType.content = typeName;
        itemList.add(itemType);
        // 关键，为了新增分类按钮始终在最后一个位置
        ItemType itemType1 = new ItemType();
        itemType1.content = "新增分类";
        itemType1.image = R.drawable.countdown_ico_add;
        itemType1.isBase = true;
        itemType1.isLast = true;
        itemList.add(itemType1);

        // The cast holds because the base adapter stores its items in an ArrayList; the posted
        // list is the adapter's own list, so subscribers share it with the adapter.
        ItemTypeListHolder listHolder = new ItemTypeListHolder();
        listHolder.itemTypes = (ArrayList<ItemType>) itemList;
        listHolder.itemType = itemType;
        // No notify call happens here, so the RecyclerView shows the two new rows only after
        // something triggers a rebind.
        EventBus.getDefault().post(listHolder);

    }

    public void setOnItemTypeListener(OnItemTypeListener listener) {
        this.listener = listener;
    }

    public interface OnItemTypeListener {
        void onDelete(int position);

        void onItemSelected(ItemType itemType);
    }
}
