// Stand-in for Taobao ACCS's ACCSManager: only the static context field; nothing ever sets it.
package com.taobao.accs;

import android.content.Context;

public class ACCSManager {
    public static Context mContext;
}
