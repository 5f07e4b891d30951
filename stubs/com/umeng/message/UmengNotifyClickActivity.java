// Stand-in for Umeng Push's UmengNotifyClickActivity: hands an intent carrying a "body" extra to onMessage.
package com.umeng.message;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class UmengNotifyClickActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        if (intent != null && intent.getStringExtra("body") != null) {
            onMessage(intent);
        }
    }

    public void onMessage(Intent intent) {
    }
}
