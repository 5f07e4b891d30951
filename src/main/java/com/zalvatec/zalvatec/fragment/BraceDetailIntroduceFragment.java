/*
 * Fills the price and check sections of a braces detail page from a Braces object passed in the
 * arguments under "braces". The view is inflated, bound and filled once and then cached for later
 * onCreateView calls. Only three of the bound views get text; the others keep what the layout
 * gives them.
 */
package com.zalvatec.zalvatec.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.zalvatec.zalvatec.R;
import com.zalvatec.zalvatec.base.BaseFragment2;
import com.zalvatec.zalvatec.entity.Braces;
import com.zalvatec.zalvatec.entity.Doctor;

public class BraceDetailIntroduceFragment extends BaseFragment2 {

    private View rootView;
    private Context context;

    @BindView(R.id.freeIg)
    ImageView freeIg;
    @BindView(R.id.freeTv)
    TextView freeTv;
    @BindView(R.id.firstPrice1)
    TextView firstPrice1;
    @BindView(R.id.firstPriceLin)
    RelativeLayout firstPriceLin;
    @BindView(R.id.firstPriceIg)
    ImageView firstPriceIg;
    @BindView(R.id.point2Tv)
    TextView point2Tv;
    @BindView(R.id.firstHelp)
    TextView firstHelp;
    @BindView(R.id.helpLin)
    RelativeLayout helpLin;
    @BindView(R.id.remarkIg)
    ImageView remarkIg;
    @BindView(R.id.point3Tv)
    TextView point3Tv;
    @BindView(R.id.chargePrice)
    TextView chargePrice;

    private Braces braces;
    Unbinder unbinder;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_brace_introduce, container, false);
            context = getContext();
            unbinder = ButterKnife.bind(this, rootView);
            // 接收传入的参数
            Bundle args = getArguments();
            if (null != args) {
                braces = (Braces) args.getSerializable("braces");
            }
            bindData();
        }
        return rootView;
    }

    /**
     * firstHelp shows the doctor's check_remark, and chargePrice shows the braces remark. In
     * firstPrice1, is_free_check 1 selects the free-offer text and any other value selects the
     * paid text.
     */
    private void bindData() {
        if(braces!=null){
            Doctor doctor = braces.doctor;
            firstHelp.setText(doctor.check_remark);
            if(doctor.is_free_check==1){
                firstPrice1.setText("示例商城专享免费");
            }else{
                firstPrice1.setText("收费");
            }
            chargePrice.setText(braces.remark);
        }
    }

    /**
     * Left empty: the data is filled by bindData from onCreateView instead.
     */
    @Override
    protected void init() {

    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        try {
            // Exceptions from unbind are swallowed, so the view can be destroyed again after the
            // bindings were already cleared.
            unbinder.unbind();
        } catch (Exception e) {
        }
    }
}
