/*
 * Checks ChatMessageManager against a database opened before each test, with a plain Application
 * so the app's own startup does not run. One test round-trips every field of a message through
 * insert and queryPage, then pages over further rows in the order they were stored. The other
 * checks getPageCount after several counts of rows.
 */
package com.torletor.free.fakechat.chat.dao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.torletor.free.fakechat.chat.dao.base.AbstractDbManager;
import com.torletor.free.fakechat.chat.db.model.ChatMessageBean;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ChatMessageManagerTest {

    private final ChatMessageManager store = new ChatMessageManager();

    @Before
    public void openDatabase() {
        // Opens the database that the ChatMessageManager field uses; it must run before any insert
        // or query.
        AbstractDbManager.init(RuntimeEnvironment.getApplication());
    }

    private void insertTexts(int count) {
        for (int i = 0; i < count; i++) {
            ChatMessageBean bean = new ChatMessageBean();
            bean.setUserContent("m" + i);
            assertTrue(store.insert(bean));
        }
    }

    @Test
    public void storesEveryFieldAndPagesInTheOrderStored() {
        // All fields are set and the id is null, so the database assigns one; the first row gets
        // 1.
        assertTrue(store.insert(new ChatMessageBean(null, "id", "name", "head", "text", "2024-01-02 03:04:05",
                4, 7, 2.5f, "/voice.amr", "http://voice", 2, "http://image", "http://icon", "/image.png")));
        ChatMessageBean read = store.queryPage(0, 10).get(0);
        assertEquals(Long.valueOf(1), read.getId());
        assertEquals("id name head text 2024-01-02 03:04:05 4 7 2.5 /voice.amr http://voice 2 http://image http://icon /image.png",
                String.join(" ", read.getUserId(), read.getUserName(), read.getUserHeadIcon(), read.getUserContent(),
                        read.getTime(), "" + read.getType(), "" + read.getMessagetype(), "" + read.getUserVoiceTime(),
                        read.getUserVoicePath(), read.getUserVoiceUrl(), "" + read.getSendState(), read.getImageUrl(),
                        read.getImageIconUrl(), read.getImageLocal()));

        // Together with the first row there are 15, so page 1 of size 10 holds rows 11 to 15,
        // beginning with m9.
        insertTexts(14);
        List<ChatMessageBean> second = store.queryPage(1, 10);
        assertEquals(5, second.size());
        assertEquals("m9", second.get(0).getUserContent());
        // A text row leaves the local image path null.
        assertEquals(null, second.get(0).getImageLocal());
        assertEquals(0, store.queryPage(2, 10).size());
    }

    @Test
    public void pageCountIsTheIndexOfTheLastPage() {
        // The asserts fit (count − 1) / size, with 0 for an empty store: 10 rows give 0, 11 give 1
        // and 25 give 2.
        assertEquals(0, store.getPageCount(10));
        insertTexts(10);
        assertEquals(0, store.getPageCount(10));
        insertTexts(1);
        assertEquals(1, store.getPageCount(10));
        insertTexts(14);
        assertEquals(2, store.getPageCount(10));
    }
}
