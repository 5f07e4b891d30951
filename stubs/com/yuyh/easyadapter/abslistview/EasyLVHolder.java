// Stand-in for EasyAdapter (com.yuyh.easyadapter): the ListView row holder named as a type bound by the tree's ViewHelper copy.
package com.yuyh.easyadapter.abslistview;

public class EasyLVHolder {
}
