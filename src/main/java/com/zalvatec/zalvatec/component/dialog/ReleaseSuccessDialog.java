/*
 * Shows a centered dialog with the points just earned and the running total, both read from a
 * Meta, and closes it from its close icon. Each number is turned into text, and a trailing ".0" is
 * dropped, so 5.0 shows as 5 while 5.5 stays as it is. The window gravity and animation are
 * applied on the first show only.
 */
package com.zalvatec.zalvatec.component.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalvatec.zalvatec.R;
import com.zalvatec.zalvatec.entity.Meta;
import com.zalvatec.zalvatec.util.WindowUtils;

public class ReleaseSuccessDialog extends Dialog implements
		View.OnClickListener{
	private boolean firstShow = true;
	private TextView pointsView,nowPointsView;
	private ImageView closeView;
	private Context context;
	
	/**
	 * meta.point and meta.points_sum are read only here, so later changes to the Meta do not
	 * update the views.
	 */
	public ReleaseSuccessDialog(Context ct, Meta meta) {
		super(ct, R.style.tag_dialog_stly);
		View v = View.inflate(ct, R.layout.relese_success_dialog, null);
		pointsView = (TextView)v.findViewById(R.id.points);
		nowPointsView = (TextView)v.findViewById(R.id.nowPoints);
		closeView = (ImageView)v.findViewById(R.id.close);
		setContentView(v);
		context = ct;
		closeView.setOnClickListener(this);
		String rPoints = meta.point+"";
		if(rPoints.contains(".")){
			rPoints = stripZeroDecimal(meta.point+"");
		}
		pointsView.setText(rPoints);
		
		String hisPoints = meta.points_sum+"";
		if(hisPoints.contains(".")){
			hisPoints = stripZeroDecimal(meta.points_sum+"");
		}
		pointsView.setText(rPoints);
		nowPointsView.setText("当前"+hisPoints+"积分");
	}
	
	@Override
	public void show() {
		super.show();
		// firstShow makes applyAnimation run once per dialog instance, however often the dialog is
		// shown again.
		if (firstShow) {
			// 设置窗口弹出动画
			applyAnimation();
			firstShow = false;
		}
	}	
	
	public void applyAnimation() {
		WindowUtils.setDialogSize(getWindow(), Gravity.CENTER,R.style.dialog_from_bottom_anim2);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.close:
			 dismiss();
			break;
		default:
			break;
		}
	}
	
	/**
	 * Splits on the dot and returns the integer part only when the fraction is exactly "0": "12.0"
	 * gives "12", while "12.50" comes back unchanged. Callers pass only text that contains a dot,
	 * so temp[1] exists.
	 */
	private String stripZeroDecimal(String str){//去除末尾的0
		String[] temp = str.split("\\.");
		if(temp[1].equals("0")){
			return temp[0];
		}else {
			return str;
		}
	}
}
