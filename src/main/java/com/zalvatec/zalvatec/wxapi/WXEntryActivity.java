/*
 * Adds nothing of its own; all behaviour comes from the Umeng WXCallbackActivity it extends.
 */
package com.zalvatec.zalvatec.wxapi;

import com.umeng.socialize.weixin.view.WXCallbackActivity;

public class WXEntryActivity extends WXCallbackActivity {
}
