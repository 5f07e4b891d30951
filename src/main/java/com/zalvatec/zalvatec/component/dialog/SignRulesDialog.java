/*
 * Shows a centered dialog that lists sign-in rules fetched from the server, with a close button.
 * The constructor starts loadRules, which turns the reply map into SignRule key/value items in the
 * list shared with SignRulesAdapter and then refreshes the adapter. The window gravity and
 * animation are applied on the first show only.
 */
package com.zalvatec.zalvatec.component.dialog;

import android.app.Dialog;
import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.zalvatec.zalvatec.R;
import com.zalvatec.zalvatec.adapter.SignRulesAdapter;
import com.zalvatec.zalvatec.data.HttpSubscriber;
import com.zalvatec.zalvatec.data.YataoApiClient;
import com.zalvatec.zalvatec.entity.SignRule;
import com.zalvatec.zalvatec.util.WindowUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class SignRulesDialog extends Dialog implements
		View.OnClickListener{
	/**
	 * Shared by reference with SignRulesAdapter, so it is cleared and refilled in place and never
	 * replaced.
	 */
	private List<SignRule> rules = new ArrayList<SignRule>();
	private boolean firstShow = true;
	private RecyclerView rulesRecycler;
	private TextView closeView;
	private Context context;
	private SignRulesAdapter adapter;
	private OnRulesListener listener;
	
	public SignRulesDialog(Context ct) {
		super(ct, R.style.tag_dialog_stly);
		View v = View.inflate(ct, R.layout.home_sign_rules_dialog, null);
		rulesRecycler = (RecyclerView)v.findViewById(R.id.ruleRy);
		closeView = (TextView)v.findViewById(R.id.close);
		
		setContentView(v);
		context = ct;
		// The success callback uses adapter, so it must not run before adapter is assigned a few
		// lines below.
		loadRules();
		LinearLayoutManager layoutManager=new LinearLayoutManager(ct);
		layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
		rulesRecycler.setLayoutManager(layoutManager);
		adapter = new SignRulesAdapter(rules);
		rulesRecycler.setAdapter(adapter);

		closeView.setOnClickListener(this);
	}
	
	private void loadRules() {
		YataoApiClient.getInstance().signIn(new HttpSubscriber<Object>() {
			
			// An unauthorized reply does nothing: the list stays empty and the dialog stays open.
			@Override
			protected void onUnauthorized(String message) {
				
				
			}
			
			@Override
			protected void onSuccess(Object data, String message) {
				// the rules arrive as a Gson map of rule key to rule text
				Map<String, String> maps = (com.google.gson.internal.LinkedTreeMap)data;
				// Each reply replaces the whole list. Rows appear in the order the map iterates
				// its entries.
				rules.clear();
				for (Map.Entry<String, String> entry : maps.entrySet()) {
					SignRule signRule = new SignRule();
					signRule.key = entry.getKey();
					signRule.value = entry.getValue();
					rules.add(signRule);
				}
				
				adapter.notifyDataSetChanged();
			}
			
			@Override
			protected void onFailure(String message) {
				// The server's message is shown as given, and the list is left untouched.
				Toast.makeText(context, message, Toast.LENGTH_SHORT).show();		
			}
			
			// Exceptions leave the list as it was and show the request error.
			@Override
			protected void onException(Throwable e) {
				Toast.makeText(context, R.string.request_error, Toast.LENGTH_SHORT).show();
			}
		});
		
	}

	@Override
	public void show() {
		super.show();
		// firstShow makes the gravity and animation apply once, even if the dialog is shown again.
		if (firstShow) {
			applyAnimation();
			firstShow = false;
		}
	}	
	
	public void applyAnimation() {
		WindowUtils.setDialogSize(getWindow(), Gravity.CENTER,R.style.dialog_from_bottom_anim);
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
	
	public interface OnRulesListener{
		void onRuleSelected(String rule);
	}
	
	public void setListener(OnRulesListener listener) {
		this.listener = listener;
	}
	
}
