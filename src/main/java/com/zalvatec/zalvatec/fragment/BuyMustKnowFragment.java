/*
 * Shows a coupon's terms as four titled rows. On first creation it reads the Coupon argument,
 * inflates the layout and adds one row per title to contentLin, each built by createItem. The
 * built view is cached in rootView and returned unchanged on later calls.
 */
package com.zalvatec.zalvatec.fragment;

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

import com.zalvatec.zalvatec.R;
import com.zalvatec.zalvatec.base.BaseFragment2;
import com.zalvatec.zalvatec.component.NoDataView4;
import com.zalvatec.zalvatec.entity.Coupon;

public class BuyMustKnowFragment extends BaseFragment2 {
    private View rootView;
    private Coupon coupon;
    @BindView(R.id.noDataLin)
    NoDataView4 noDataLin;
    @BindView(R.id.contentLin)
    LinearLayout contentLin;
    /** 必须知道所有文字*/
    private String[] titles = new String[]{"有效期","不可用日期","预约信息","温馨提示"};
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Rows are built once, and later calls return the same tree, so rows are never added
        // twice.
        if (rootView == null){
            Bundle arguments = getArguments();
            if (arguments != null){
                coupon = (Coupon) arguments.getSerializable("coupon");
            }
            rootView = inflater.inflate(R.layout.fragment_group_buy_must_know, container, false);
            ButterKnife.bind(this,rootView);

            for (int i = 0; i <titles.length ; i++) {
                RelativeLayout relativeLayout = createItem(inflater, i);
                contentLin.addView(relativeLayout);
            }
        }
        return rootView;
    }

    @Override
    protected void init() {

    }

    /**
     * Uses the same row layout as the detail fragment's rule list. Positions 0 to 3 select
     * validity, unusable dates, booking info and tips, in the order of titles; a null coupon
     * leaves the detail text as inflated.
     */
    private RelativeLayout createItem(LayoutInflater inflater, int position){
        RelativeLayout view = (RelativeLayout) inflater.inflate(R.layout.group_buy_detail_item, null, false);
        TextView tvTitle = (TextView) view.findViewById(R.id.contentSum);
        TextView tvDetail = (TextView) view.findViewById(R.id.contentDetail);
        tvTitle.setText(titles[position]);
        if (coupon != null){
            if (position == 0){
                tvDetail.setText(coupon.period_of_validity);
            }else if (position == 1){
                tvDetail.setText(coupon.unuse_date);
            }else if (position == 2){
                tvDetail.setText(coupon.booking_info);
            }else if (position == 3){
                tvDetail.setText(coupon.tips);
            }
        }
        return view;
    }
}
