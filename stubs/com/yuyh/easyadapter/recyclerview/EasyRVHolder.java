// Stand-in for EasyAdapter (com.yuyh.easyadapter): the RecyclerView row holder named as a type bound by com.yuyh.easyadapter.helper.ViewHelper.
package com.yuyh.easyadapter.recyclerview;

import android.support.v7.widget.RecyclerView;
import android.view.View;

public class EasyRVHolder extends RecyclerView.ViewHolder {

    public EasyRVHolder(View itemView) {
        super(itemView);
    }
}
