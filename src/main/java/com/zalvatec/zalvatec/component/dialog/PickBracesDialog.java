/*
 * Shows a full-width panel from the left listing braces for one doctor, loaded page by page from
 * the server. The constructor inflates the layout and wires the title's back button to dismiss.
 * initViews then sets up the list and starts a refresh. Refresh and load-more both go through
 * loadBraces, which builds the page, size and doctor_id parameters and fills the shared braces
 * list. A tapped row's Braces is passed to the listener given to setOnBracesSelectedListener.
 */
package com.zalvatec.zalvatec.component.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import com.github.jdsjlzx.interfaces.OnItemClickListener;
import com.github.jdsjlzx.interfaces.OnLoadMoreListener;
import com.github.jdsjlzx.interfaces.OnRefreshListener;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;
import com.zalvatec.zalvatec.R;
import com.zalvatec.zalvatec.adapter.ChooseBracesTypeAdapter;
import com.zalvatec.zalvatec.component.MyRecycleView;
import com.zalvatec.zalvatec.component.TitleView;
import com.zalvatec.zalvatec.data.HttpSubscriber;
import com.zalvatec.zalvatec.data.YataoApiClient;
import com.zalvatec.zalvatec.entity.Braces;
import com.zalvatec.zalvatec.layoutmanager.MyLinearLayoutManager;
import com.zalvatec.zalvatec.util.WindowUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PickBracesDialog  extends Dialog {
	private Context context;
	MyRecycleView recyclerView;
	private ChooseBracesTypeAdapter adapter;
	private LRecyclerViewAdapter lRecyclerAdapter;
	/**
	 * Sent as the size parameter of each request.
	 */
	private final int PAGE_SIZE     = 10;
	private       int page          = 1;
	private OnBracesSelectedListener braces_listener;

	private List<Braces> braces = new ArrayList<Braces>();

	private TitleView titleView;
	/**
	 * Sent as doctor_id; the constructor always overwrites this 0 default.
	 */
	int doctorId = 0;
	public PickBracesDialog(Context context, int doctorId) {
		// dialog_from_left_anim is used both as the dialog theme here and as the window animation
		// in setBottomAnimation.
		super(context, R.style.dialog_from_left_anim);
		this.context = context;
		this.doctorId = doctorId;
		View view = View.inflate(getContext(), R.layout.dialog_pick_braces, null);
		recyclerView = (MyRecycleView) view.findViewById(R.id.recycler_view);
		titleView = (TitleView) view.findViewById(R.id.titleView);
		titleView.findViewById(R.id.btn_back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				PickBracesDialog.this.dismiss();
			}
		});
		setContentView(view);
		// initViews runs after recyclerView has been found and the content set, because it
		// configures that view.
		initViews();
	}
	
	private void initViews() {

		MyLinearLayoutManager layoutManager = new MyLinearLayoutManager(this.context);
		recyclerView.setLayoutManager(layoutManager);
		adapter = new ChooseBracesTypeAdapter(braces);
		lRecyclerAdapter = new LRecyclerViewAdapter(adapter);
		recyclerView.setAdapter(lRecyclerAdapter);
		lRecyclerAdapter.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(View view, int position) {
				Braces current = braces.get(position);
				// The listener is called without a null check, so setOnBracesSelectedListener must
				// be called before any row can be tapped.
				braces_listener.onBracesSelected(current);
			}
		});
		recyclerView.setLoadMoreEnabled(true);
		recyclerView.setOnRefreshListener(new OnRefreshListener() {
			@Override
			public void onRefresh() {

				loadBraces(true);

			}
		});
		recyclerView.setOnLoadMoreListener(new OnLoadMoreListener() {
			@Override
			public void onLoadMore() {
				loadBraces(false);
			}
		});

		recyclerView.setFooterViewColor(R.color.main, R.color.main, R.color.white);
		// Starts the first refresh right away, which calls loadBraces(true) through the refresh
		// listener above.
		recyclerView.refresh();
	}

	/**
	 * A refresh resets to page 1 and turns load-more back on. A load-more moves to the next page
	 * before the request and moves back if the request fails.
	 */
	private void loadBraces(final boolean refresh) {
		if (refresh) {
			recyclerView.setLoadMoreEnabled(true);
			page = 1;
		} else {
			page++;
		}
		Map<String, String> params = new HashMap<>();
		// Values are sent as strings; page 3, for example, becomes "3".
		params.put("page", "" + page);
		params.put("size", "" + PAGE_SIZE);
		params.put("doctor_id", "" + doctorId);
		YataoApiClient.getInstance().getBracesByMap(params, new HttpSubscriber<List<Braces>>() {
			@Override
			protected void onFailure(String errorInfo) {
				if (!refresh) {
					page--;
				}
				Toast.makeText(context, errorInfo, Toast.LENGTH_SHORT).show();
				recyclerView.refreshComplete(1);
			}

			@Override
			protected void onSuccess(List<Braces> entityList, String msg) {

				if (refresh) {
					// The old rows are dropped only once a refresh succeeds, so a failed refresh
					// keeps them.
					braces.clear();
				}

				if (entityList != null) {
					braces.addAll(entityList);
				}

				// The list is redrawn even when it ends up empty. Load-more is never switched off
				// here, so a short page does not stop further requests.
				recyclerView.refreshComplete(1);
				lRecyclerAdapter.notifyDataSetChanged();


			}

			@Override
			protected void onException(Throwable t) {
				// A failed load-more is rolled back: if page 3 fails, page returns to 2, and the
				// next load-more asks for 3 again.
				if (!refresh) {
					page--;
				}
				// Exceptions, failures and unauthorized replies all end the refresh or load
				// indicator.
				recyclerView.refreshComplete(1);
			}

			@Override
			protected void onUnauthorized(String msg) {
				if (!refresh) {
					page--;
				}
				Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
				recyclerView.refreshComplete(1);
			}
		});
	}
	private boolean firstShow = true;

	@Override
	public void show() {
		super.show();
		// Window placement is applied on the first show only.
		if (firstShow) {
			setBottomAnimation();
			firstShow = false;
		}
	}
	public void setBottomAnimation() {
		Window w = getWindow();
		// Places the window with left gravity and MATCH_PARENT width through
		// WindowUtils.setDialogWidthFull, using the left slide style.
		WindowUtils.setDialogWidthFull(w, Gravity.LEFT, R.style.dialog_from_left_anim, WindowManager.LayoutParams.MATCH_PARENT);
	}
	public interface OnBracesSelectedListener {
		void onBracesSelected(Braces braces);
	}
	public void setOnBracesSelectedListener(OnBracesSelectedListener listener) {
		this.braces_listener = listener;
	}
}
