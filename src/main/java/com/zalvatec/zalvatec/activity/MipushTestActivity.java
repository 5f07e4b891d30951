/*
 * Handles the launch from a tapped offline push notification and opens the question detail screen
 * that the message names. The message JSON arrives in the intent's body extra and is wrapped as a
 * UMessage. Its type and ask_id extras are then passed on to AskDetailActivity.
 */
package com.zalvatec.zalvatec.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import com.umeng.message.UmengNotifyClickActivity;
import com.umeng.message.entity.UMessage;
import com.zalvatec.zalvatec.R;
import com.zalvatec.zalvatec.activity.ask.AskDetailActivity;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 *
 * 此类可以监听程序启动的消息,并管理消息的相关信息
 */
public class MipushTestActivity extends UmengNotifyClickActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.illustrate_dialog);
    }

    // 推送消息的extra中携带type和ask_id，用于打开问答详情
    @Override
    public void onMessage(Intent intent) {
        super.onMessage(intent);
        String body = intent.getStringExtra("body");
        Log.i("离线推送测试",body);
        try {
            JSONObject object = new JSONObject(body);
            UMessage message = new UMessage(object);
            Map<String,String> extra = message.extra;
            // Without extras nothing opens. A missing type key is passed on as null.
            if(extra!=null){
                Toast.makeText(this, extra.get("type") + extra.get("ask_id"), Toast.LENGTH_SHORT).show();
                Intent intent1=new Intent(this,AskDetailActivity.class);
                intent1.putExtra("type",extra.get("type"));
                // ask_id must be a decimal integer. A missing or non-numeric value throws
                // NumberFormatException, which is caught, so the toast has already shown but no
                // screen opens.
                intent1.putExtra("ask_id",Integer.parseInt(extra.get("ask_id")));
                startActivity(intent1);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
    }
}
