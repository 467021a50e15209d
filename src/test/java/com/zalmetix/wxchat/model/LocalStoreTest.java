/*
 * Checks that Msg rows saved through Content.liteOrm replace earlier rows with the same messageId.
 * It also checks that rows can be listed per conversation newest first, reduced to the latest row
 * of each un, counted with raw SQL, and deleted by sender or receiver.
 */
package com.zalmetix.wxchat.model;

import static org.junit.Assert.assertEquals;

import com.litesuits.orm.db.assit.QueryBuilder;
import com.litesuits.orm.db.assit.WhereBuilder;
import com.zalmetix.wxchat.Content;
import com.zalmetix.wxchat.utils.DBUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

/** The models go through Content.liteOrm with the where texts the screens use. */
@RunWith(RobolectricTestRunner.class)
public class LocalStoreTest {

    /**
     * Fills every field the queries below read and calls set_un() after from, to and type are set.
     * The assertions expect un to follow from those fields: "1_2" for users 1 and 2 in either
     * direction, and "9" for the group message sent to 9.
     */
    private static Msg msg(long id, int from, int to, int type, long time) {
        Msg msg = new Msg();
        msg.messageId = id;
        msg.from = from;
        msg.to = to;
        msg.type = type;
        msg.timestamp = time;
        msg.content = "m" + id;
        msg.set_un();
        return msg;
    }

    @Test
    public void messagesKeepOneRowPerIdAndListNewestFirst() {
        // Runs before any save, because every step below goes through the static Content.liteOrm.
        DBUtils.createDb(RuntimeEnvironment.getApplication(), "13800000002");
        Content.liteOrm.save(msg(1, 1, 2, MsgType.text.type, 100));
        Content.liteOrm.save(msg(2, 2, 1, MsgType.text.type, 200));
        Content.liteOrm.save(msg(3, 1, 9, MsgType.textgroup.type, 150));
        // A second save with messageId 2 but type sendback. The assertions expect it to replace
        // the first row for id 2 rather than add another.
        Msg recalled = msg(2, 2, 1, MsgType.sendback.type, 200);
        Content.liteOrm.save(recalled);

        // Only ids 1 and 2 have un "1_2". With timestamps 100 and 200, descending order puts id 2
        // first, and the group message is left out.
        List<Msg> chat = Content.liteOrm.query(new QueryBuilder(Msg.class).where("un=? order by timestamp desc limit 50", "1_2"));
        assertEquals(2, chat.size());
        assertEquals(2, chat.get(0).messageId);
        assertEquals(MsgType.sendback.type, chat.get(0).type);

        // The subquery keeps the largest messageId of each un: 2 for "1_2" and 3 for "9". Ordered
        // by timestamp, 2 (200) comes before 3 (150), so the group row is second.
        List<Msg> last = Content.liteOrm.query(new QueryBuilder(Msg.class)
                .where("messageId in (select max(messageId) from msg group by un) order by timestamp desc"));
        assertEquals(2, last.size());
        assertEquals("9", last.get(1).un);
        assertEquals(3, Content.liteOrm.createSQLStatement("select max(messageId) from msg", new String[]{})
                .queryForLong(Content.liteOrm.getReadableDatabase()));

        // The where text names the columns _from and _to for the fields from and to. Both rows in
        // which user 2 sends or receives go, leaving only message 3.
        Content.liteOrm.delete(new WhereBuilder(Msg.class).where("_from = ? or _to = ?", 2, 2));
        assertEquals(1, Content.liteOrm.query(Msg.class).size());
    }
}
