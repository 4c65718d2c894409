/*
 * Checks pages reached from the main screen and its tabs. Each opens with its expected header
 * title, the FAQ page loads the URL from the server's config, the winners screen binds both grids,
 * the points log shows the first-login gift, and feedback is refused below ten characters and
 * otherwise reaches the server. Assertions on server state read the shared server's live settings
 * or recorded feedbacks.
 */
package com.telnelix.frogstreet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.telnelix.frogstreet.Activity.Home.AppReadmeActivity;
import com.telnelix.frogstreet.Activity.Luck.LuckLogDetailActivity;
import com.telnelix.frogstreet.Activity.MainActivity;
import com.telnelix.frogstreet.Activity.Self.AboutActivity;
import com.telnelix.frogstreet.Activity.Self.FeedBackActivity;
import com.telnelix.frogstreet.Activity.Self.MoneyLogActivity;
import com.telnelix.frogstreet.Activity.Self.SECActivity;
import com.telnelix.frogstreet.Base.TopWebActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class PagesTest extends AppTestBase {
    /**
     * openNext takes the screen started from `from`. Its back-bar title is compared with the
     * expected text.
     */
    private <T extends Activity> void assertOpensWithTitle(Activity from, Class<T> cls, String title) {
        assertEquals(title, text(openNext(from, cls), R.id.Layout_BackTop_Title));
    }

    @Test
    public void staticPagesOpenWithTheirTitles() {
        MainActivity m = open(MainActivity.class);
        // The first home menu row leads to the readme page.
        clickItem((ListView) m.findViewById(R.id.Fragment_Home_ListMenu), 0);
        assertOpensWithTitle(m, AppReadmeActivity.class, "福利教程");
        // Tab 2 switches to the Self fragment. Its About and service rows are found through `m`
        // because the fragment lives in the main screen's view tree.
        clickItem((GridView) m.findViewById(R.id.Activity_Main_GradView), 2);
        m.findViewById(R.id.Layout_Self_About).performClick();
        assertOpensWithTitle(m, AboutActivity.class, "关于我们");
        m.findViewById(R.id.Layout_Self_SEC).performClick();
        assertOpensWithTitle(m, SECActivity.class, "联系客服");
    }

    @Test
    public void faqOpensTheConfiguredPage() {
        ((MyApplication) RuntimeEnvironment.getApplication()).getConfig();
        MainActivity m = open(MainActivity.class);
        ListView list = m.findViewById(R.id.Fragment_Home_ListMenu);
        clickItem(list, list.getAdapter().getCount() - 1);
        TopWebActivity web = openNext(m, TopWebActivity.class);
        assertEquals("常见问题", text(web, R.id.Layout_BackTop_Title));
        // The expected URL is read from the same live config the server serves, so the test
        // follows any change to the seed data.
        assertEquals(server.settings.AppConfig.get("FAQUrl").getAsString(),
                shadowOf((WebView) web.findViewById(R.id.Activity_TopWeb_WebView)).getLastLoadedUrl());
    }

    @Test
    public void winnersScreenFillsBothGrids() {
        LuckLogDetailActivity l = open(LuckLogDetailActivity.class);
        // The grand-prize grid must hold four entries and the luck grid six. The first luck row's
        // name shows the rows are bound, not only counted.
        assertEquals(4, ((GridView) l.findViewById(R.id.Activity_LuckLogDetail_GridView_GrandBonus)).getAdapter().getCount());
        GridView luck = l.findViewById(R.id.Activity_LuckLogDetail_GridView_LuckBonus);
        assertEquals(6, luck.getAdapter().getCount());
        assertEquals("用户11", text(row(luck, 0), R.id.Item_LuckLog_User_Name));
    }

    @Test
    public void pointsLogListsTheFirstLoginGift() {
        loginNewUser();
        ListView list = openLog(MoneyLogActivity.class, 1);
        // The server logs the gift as type 0 with FirstLoginPoints as the amount. "+100" therefore
        // holds only while the seed data gives 100 points.
        assertEquals("+100", text(row(list, 0), R.id.Item_UserLog_GameTimes));
        assertEquals("首次登陆赠送", text(row(list, 0), R.id.Item_UserLog_Data));
    }

    @Test
    public void feedbackNeedsTenCharactersThenReachesTheServer() {
        loginVillager();
        FeedBackActivity f = open(FeedBackActivity.class);
        TextView data = f.findViewById(R.id.Activity_Self_FeedBack_Data);
        // Three characters is under the ten-character minimum. The first send must never reach the
        // server, as the size check below proves.
        data.setText("太短了");
        f.findViewById(R.id.Activity_Self_FeedBack_Send).performClick();
        assertEquals("不能少于10字", dialog());

        data.setText("红包太少了，希望每天多发几个红包");
        f.findViewById(R.id.Activity_Self_FeedBack_Send).performClick();
        // The input clears once the server has answered, so the wait ends only after the request
        // completes.
        waitUntil(() -> data.getText().length() == 0);
        assertEquals("提交成功", toast());
        assertEquals("红包太少了，希望每天多发几个红包", server.feedbacks.get(0));
        // Only the long text was recorded, so the short one was refused on the device.
        assertTrue(server.feedbacks.size() == 1);
    }
}
