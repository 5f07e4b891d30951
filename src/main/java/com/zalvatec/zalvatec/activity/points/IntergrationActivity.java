/*
 * Runs the points home screen: the user's avatar and point total, a horizontal strip of sign-in
 * days, a horizontal list of mall goods, and a task list with a footer. init wires the three lists
 * to their adapters, then noteFragmentStateNotSaved fetches the main data. That data refills the
 * shared lists in place and sets pointSum, the formatted total that is later passed to the detail,
 * mall, goods and ranking screens. signIn and the TextHolder event also rewrite pointSum and the
 * shown total. Other EventBus events reload the data or close the screen.
 */
package com.zalvatec.zalvatec.activity.points;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;
import com.zalvatec.zalvatec.R;
import com.zalvatec.zalvatec.activity.LoginActivity;
import com.zalvatec.zalvatec.activity.WebviewActivity;
import com.zalvatec.zalvatec.adapter.MallAdapter;
import com.zalvatec.zalvatec.adapter.SignDateAdapter2;
import com.zalvatec.zalvatec.adapter.TaskPerAdapter;
import com.zalvatec.zalvatec.base.BaseActivity;
import com.zalvatec.zalvatec.event.CurrentUserHolder;
import com.zalvatec.zalvatec.event.PlaceholderHolder;
import com.zalvatec.zalvatec.event.ReplyHolder;
import com.zalvatec.zalvatec.event.TextHolder;
import com.zalvatec.zalvatec.component.MyRecycleView;
import com.zalvatec.zalvatec.data.ActivityRouter;
import com.zalvatec.zalvatec.data.AppPrefs;
import com.zalvatec.zalvatec.data.DataCache;
import com.zalvatec.zalvatec.data.HttpSubscriber;
import com.zalvatec.zalvatec.data.UrlConstants;
import com.zalvatec.zalvatec.data.YataoApiClient;
import com.zalvatec.zalvatec.entity.GoodsType;
import com.zalvatec.zalvatec.entity.IntergationMain;
import com.zalvatec.zalvatec.entity.MallGoods;
import com.zalvatec.zalvatec.entity.SignDate;
import com.zalvatec.zalvatec.entity.SignDate2;
import com.zalvatec.zalvatec.entity.TaskPerDay;
import com.zalvatec.zalvatec.entity.User;
import com.zalvatec.zalvatec.layoutmanager.MyLinearLayoutManager;
import com.zalvatec.zalvatec.thirdwrap.glide.CircleBorderTransformation;
import com.zalvatec.zalvatec.util.DateUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class IntergrationActivity extends BaseActivity implements View.OnClickListener{
    @BindView(R.id.ruleTv)
    TextView ruleTv;

    @BindView(R.id.avatar)
    ImageView avatar;
    private Context context=this;
    /**
     * The adapters hold these same list instances, so every update clears and refills them in
     * place and then notifies, instead of assigning new lists.
     */
    private List<MallGoods> mallGoodsList=new ArrayList<>();
    private List<SignDate> signDateList=new ArrayList<>();
    private List<TaskPerDay> taskPerDayList=new ArrayList<>();
    private LRecyclerViewAdapter lRecyclerViewAdapter;

    private TaskPerAdapter taskPerAdapter;

    @BindView(R.id.detailLin)
    LinearLayout detailLin;

    @BindView(R.id.intergration)
    TextView intergration;
    @BindView(R.id.intergrationLin)
    LinearLayout intergrationLin;

    private SignDateAdapter2 signDateAdapter;
    @BindView(R.id.dateRy)
    RecyclerView dateRy;
    @BindView(R.id.summaryIntergrationRl)
    RelativeLayout summaryIntergrationRl;
    @BindView(R.id.moreMallDetailTv)
    TextView moreMallDetailTv;
    @BindView(R.id.moreMallIg)
    ImageView moreMallIg;
    @BindView(R.id.detailMallLin)
    LinearLayout detailMallLin;
    @BindView(R.id.mallGoodsRy)
    RecyclerView mallGoodsRy;

    private MallAdapter mallAdapter;
    @BindView(R.id.mallRl)
    RelativeLayout mallRl;
    @BindView(R.id.taskRy)
    MyRecycleView taskRy;
    @BindView(R.id.taskRl)
    RelativeLayout taskRl;

    @BindView(R.id.signTv)
    TextView signTv;
    @BindView(R.id.back)
    ImageView back;
    @BindView(R.id.titleView)
    TextView titleView;
    @BindView(R.id.statu)
    View statu;




    @Override
    protected void onCreate(Bundle savedInstanceState) {
       setContentView(R.layout.intergration_main);
        ButterKnife.bind(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void init() {
        super.init();
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        dateRy.setLayoutManager(layoutManager);

        signDateAdapter = new SignDateAdapter2(signDateList);
        dateRy.setAdapter(signDateAdapter);

        LinearLayoutManager layoutManager1 = new LinearLayoutManager(this);
        layoutManager1.setOrientation(LinearLayoutManager.HORIZONTAL);
        mallGoodsRy.setLayoutManager(layoutManager1);

        mallAdapter = new MallAdapter(mallGoodsList);
        mallGoodsRy.setAdapter(mallAdapter);
        // Passes the tapped goods and the current pointSum string; pointSum is still empty if the
        // main data has not loaded yet.
        mallAdapter.setItemClickListener(new MallAdapter.MallGoodsClickListener() {
            @Override
            public void onItemClick(int position) {
                Intent intent=new Intent();
                intent.putExtra("goods",mallGoodsList.get(position));
                intent.putExtra("pointSum",pointSum);
                intent.setClass(context,IntergrationGoodsDetailActivity.class);
                startActivity(intent);
            }
        });
        taskRy.setLayoutManager(new MyLinearLayoutManager(this));
        taskPerAdapter = new TaskPerAdapter(taskPerDayList);
        // Wrapped in LRecyclerViewAdapter so a footer view can be added below the tasks;
        // pull-to-refresh is switched off for this list.
        lRecyclerViewAdapter = new LRecyclerViewAdapter(taskPerAdapter);
        taskRy.setAdapter(lRecyclerViewAdapter);
        taskRy.setFooterViewColor(R.color.main, R.color.main, R.color.transparent);
        taskRy.setPullRefreshEnabled(false);
        taskPerAdapter.setListener(new TaskPerAdapter.TaskClickListener() {
            @Override
            public void onTaskClick(TaskPerDay taskPerDay, int j) {
                // The task's code alone decides which screen ActivityRouter opens.
                new ActivityRouter().openTarget(IntergrationActivity.this,taskPerDay.code);
            }
        });

        // Inflated with no parent, so the layout params are set by hand to make the footer span
        // the full width.
        View view = LayoutInflater.from(context).inflate(R.layout.footer_view2, null);
        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        lRecyclerViewAdapter.addFooterView(view);

        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent=new Intent();
                intent.setClass(context,IntergrationTask.class);
                startActivity(intent);
            }
        });



        bindClickListeners();
        // Loads the avatar and the points data only after the lists, adapters and click listeners
        // are ready to receive it.
        noteFragmentStateNotSaved();
        statusBarHeight=getStatusBarHeight();
        // A result of 0 means the platform dimension was not found, and the spacer then keeps its
        // height from the layout.
        if(statusBarHeight!=0){
            statu.getLayoutParams().height=statusBarHeight;
        }
    }
    private int statusBarHeight=0;
    @Override
    public int getStatusBarHeight() {
        int result = 0;
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            result = getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }


    private void noteFragmentStateNotSaved() {
        User user= AppPrefs.getLoginUser();
        if(user!=null){
            // The avatar is only loaded for a stored login user, cropped to a circle with a light
            // gray border.
            Glide.with(this).load(user.avatar).placeholder(R.drawable.default_avatar_circle).transform(new BitmapTransformation[]{new CircleBorderTransformation(context,1, Color.parseColor("#eeeeee"))}).into(avatar);

        }
        YataoApiClient.getInstance().getPointsMain(new HttpSubscriber<IntergationMain>(this) {
            @Override
            protected void onFailure(String errorMsg) {
                showToast(errorMsg);
            }

            @Override
            protected void onSuccess(IntergationMain main, String codeMsg) {
                if(main!=null){
                    intergrationMain=main;
                    // The total arrives as a number and is turned into text; for example 250.0
                    // becomes "250" through formatPoints, while 250.5 stays "250.5".
                    String pointSum=main.points_sum+"";
                    if(pointSum.contains("."))
                    {
                        pointSum=formatPoints(main.points_sum+"");
                    }
                    intergration.setText(pointSum);
                    // The local variable shadows the field, so the qualified assignment is what
                    // stores the total for the other screens.
                    IntergrationActivity.this.pointSum=pointSum;

                    signDateList.clear();
                    mallGoodsList.clear();
                    taskPerDayList.clear();
                    signDateList.addAll(main.sign_list);
                    mallGoodsList.addAll(main.goods_list);
                    taskPerDayList.addAll(main.mission_list);
                    signDateAdapter.notifyDataSetChanged();
                    mallAdapter.notifyDataSetChanged();
                    taskPerAdapter.notifyDataSetChanged();

                    // If any day is both signed and today, the button gets the fixed signed-in
                    // label and a gray background; nothing in this class switches it back.
                    for(SignDate signDate:signDateList){
                        if(signDate.has_sign==1&&signDate.is_today==1){
                            signTv.setText("今日已签到");
                            signTv.setBackgroundResource(R.drawable.points_btn_signin_gray);
                            break;
                        }
                    }

                }

            }

            @Override
            protected void onException(Throwable ex) {
                showToast(R.string.request_error);
            }

            @Override
            protected void onUnauthorized(String codeMsg) {
                showToast(codeMsg);
                // Opens the login screen only when no user is stored.
                redirectToLoginIfNeeded();
            }
        });
        // The goods types are only cached in DataCache for use elsewhere; exceptions and
        // unauthorized replies are ignored here.
        YataoApiClient.getInstance().getGoodsTypes(new HttpSubscriber<List<GoodsType>>() {
            @Override
            protected void onFailure(String errorMsg) {
                showToast(errorMsg);
            }

            @Override
            protected void onSuccess(List<GoodsType> goodsTypes, String codeMsg) {
                DataCache.getInstance().setGoodsTypes(goodsTypes);
            }

            @Override
            protected void onException(Throwable ex) {

            }

            @Override
            protected void onUnauthorized(String codeMsg) {

            }
        });

    }
    /**
     * Last successful main response, read by the ranking click; null until the first load
     * succeeds.
     */
    private IntergationMain intergrationMain;
