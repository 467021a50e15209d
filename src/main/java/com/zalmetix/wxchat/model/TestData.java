/*
 * Builds sample data for the conversation list and the contacts list. Each list clones one
 * template and varies a few fields. The unread count, mute flag, send state and timestamp vary in
 * the first list. The names and common-use flags vary in the second.
 */
package com.zalmetix.wxchat.model;

import com.zalmetix.wxchat.model.view.LastMsg;
import com.zalmetix.wxchat.model.view.VContacts;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class TestData {
    public static List<LastMsg> getTestlastMsg(){
        List<LastMsg> lastMsgs=new ArrayList<LastMsg>();
        LastMsg lastMsg=new LastMsg();
        lastMsg.not_read_num =0;
        lastMsg.is_pinbi=0;
        lastMsg.send_type =0;
        lastMsg.avatar="http://img5.imgtn.bdimg.com/it/u=1700741544,1951185347&fm=26&gp=0.jpg";
        lastMsg.from=0;
        lastMsg.last_msg="hello world 哼唱";
        lastMsg.nickname="what比你齐纳";
        lastMsg.timestamp=new Date();
        // The list is filled only after all three clones succeed, so a clone failure returns an
        // empty list.
        try {
            LastMsg lastMsg1=lastMsg.clone();
            lastMsg1.not_read_num =1;
            lastMsg1.is_pinbi=1;
            lastMsg1.send_type =1;
            lastMsg1.timestamp=new Date(1567525781);

            LastMsg lastMsg2=lastMsg.clone();
            lastMsg2.not_read_num =89;
            lastMsg2.is_pinbi=0;
            lastMsg2.send_type =1;
            lastMsg2.timestamp=new Date(1567515781);

            LastMsg lastMsg3=lastMsg.clone();
            lastMsg3.not_read_num =120;
            lastMsg3.is_pinbi=0;
            lastMsg3.send_type =1;
            lastMsg3.timestamp=new Date(1567515281);
            // The template comes first, followed by the clones with 1, 89 and 120 unread messages.
            lastMsgs.add(lastMsg);
            lastMsgs.add(lastMsg1);
            lastMsgs.add(lastMsg2);
            lastMsgs.add(lastMsg3);
        }catch (Exception ex){}


        return lastMsgs;
    }




    public static List<VContacts> getContacts(){
        List<VContacts> contacts=new ArrayList<>();
        VContacts contact0=new VContacts();
        contact0.avatar="http://img5.imgtn.bdimg.com/it/u=1700741544,1951185347&fm=26&gp=0.jpg";
        contact0.nick_name="AA2";
        contact0.pinyin="aa";
        contact0.friend_is_common_use=1;
        // 29 entries, each doubled into a nickname and pinyin, for example "A" becomes "AA"; "22"
        // appears twice, so two contacts are identical.
        String[] as=new String[]{"22","22","@@","A","B","C","D","I","J","K","L","M","N","E","F","G","H","O","P","Q","R","S","T","U","V","W","X","Y","Z"};
        try {
            for(String a:as) {
                VContacts contact = contact0.clone();
                contact.nick_name=a+a;
                contact.pinyin=a+a;
                contact.friend_is_common_use=0;
                contacts.add(contact);
            }
        }catch (Exception ex){

        }
        // Marks the last clone, "ZZ", as commonly used.
        contacts.get(contacts.size()-1).friend_is_common_use=1;

        // Appending the template gives 30 contacts, with "AA2" and "ZZ" marked common.
        contacts.add(contact0);
        return contacts;
    }



}
