/*
 * Checks the point-earning screens against the live server. Sharing credits points until the daily
 * limit runs out, timed packets show ended, running and not-started states and the running one can
 * be grabbed, and the cash packet shows its password or, when moved an hour ahead, its start time.
 * Point totals are read back from the server itself, not from the screen.
 */
package com.telnelix.frogstreet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.GridView;

import com.telnelix.frogstreet.Activity.Home.AlipayGameActivity;
import com.telnelix.frogstreet.Activity.Home.FreeMoneyResultActivity;
import com.telnelix.frogstreet.Activity.Home.ShareActivity;
import com.telnelix.frogstreet.Activity.Home.ShareReadmeActivity;
import com.telnelix.frogstreet.Activity.Home.TimeFreeMoneyGameActivity;
import com.telnelix.frogstreet.Network.MyApi;

import org.junit.Test;

public class RedPacketTest extends AppTestBase {
    /**
     * Asks the server for the logged-in user's current record with its token. The regex keeps only
     * the digits after "FreeMoney":. If that field were missing, the whole string would stay
     * unchanged and parseInt would throw.
     */
    private int serverPoints() {
        String user = MyApi.userUpdate(MyContext.U.getToken()).getData();
        return Integer.parseInt(user.replaceAll(".*\"FreeMoney\":(\\d+).*", "$1"));
    }

    @Test
    public void shareCreditsPointsUntilNoneAreLeft() {
        loginVillager();
        ShareReadmeActivity readme = open(ShareReadmeActivity.class);
        readme.findViewById(R.id.Activity_Home_ShareReadme_Start).performClick();
        ShareActivity share = openNext(readme, ShareActivity.class);
        share.findViewById(R.id.Activity_Home_Share_QQ).performClick();
        waitUntil(() -> "分享成功，获得20积分".equals(dialog()));
        // 520 = the villager's 500 starting points + the 20 share points, credited on the server.
        assertEquals(520, serverPoints());

        // One share was already counted today. A limit of 1 leaves 1 − 1 = 0, so the next share is
        // refused.
        server.settings.ShareLimit = 1;
        readme.findViewById(R.id.Activity_Home_ShareReadme_Start).performClick();
        waitUntil(() -> "今天的分享次数已经用完了哦".equals(dialog()));
    }

    @Test
    public void timedPacketsShowTheirStatesAndARunningOneCanBeGrabbed() {
        loginVillager();
        TimeFreeMoneyGameActivity t = open(TimeFreeMoneyGameActivity.class);
        GridView grid = t.findViewById(R.id.Activity_Home_TimeFreeMoneyGame_GridView);
        // The seed data holds three timed packets. Row 0 has ended, row 1 is running and row 2 has
        // not started, matching packetTime's −1, seconds left and −2.
        waitUntil(() -> grid.getAdapter().getCount() == 3);
        assertEquals("已结束", text(row(grid, 0), R.id.Item_TimeFreeMoneyGame_Time));
        assertTrue(text(row(grid, 1), R.id.Item_TimeFreeMoneyGame_Time).endsWith("后结束"));
        assertEquals("未开始", text(row(grid, 2), R.id.Item_TimeFreeMoneyGame_Time));

        clickItem(grid, 1);
        FreeMoneyResultActivity result = openNext(t, FreeMoneyResultActivity.class);
        assertEquals("恭喜抢到50积分", text(result, R.id.Activity_Home_FreeMoney_Data));
        // 550 = the same 500 starting points + the 50-point packet.
        assertEquals(550, serverPoints());

        clickItem(grid, 0);
        // The ended row starts another screen carrying the message in its Data extra, rather than
        // grabbing.
        assertEquals("已经结束了哦，等下一次吧", shadowOf(t).getNextStartedActivity().getStringExtra("Data"));
    }

    @Test
    public void cashPacketShowsStartTimeThenPassword() {
        loginVillager();
        AlipayGameActivity a = open(AlipayGameActivity.class);
        // The server sends the password only while the cash packet runs, so the running panel
        // appearing means the password is filled in.
        waitUntil(() -> a.findViewById(R.id.Activity_Home_AlipayGame_Run).getVisibility() == View.VISIBLE);
        assertEquals("88886666", text(a, R.id.Activity_Home_AlipayGame_Password));
        a.findViewById(R.id.Activity_Home_AlipayGame_OpenAlipay).performClick();
        // No Alipay app is installed under Robolectric, so trying to open it shows a toast.
        waitUntil(() -> "没有安装支付宝哦".equals(toast()));

        // A start offset of 3600 s places the cash packet an hour after the server started. It
        // reports status −2 with an empty password, and the screen shows the start time in the
        // server's yyyy-MM-dd HH:mm form.
        server.settings.CashPacket.StartOffset = 3600;
        AlipayGameActivity before = open(AlipayGameActivity.class);
        waitUntil(() -> text(before, R.id.Activity_Home_AlipayGame_Message)
                .matches("红包将于\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d正式开抢"));
    }
}
