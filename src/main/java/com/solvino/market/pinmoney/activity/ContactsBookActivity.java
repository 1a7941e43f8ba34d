/*
 * Builds an invitation list from the device's contacts and sends the chosen numbers to the server.
 * Once READ_CONTACTS is held, the phone loader feeds onContactLoaded one contact at a time. Its
 * onLoadFinished starts the SIM loader, redraws the list, and asks the server which numbers have
 * already opened, marking those isOpen. Row taps come back through onSelectionChanged. The send
 * button gathers the selected contacts into one comma-joined request; a successful response posts
 * MessageInviteEvent and closes the page.
 */
package com.solvino.market.pinmoney.activity;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import com.lanmevio.entry.selection.SelectionListener;
import com.solvino.contactslib.callback.ContactsCallback;
import com.solvino.contactslib.loader.ContactsLoader;
import com.solvino.contactslib.loader.PhoneContactsLoader;
import com.solvino.contactslib.loader.SimContactsLoader;
import com.solvino.market.appcommon.utils.PermissionUtil;
import com.solvino.market.appcommon.view.TitleView;
import com.solvino.market.pinmoney.R;
import com.solvino.market.pinmoney.adapter.InviteContactAdapter;
import com.solvino.market.pinmoney.data.api.InvitationApi;
import com.solvino.market.pinmoney.data.api.InviteApi;
import com.solvino.market.pinmoney.data.model.InvitationContactDO;
import com.solvino.market.pinmoney.data.model.InvitationContactInitItemDO;
import com.solvino.market.thirdpartlib.share.event.MessageInviteEvent;
import com.platform.data.Response;
import com.platform.mvp.BasePresenter;
import com.platform.mvp.ResponseSubscriber;
import com.platform.ui.BaseFragmentActivity;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * 短信邀请：从通讯录选择联系人。已开通的联系人不可选，选中的发给服务端邀请，成功后关闭分享弹窗。
 * ContactsCallback.onStart is the activity's public onStart; the loaders never call it.
 */
public class ContactsBookActivity extends BaseFragmentActivity<BasePresenter> implements
        ContactsCallback, ContactsLoader.LoadListener, SelectionListener {

    /**
     * Holds the rows, and its items are the only contact list: de-duplication, status marking and
     * selection all read them.
     */
    private InviteContactAdapter adapter;

    @Override
    public void initViews() {
        TitleView titleView = (TitleView) findViewById(R.id.title_view);
        titleView.setDefBackClick(this);
        adapter = new InviteContactAdapter();
        adapter.setSelectionListener(this);
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.rv);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
        findViewById(R.id.tv_send).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendInvite();
            }
        });
        // When applyPermission returns false the contacts load at once; otherwise the answer for
        // request code 22 arrives in onPermissionResult.
        if (!PermissionUtil.applyPermission(this, Manifest.permission.READ_CONTACTS, 22)) {
            new PhoneContactsLoader(this, this, this).load();
        }
    }

    @Override
    protected void onPermissionResult(int requestCode, boolean isPermit) {
        if (isPermit) {
            new PhoneContactsLoader(this, this, this).load();
        } else {
            // Without the permission there is nothing to list, so the page closes.
            finish();
        }
    }

    @Override
    public void onContactLoaded(ContactInfo info) {
        // A number already listed (the SIM's copy of a phone contact) is left out.
        for (InvitationContactDO known : adapter.getItems()) {
            // Numbers are compared as exact strings, so the same number written with spaces or a
            // country prefix is kept twice.
            if (known.phone.equals(info.getContactsPhone())) {
                return;
            }
        }
        InvitationContactDO contact = new InvitationContactDO();
        contact.nickname = info.getContactsName();
        contact.phone = info.getContactsPhone();
        contact.imgBitmap = info.avatar;
        adapter.add(contact);
    }

    /**
     * The phone's contacts are in; the SIM's follow, then the server marks those already opened.
     */
    @Override
    public void onLoadFinished() {
        new SimContactsLoader(this, this, null).load();
        // Shows the phone contacts before the status request returns.
        adapter.refresh();
        InvitationApi.InvitationRequests.requestContactsStatus(
                new ResponseSubscriber<Response<ArrayList<InvitationContactInitItemDO>>>(presenter) {
            @Override
            public void onNext(Response<ArrayList<InvitationContactInitItemDO>> response) {
                super.onNext(response);
                for (InvitationContactInitItemDO item : response.data) {
                    for (InvitationContactDO contact : adapter.getItems()) {
                        // Only status 1 marks a contact; other statuses leave isOpen as it was.
                        // Every listed contact with a matching number is marked.
                        if (item.status == 1 && contact.phone.equals(item.phone)) {
                            contact.isOpen = true;
                        }
                    }
                }
                // The list is redrawn once, after all status items are applied.
                adapter.refresh();
            }
        });
    }

    /**
     * The row has flipped its contact's flag; populating again shows it.
     */
    @Override
    public void onSelectionChanged(Object item, boolean isSelected, Intent intent) {
        adapter.refresh();
    }

    private void sendInvite() {
        List<String> phones = new ArrayList<>();
        // getSelectedContacts decides which rows count; only their phones are sent.
        for (InvitationContactDO contact : adapter.getSelectedContacts()) {
            phones.add(contact.phone);
        }
        if (phones.isEmpty()) {
            // With nothing chosen, a prompt appears and no request is made.
            showMessage2(getString(R.string.ls_pinmoney_choose_contact));
            return;
        }
        // Progress shows while the invite request is in flight.
        showProgress();
        // Phones are sent as one comma-joined string, so two picks give "a,b".
        InviteApi.InviteRequests.requestAddContacts(new ResponseSubscriber<Response<Object>>(presenter) {
            @Override
            public void onNext(Response<Object> response) {
                super.onNext(response);
                // ShareActivity closes on this event.
                EventBus.getDefault().post(new MessageInviteEvent());
                // The page closes only on a successful response; on failure nothing here closes
                // it.
                finish();
            }
        }, TextUtils.join(",", phones));
    }

    @Override
    public void initDataBundle(Bundle bundle) {
    }

    @Override
    public int getLayoutID() {
        return R.layout.ls_pinmoney_activity_contacts_book;
    }

    @Override
    public void setPresenter() {
        // A plain BasePresenter, needed only as the owner the ResponseSubscribers are built with.
        presenter = new BasePresenter<>(this, this);
    }
}
