package com.lanritia.android.hyt.message;

import android.content.Intent;
import android.widget.ListView;

import com.google.gson.JsonParser;
import com.lanritia.android.hyt.AppTestSupport;
import com.lanritia.android.hyt.R;
import com.lanritia.android.hyt.activities.message.msgbean.MessageHomeListItemBean;
import com.lanritia.android.hyt.activities.message.weixin_red_packet.interfacebean.WeiXinRedPacketInterfaceBean;
import com.lanritia.android.hyt.activities.message.MessageDetailActivity;
import com.lanritia.android.hyt.activities.message.MessageHomeActivity;
import com.lanritia.android.hyt.activities.message.MessageListActivity;
import com.lanritia.android.hyt.activities.message.weixin_red_packet.WeixinRedPacketActivity;
import com.lanritia.android.hyt.activities.message.weixin_red_packet.WeixinRedPacketDetailActivity;
import com.lanritia.android.hyt.home.activities.TabsOfBottomActivity;
import com.lanritia.stub.server.StubStore;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.function.Predicate;

import static org.junit.Assert.assertEquals;

/** The older messages screens: message home, one type's messages and their detail, WeChat red packets. */
@RunWith(RobolectricTestRunner.class)
public class MemberMessagesTest {

    private TabsOfBottomActivity tabs;

    @Before
    public void setUp() {
        AppTestSupport.freshServer();
        tabs = AppTestSupport.launch(TabsOfBottomActivity.class, AppTestSupport.login());
    }

    @Test
    public void messageHomeOpensTypeListAndDetail() {
        add("memberMessages", "{shopCode:'S001',type:'2',typeName:'合生元公告',actityId:91001,actitysTitle:'奶粉促销',"
                + "detailUrl:'http://127.0.0.1/act/91001.html',createdTime:'2024-03-01 10:00:00'}");
        // The older tabs host holds this screen as its message tab.
        com.lanritia.android.hyt.activities.tabs.TabsOfBottomActivity host = AppTestSupport.launch(
                com.lanritia.android.hyt.activities.tabs.TabsOfBottomActivity.class, new Intent().setClass(tabs,
                        com.lanritia.android.hyt.activities.tabs.TabsOfBottomActivity.class));
        MessageHomeActivity home = AppTestSupport.launch(MessageHomeActivity.class,
                new Intent().setClass(host, MessageHomeActivity.class));
        ListView homeList = home.findViewById(R.id.listview);
        homeList.performItemClick(null, row(homeList, o -> o instanceof MessageHomeListItemBean
                && "合生元公告".equals(((MessageHomeListItemBean) o).getTitalName())), 0);
        MessageListActivity list = AppTestSupport.launch(MessageListActivity.class,
                AppTestSupport.started(home, MessageListActivity.class));
        ListView rows = list.findViewById(R.id.listview);
        rows.performItemClick(null, row(rows, o -> o instanceof Integer), 0); // its adapter's items are the positions
        Intent detail = AppTestSupport.started(list, MessageDetailActivity.class);
        assertEquals("http://127.0.0.1/act/91001.html", detail.getStringExtra(MessageDetailActivity.URL));
    }

    @Test
    public void openedRedPacketShowsItsDetail() {
        add("redPapers", "{shopCode:'S001',redpaperId:95001,redpaperStatus:1,redpaperamount:'8.88',"
                + "detailUrl:'/hyt_h5/redpaper/95001.html',createdTime:'2024-03-02 09:00:00'}");
        WeixinRedPacketActivity packets = AppTestSupport.launch(WeixinRedPacketActivity.class,
                new Intent().setClass(tabs, WeixinRedPacketActivity.class));
        ListView rows = packets.findViewById(R.id.red_packet_listView);
        rows.performItemClick(null, row(rows, o -> o instanceof WeiXinRedPacketInterfaceBean), 0);
        Intent detail = AppTestSupport.started(packets, WeixinRedPacketDetailActivity.class);
        assertEquals("/hyt_h5/redpaper/95001.html", detail.getStringExtra(WeixinRedPacketDetailActivity.INFO_URL));
    }

    private static void add(String list, String json) {
        StubStore.get().list(list).add(JsonParser.parseString(json).getAsJsonObject());
    }

    /** Waits for the row the server's answer fills and answers its position. */
    private static int row(ListView list, Predicate<Object> match) {
        int[] at = {-1};
        AppTestSupport.idleUntil(() -> {
            for (int i = 0; i < list.getCount(); i++) {
                Object item = list.getItemAtPosition(i);
                if (item != null && match.test(item)) {
                    at[0] = i;
                    return true;
                }
            }
            return false;
        }, 10000);
        if (at[0] < 0) {
            throw new AssertionError("no such row");
        }
        return at[0];
    }
}
