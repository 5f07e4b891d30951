/*
 * A dialog for picking a single body-part entry across several groups. For each FacingType it
 * inflates a titled grid backed by its own adapter, which holds the group's children minus the one
 * named "全部". Selection is exclusive across all grids: a tap marks the cell in its own adapter,
 * clears every other adapter, and records the grid and the position. OK reports the chosen type id
 * and Facing, or -1 and null if nothing was picked, and then dismisses.
 */
package com.zalvatec.zalvatec.component.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalvatec.zalvatec.R;
import com.zalvatec.zalvatec.adapter.FacingGridAdapter2;
import com.zalvatec.zalvatec.entity.Facing;
import com.zalvatec.zalvatec.entity.FacingType;
import com.zalvatec.zalvatec.util.WindowUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 按部位选择对话框
 *
 */
public class FacingDialog extends Dialog implements View.OnClickListener{
    private List<FacingType> facingTypes = new ArrayList<>();
    private LinearLayout contentLayout;
    private boolean firstShow = true;
    private TextView okButton;
    /**
     * These adapters follow the same order as facingTypes; the click handler uses the list to
     * clear every grid other than the one tapped.
     */
    private List<FacingGridAdapter2> adapters = new ArrayList<>();
    private GridView selectedGrid;
    /**
     * This index refers to the filtered list shown in the grid, not to the type's child_list.
     */
    private int selectedPosition = 0;
    private OnFacingSelectedListener listener;
    private Activity activity;

    public FacingDialog(Activity activity, List<FacingType> facingTypes){
        super(activity, android.R.style.Theme_Holo_Dialog_NoActionBar);
        this.activity = activity;
        this.facingTypes = facingTypes;
        View v = activity.getLayoutInflater().inflate(R.layout.facing_dialog, null);
        bindViews(v);
        setContentView(v);
    }

    private void bindViews(View view){
        contentLayout = (LinearLayout)view.findViewById(R.id.facingContent);
        okButton = (TextView)view.findViewById(R.id.ok);
        okButton.setOnClickListener(this);

        buildFacingGrids();
    }

    /**
     * 构造部位表格
     */
    private void buildFacingGrids(){
        // Grids are built once, during construction, from the list the caller passed in; later
        // changes to that list are not reflected.
        for(FacingType type : facingTypes){
            View facingTypeView = LayoutInflater.from(activity).inflate(R.layout.item_facing, null);
            final GridView gridView = (GridView)facingTypeView.findViewById(R.id.facingTypeGrid);
            TextView nameView = (TextView)facingTypeView.findViewById(R.id.facingName);
            nameView.setText(type.name);
            List<Facing> list = new ArrayList<>();

            for(Facing facing : type.child_list){
                // The entry named "全部" is left out of the grid, which is why onClick adds 1 when
                // mapping back to child_list.
                if(!"全部".equals(facing.name)){
                    list.add(facing);
                }
            }

            FacingGridAdapter2 adapter = new FacingGridAdapter2(activity, list);
            gridView.setAdapter(adapter);
            adapters.add(adapter);
            contentLayout.addView(facingTypeView);
            // The tag lets onClick recover the group that the selected grid belongs to.
            gridView.setTag(type);
            gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                    FacingGridAdapter2 ada = (FacingGridAdapter2)gridView.getAdapter();

                    // Setting -1 on every other adapter keeps at most one cell selected across all
                    // groups.
                    for(FacingGridAdapter2 a : adapters){
                        if(a == ada){
                            ada.setSelectedPosition(i);
                            selectedGrid = gridView;
                            selectedPosition = i;
                        }else {
                            a.setSelectedPosition(-1);
                        }
                    }
                }
            });
        }
    }

    @Override
    public void show(){
        super.show();

        if(firstShow){
            showFromBottom();
            firstShow = false;
        }
    }

    public void showFromBottom(){
        WindowUtils.setDialogSize(getWindow(), 80, R.style.dialog_from_bottom_anim);
    }


    @Override
    public void onClick(View view) {
        switch(view.getId()){
            case R.id.ok:
                if(selectedGrid != null){
                    FacingType type = (FacingType)selectedGrid.getTag();
                    // The +1 matches only when "全部" sits at index 0 of child_list and is the only
                    // entry filtered out. For example, grid position 2 maps to child_list.get(3).
                    Facing facing = type.child_list.get(selectedPosition + 1);
                    // The listener is called without a null check, so setListener must be called
                    // before the user can press OK.
                    listener.onFacingSelected(type.id, facing);
                }else {
                    // Nothing selected is reported as type id -1 with a null Facing.
                    listener.onFacingSelected(-1, null);
                }
                dismiss();
                break;
        }
    }

    /**
     * 监听器
     */
    public interface OnFacingSelectedListener{
        void onFacingSelected(int typeId, Facing facing);
    }

    public void setListener(OnFacingSelectedListener listener){
        this.listener = listener;
    }
}
