/*
 * Lists ways to get in touch, fetched from the server, under a text introduction. init wires the
 * list to a shared contacts list and adds two row actions: copying an entry to the clipboard with
 * a confirmation dialog, and opening the dialer with an entry. The fetch runs last, and its
 * success handler refills that same list in place and then notifies the adapter.
 */
package com.zalvatec.zalvatec.activity.minepage;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zalvatec.zalvatec.R;
import com.zalvatec.zalvatec.adapter.ContactItemAdapter;
import com.zalvatec.zalvatec.base.BaseActivity;
import com.zalvatec.zalvatec.component.dialog.ReleaseTipDialog;
import com.zalvatec.zalvatec.data.HttpSubscriber;
import com.zalvatec.zalvatec.data.YataoApiClient;
import com.zalvatec.zalvatec.entity.Contact;
import com.zalvatec.zalvatec.entity.ContactMethod;

import java.util.ArrayList;
import java.util.List;

public class ContactActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.status)
    View status;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.content)
    TextView content;

    private ReleaseTipDialog copiedDialog;
    private ContactItemAdapter adapter;
    private List<Contact> contacts = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Layout and binding come before super.onCreate so the bound views exist before the base
        // class's setup runs.
        setContentView(R.layout.activity_contact);
        ButterKnife.bind(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void init() {
        super.init();
        setTitleHigh(status);
        copiedDialog = new ReleaseTipDialog(this, R.drawable.popup_bg_small, "复制成功", "", false);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        // The adapter gets this list instance, so the fetch must change the list's contents rather
        // than replace the field.
        adapter = new ContactItemAdapter(contacts);
        recyclerView.setAdapter(adapter);
        adapter.setCopyListener(new ContactItemAdapter.CopyClickListener() {
            @Override
            public void onCopyClick(int position) {
                ClipboardManager c = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                // The tapped row's contact string goes to the clipboard, and the confirmation
                // dialog shows only if init has built it.
                c.setText(contacts.get(position).contact);
                if(copiedDialog != null){
                    copiedDialog.show();
                }
            }
        });
        adapter.setItemListener(new ContactItemAdapter.ItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // ACTION_DIAL only opens the dialer with the number filled in; the user still
                // places the call.
                Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + contacts.get(position).contact));
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
            }
        });
        // Requested after the adapter exists, because the success callback notifies it.
        noteFragmentStateNotSaved();
    }

    @Override
    public void onClick(View v) {
        v.getId();
    }

    public void noteFragmentStateNotSaved(){
        YataoApiClient.getInstance().getContactMethod(new HttpSubscriber<ContactMethod>() {
            @Override
            protected void onFailure(String message) {
                showToast(message);
            }

            @Override
            protected void onSuccess(ContactMethod contactMethods, String message) {
                // A null response changes nothing. A null contact_list keeps the previous rows,
                // but the introduction is still set.
                if(contactMethods != null){
                    if(contactMethods.contact_list != null){
                        contacts.clear();
                        contacts.addAll(contactMethods.contact_list);
                        adapter.notifyDataSetChanged();
                    }
                    content.setText(contactMethods.introduction);
                }
            }

            @Override
            protected void onException(Throwable e) {
                // Errors that carry no server message get the generic request-error string.
                showToast(R.string.request_error);
            }

            @Override
            protected void onUnauthorized(String message) {
                showToast(message);
            }
        });
    }
}
