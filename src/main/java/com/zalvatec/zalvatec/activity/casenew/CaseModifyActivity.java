/*
 * Acts as a menu for one case received as a Serializable "case" extra. The base row opens
 * CaseBaseInfoActivity, the four other rows open CaseDetailActivity with pressType 1 to 4, and the
 * title's right button opens CasePreView. Each launch passes the currently held Case, and a
 * CaseHolder EventBus event replaces it, so screens opened later get the newer case. Registration
 * spans onStart to onDestroy.
 */
package com.zalvatec.zalvatec.activity.casenew;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zalvatec.zalvatec.R;
import com.zalvatec.zalvatec.base.BaseActivity;
import com.zalvatec.zalvatec.component.TitleView;
import com.zalvatec.zalvatec.entity.Case;
import com.zalvatec.zalvatec.event.CaseHolder;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CaseModifyActivity extends BaseActivity implements View.OnClickListener{

    @BindView(R.id.title_view)
    TitleView titleView;
    @BindView(R.id.baseRl)
    RelativeLayout baseRl;
    @BindView(R.id.frontRl)
    RelativeLayout frontRl;
    @BindView(R.id.middleRl)
    RelativeLayout middleRl;
    @BindView(R.id.lastRl)
    RelativeLayout lastRl;
    @BindView(R.id.feelRl)
    RelativeLayout feelRl;

    /**
     * Starts from the intent extra and is swapped for each CaseHolder's case. It is null if the
     * extra is absent.
     */
    private Case caseItem;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_case_modify);
        ButterKnife.bind(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void init() {
        super.init();
        // The cast fails if "case" holds some other Serializable type.
        caseItem = (Case) getIntent().getSerializableExtra("case");
        baseRl.setOnClickListener(this);
        frontRl.setOnClickListener(this);
        middleRl.setOnClickListener(this);
        lastRl.setOnClickListener(this);
        feelRl.setOnClickListener(this);
        titleView.setTvRightOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The case is read at tap time, so the preview reflects any update from a
                // CaseHolder event.
                Intent intent = new Intent(CaseModifyActivity.this, CasePreView.class);
                intent.putExtra("case", caseItem);
                startActivity(intent);
            }
        });
    }

    @Override
    public void onClick(View v) {
        // The case is attached before the switch so every branch carries it; an id outside the
        // five rows starts nothing.
        Intent intent = new Intent();
        intent.putExtra("case", caseItem);
        switch (v.getId()){
            case R.id.baseRl:
                intent.setClass(this, CaseBaseInfoActivity.class);
                startActivity(intent);
                break;
            case R.id.frontRl:
                // pressType tells CaseDetailActivity which row was tapped: 1 front, 2 middle, 3
                // last, 4 feel.
                intent.putExtra("pressType", 1);
                intent.setClass(this, CaseDetailActivity.class);
                startActivity(intent);
                break;
            case R.id.middleRl:
                intent.putExtra("pressType", 2);
                intent.setClass(this, CaseDetailActivity.class);
                startActivity(intent);
                break;
            case R.id.lastRl:
                intent.putExtra("pressType", 3);
                intent.setClass(this, CaseDetailActivity.class);
                startActivity(intent);
                break;
            case R.id.feelRl:
                intent.putExtra("pressType", 4);
                intent.setClass(this, CaseDetailActivity.class);
                startActivity(intent);
                break;
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // onStart can run many times, and EventBus rejects registering the same subscriber twice.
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
    public void onReleaseCommonSuccess(CaseHolder caseHolder) {
        // Keeps the newest case for later launches; the screen itself shows nothing from it.
        this.caseItem = caseHolder.caseItem;
    }
}
