/*
 * Holds a group keyed by group_id, read from JSON as "id". It resolves its comma-separated member
 * IDs to the nicknames of matching friends in the local database.
 */
package com.zalmetix.wxchat.model;

import com.alibaba.fastjson.annotation.JSONField;
import com.litesuits.orm.db.annotation.PrimaryKey;
import com.litesuits.orm.db.assit.QueryBuilder;
import com.litesuits.orm.db.enums.AssignType;
import com.zalmetix.wxchat.Content;

import java.util.List;

public class Group {

    @PrimaryKey(AssignType.BY_MYSELF)
    @JSONField(name = "id")
    public int group_id;      //群id_pk
    public String group_name;//群名称
    public String group_user_ids;//群用户id，逗号分隔


    public String getGroupUserNames(){
        // only numeric ids go into the query
        StringBuilder ids=new StringBuilder();
        if(group_user_ids!=null){
            for(String part:group_user_ids.split(",")){
                part=part.trim();
                // Only integer tokens reach the query; for example, " 5, x,7" becomes "5,7".
                if(part.matches("-?\\d+")){
                    if(ids.length()>0) ids.append(",");
                    ids.append(part);
                }
            }
        }
        // Members without a friend row are left out, and names follow the order in which the
        // database returns them.
        List<Friend> friends = Content.liteOrm.query(new QueryBuilder<>(Friend.class).where("friend_id in ("+ids+")"));
        String ret="";
        for(Friend f:friends){
            ret+=","+f.nickname;
        }
        if(ret.length()>0){
            // Drops the leading comma added before the first name.
            ret=ret.substring(1);
        }

        return ret;
    }


}