private void bindClickListeners() {
    detailLin.setOnClickListener(this);
    detailMallLin.setOnClickListener(this);
    signTv.setOnClickListener(this);
    ruleTv.setOnClickListener(this);
    back.setOnClickListener(this);
    rankingLin.setOnClickListener(this);
}

    @BindView(R.id.rankingLin)
    LinearLayout rankingLin;

// Drops a trailing ".0" so whole point sums show without decimals
private String formatPoints(String pointsString) {
    String[] split = pointsString.split("\\.");
    if (split[1].equals("0")) {
        return split[0];
    } else {
        return pointsString;
    }
}
    @Override
public void onClick(View view) {
    Intent intent=new Intent();
    switch (view.getId()) {
    case R.id.ruleTv:
        intent.setClass(context, WebviewActivity.class);
        intent.putExtra("url", UrlConstants.pointsRegulationUrl);
        intent.putExtra("article_title","积分规则");
        intent.putExtra("isShare",true);
        startActivity(intent);
        break;
        case R.id.detailLin:
            intent.putExtra("sumPoint",pointSum);
            intent.setClass(context,IntergrationDetailActivity.class);
            startActivity(intent);
            break;
        case R.id.detailMallLin:
            intent.putExtra("pointSum",pointSum);
            intent.setClass(context,IntergrationMall.class);
            startActivity(intent);
            break;
        case R.id.signTv:
            String sign="今日已签到";
            // The label text doubles as the sign-in state, so a tap after today's sign-in does
            // nothing.
            if(!sign.equals(signTv.getText().toString())){
                signIn();
            }
            break;
        case R.id.back:
            finish();
            break;
        case R.id.rankingLin:
            // If the main data has not loaded, the ranking screen opens without the rank and point
            // extras.
            if(intergrationMain!=null){
                intent.putExtra("rank",""+intergrationMain.sign_rank);
                String point=intergrationMain.points_sum+"";
                if(point.contains("."))
                    point=formatPoints(intergrationMain.points_sum+"");
                intent.putExtra("point",point);
            }
            intent.setClass(context,RankingActivity.class);
            startActivity(intent);
            break;
        default:
            break;
    }
}

    /**
     * Formatted point total shown on screen; empty until the first load, and the TextHolder
     * handler skips its update while it is empty.
     */
    private String pointSum="";


    private void signIn(){
        // The sign-in reply carries a new sign list and total; both replace the shown values in
        // the same way as the main load.
        YataoApiClient.getInstance().getSignInfo2(new HttpSubscriber<SignDate2>() {
            @Override
            protected void onFailure(String errorMsg) {
                showToast(errorMsg);
            }

            @Override
            protected void onSuccess(SignDate2 signDate2, String codeMsg) {
                signDateList.clear();
                signDateList.addAll(signDate2.sign_list);
                signDateAdapter.notifyDataSetChanged();

                for(SignDate signDate:signDateList){
                    if(signDate.has_sign==1&&signDate.is_today==1){
                        signTv.setText("今日已签到");
                        signTv.setBackgroundResource(R.drawable.points_btn_signin_gray);
                        break;
                    }
                }
                pointSum=signDate2.points_sum+"";
                if(pointSum.contains("."))
                pointSum=formatPoints(signDate2.points_sum+"");
                intergration.setText(pointSum);
                // Stores today's compact date in preferences once the sign-in succeeds.
                AppPrefs.setSignDate(DateUtils.getCurrentCompactDate());
            }

            @Override
            protected void onException(Throwable ex) {
                showToast(R.string.request_error);
            }

            @Override
            protected void onUnauthorized(String codeMsg) {

            }
        });
    }
    @Override
    public void onStart() {
        super.onStart();
        // onStart runs each time the screen comes back to the front, and EventBus throws if the
        // same subscriber registers twice, so the check is needed.
        if (!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    // Subtracts the points carried by the event from the shown sum
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUnloginSuccess(TextHolder holder) {
        // Both values must be numeric text, because parseDouble throws on anything else. For
        // example, "500" minus "120" gives 380.0, and formatPoints turns that into "380".
        if(!TextUtils.isEmpty(holder.text)&&!TextUtils.isEmpty(pointSum)){
            Double point1=Double.parseDouble(pointSum);
            Double point2=Double.parseDouble(holder.text);

            Double sumD=point1-point2;

            String sum=sumD+"";
            // A Double's text always contains a dot, so this always trims a whole result, while
            // 499.5 stays as it is.
            if(sum.contains("."))
                sum=formatPoints(sumD+"");
            intergration.setText(sum);
            pointSum=sum;

        }

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onActivityFinish(PlaceholderHolder holder) {
        // Any PlaceholderHolder event closes this screen.
        this.finish();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onActivityResh(ReplyHolder holder) {
        noteFragmentStateNotSaved();
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoginSuccess(CurrentUserHolder holder) {
        noteFragmentStateNotSaved();
    }
    /**
     * Returns true when the login screen was started because no user is stored.
     */
    private boolean redirectToLoginIfNeeded() {
        if (AppPrefs.getLoginUser() == null) {
            startActivity(new Intent(this, LoginActivity.class));
            return true;
        }
        return false;
    }

}
