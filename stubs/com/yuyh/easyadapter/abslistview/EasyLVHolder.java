// Stand-in for EasyAdapter (com.yuyh.easyadapter): the ListView row holder named as a type bound by com.yuyh.easyadapter.helper.ViewHelper.
package com.yuyh.easyadapter.abslistview;

public class EasyLVHolder {
}
