/*
 * Lists device contacts who have accounts on the service. Once READ_CONTACTS is granted, the phone
 * book is read and its numbers are sent to the server. The matching users come back and are
 * labelled with the name stored on the phone. A side letter bar and a search box move the list to
 * the first matching pinyin, and tapping add on a row sends a friend request by phone number.
 * Permission results are forwarded to PermissionHelper, which runs the grant callback.
 */
package com.zalmetix.wxchat.fragment.index;

import android.Manifest;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnTextChanged;

import com.zalmetix.wxchat.Content;
import com.zalmetix.wxchat.R;
import com.zalmetix.wxchat.activity.base.BaseFragment;
import com.zalmetix.wxchat.adapter.PhoneContactsListAdapter;
import com.zalmetix.wxchat.fragment.contacts.NewFriendFragment;
import com.zalmetix.wxchat.model.Friend;
import com.zalmetix.wxchat.model.view.PhoneContact;
import com.zalmetix.wxchat.model.view.PhoneDto;
import com.zalmetix.wxchat.net.DefaultCallBack;
import com.zalmetix.wxchat.net.KK;
import com.zalmetix.wxchat.net.Repo;
import com.zalmetix.wxchat.net.entitys.SearchOpenUser;
import com.zalmetix.wxchat.utils.PermissionHelper;
import com.zalmetix.wxchat.utils.PhoneUtil;
import com.zalmetix.wxchat.views.SideBar;
import com.yanzhenjie.kalle.simple.SimpleResponse;

import java.util.List;

public class PhoneContactsFragment extends BaseFragment {

    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.list_view)
    ListView list_view;
    @BindView(R.id.side_bar)
    SideBar side_bar;
    @BindView(R.id.show_letter)
    TextView show_letter;

    private PhoneContactsListAdapter listAdapter;

    /**
     * Holds local name and number pairs from the phone book; it is set in the permission callback
     * and used to attach local names to server results.
     */
    private List<PhoneDto> phoneDtos;

    @Override
    protected View onCreateView() {
        View view = View.inflate(getActivity(), R.layout.fragment_phone_contacts, null);
        ButterKnife.bind(this, view);
        setViewData();
        // init runs after setViewData, so listAdapter already exists when the server reply
        // arrives.
        init();
        return view;
    }

    private void init() {

        PermissionHelper.getInstance(getContext())
                .requestFragment(PhoneContactsFragment.this, Manifest.permission.READ_CONTACTS
                        , new PermissionHelper.OnSuccessListener() {
                    @Override
                    public void onSuccess() {
                        PhoneUtil phoneUtil = new PhoneUtil(getContext());
                        phoneDtos = phoneUtil.getPhone();
                        // A null result means nothing is sent to the server and the list stays
                        // empty.
                        String phones = phoneUtil.getPhones();
                        if (phones != null) {
                            getUsers(phones);
                        }
                    }
                });
    }

    private void getUsers(String phones) {
        paras.clear();
        paras.put("token", getToken());
        paras.put("phones", phones);
        KK.Post(Repo.searchOpenUsers, paras, new DefaultCallBack<SearchOpenUser>(getContext()) {
            @Override
            public void onResponse(SimpleResponse<SearchOpenUser, String> response) {
                if (response.isSucceed()) {
                    List<PhoneContact> phoneContacts = response.succeed().list;
                    // A nested scan compares every returned contact with every local entry. A
                    // number that matches several local entries keeps the last name seen. For 50
                    // results and 300 local entries, that is 15000 comparisons.
                    for (PhoneContact contact : phoneContacts) {
                        for (PhoneDto dto : phoneDtos) {
                            if (dto.telPhone.equals(contact.phone)) {
                                contact.user_mark = dto.name;
                            }
                        }
                    }
                    listAdapter.addAllData(phoneContacts);
                }
            }
        });
    }

    public void setViewData() {
        title.setText("手机通讯录");
        side_bar.setTextView(show_letter);
        side_bar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {
            @Override
            public void onTouchingLetterChanged(String s) {
                List<PhoneContact> list = listAdapter.getAllData();
                // "*" is the top entry of the letter bar and scrolls to the first row.
                if (s.equals("*")) {
                    list_view.setSelection(0);
                    return;
                }
                // The first row whose name_pinyin starts with the touched letter wins.
                for (int i = 0; i < list.size(); i++) {
                    if (list.get(i).name_pinyin.substring(0, 1).equals(s)) {
                        list_view.setSelection(i);
                        break;
                    }
                }
            }
        });
        listAdapter = new PhoneContactsListAdapter(getContext(), new PhoneContactsListAdapter.OnAddLinstener() {
            @Override
            public void onAddFriend(PhoneContact phoneContact) {
                // The request carries only the row's phone number.
                addFriend(phoneContact.phone);
            }
        });
        list_view.setAdapter(listAdapter);

    }

    public void addFriend(String tel_phone) {
        paras.clear();
        paras.put("token", getToken());
        paras.put("phone", tel_phone);
        KK.Post(Repo.addFriend, paras, new DefaultCallBack<Friend>(getContext()) {
            @Override
            public void onResponse(SimpleResponse<Friend, String> response) {
                if (response.isSucceed()) {
                    // The returned Friend is saved locally, then this screen is replaced by the
                    // new-friend screen.
                    Content.liteOrm.save(response.succeed());
                    startFragmentAndDestroyCurrent(new NewFriendFragment());
                }
            }
        });
    }

    @OnTextChanged(R.id.search)
    public void search(CharSequence sequence) {
        List<PhoneContact> list = listAdapter.getAllData();
        for (int i = 0; i < list.size(); i++) {
            PhoneContact contact = list.get(i);
            if (contact.name_pinyin.contains(sequence)) {
                list_view.setSelection(i);
                break;
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Passes the result on to PermissionHelper, which was given this fragment when the request
        // was made.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        PermissionHelper.getInstance(getContext()).onRequestPermissionsResult(requestCode, permissions, grantResults);
    }
}
