/*
 * Builds a static coupon detail view. On first creation it reads the Coupon passed under the
 * "coupon" argument, inflates one layout, and fills its two bound containers with rows from the
 * item and rule builders. Each row pairs a fixed title with one coupon field. The inflated tree is
 * cached in rootView, so later calls skip building rows and only rebind the views. Without a
 * coupon the rows keep just their titles.
 */
package com.zalvatec.zalvatec.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.zalvatec.zalvatec.R;
import com.zalvatec.zalvatec.base.BaseFragment2;
import com.zalvatec.zalvatec.entity.Coupon;

/*
 * 美购详情 项目介绍，使用说明
 */

public class BuyDetailFragment extends BaseFragment2 {

    /** 项目所有文字标题*/
    private String[] itemTitles = new String[]{"项目","时间","门市价","团购价"};
    /** 说明所有文字标题*/
    private String[] ruleTitles = new String[]{"流程","说明","注意事项"};

    @BindView(R.id.topLin)
    LinearLayout topLin;
    @BindView(R.id.bottomLin)
    LinearLayout bottomLin;
    /**
     * Holds the binding from the last bind in onCreateView; onDestroyView releases it, which nulls
     * topLin and bottomLin until the next bind.
     */
    Unbinder unbinder;
    private View rootView;
    private Coupon coupon;
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Rows are built only once per fragment instance; when the view is created again after
        // onDestroyView, the cached tree with its rows is returned as is.
        if (rootView == null){
            Bundle arguments = getArguments();
            if (arguments != null){
                coupon = (Coupon) arguments.getSerializable("coupon");
            }
            rootView = inflater.inflate(R.layout.fragment_group_buy_detail, container, false);
            // This first bind fills topLin and bottomLin so the loops below can add rows to them;
            // its unbinder is not kept.
            ButterKnife.bind(this,rootView);
             //项目介绍
            for (int i = 0; i <itemTitles.length ; i++) {
                LinearLayout linearLayout = createIntroItem(inflater, i);
                // Each intro row is followed by a divider, including the last one, so the four
                // titles give eight children in topLin.
                View view = createDivider();
                topLin.addView(linearLayout);
                topLin.addView(view);
            }
            //使用说明
            for (int i = 0; i <ruleTitles.length ; i++) {
                RelativeLayout relativeLayout = createRuleItem(inflater, i);
                bottomLin.addView(relativeLayout);
            }
        }
        // Runs on every call because unbind in onDestroyView nulled the bound fields; rebinding
        // against the cached root restores them and keeps a fresh unbinder for the next teardown.
        unbinder = ButterKnife.bind(this,rootView);

        return rootView;
    }

    @Override
    protected void init() {

    }

    /**
     * 项目介绍
     */
    private LinearLayout createIntroItem(LayoutInflater inflater, int position) {
        LinearLayout view = (LinearLayout) inflater.inflate(R.layout.group_buy_introduce_item, null, false);
        TextView tvleft = (TextView) view.findViewById(R.id.leftTv);
        TextView tvright = (TextView) view.findViewById(R.id.rightTv);
        tvleft.setText(itemTitles[position]);
        // Position selects the coupon field: 0 the item list, 1 the time, 2 and 3 the original and
        // group prices with the 元 suffix, so a price of 99 shows as "99元".
        if (coupon != null){
            if (position == 0){
                tvright.setText(coupon.item_list);
            }else if(position == 1){
                tvright.setText(coupon.time);
            }else if (position == 2){
                tvright.setText(coupon.original_price+"元");
            }else if (position == 3){
                tvright.setText(coupon.price+"元");
            }
        }
        return view;
    }

    /**
     * 使用说明
     */
    private RelativeLayout createRuleItem(LayoutInflater inflater, int position){
        RelativeLayout view = (RelativeLayout) inflater.inflate(R.layout.group_buy_detail_item, null, false);
        TextView tvTitle = (TextView) view.findViewById(R.id.contentSum);
        TextView tvDetail = (TextView) view.findViewById(R.id.contentDetail);
        tvTitle.setText(ruleTitles[position]);
        // Positions 0 to 2 map to the process, exposition and attentions fields, in the same order
        // as ruleTitles.
        if (coupon != null){
            if (position == 0){
                tvDetail.setText(coupon.process);
            }else if (position == 1){
                tvDetail.setText(coupon.exposition);
            }else if (position == 2){
                tvDetail.setText(coupon.attentions);
            }
        }
        return view;
    }

    /**
     * 分割线
     */
    private View createDivider(){
        View view = new View(getContext());
        // Full width and one pixel tall; the params are LinearLayout params because topLin is the
        // only container the divider is added to.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1);
        view.setLayoutParams(params);
        view.setBackgroundColor(Color.WHITE);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }
    
}
