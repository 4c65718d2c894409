/*
 * Checks the main screen. It has a three-tab bottom menu, tab switching shows exactly one
 * fragment, a FAQ entry and an ad banner depend on the server's config, and a long pause logs the
 * user out and restarts the screen. Tests that change `server.settings.AppConfig` call `getConfig`
 * themselves so the app picks up the change before the screen opens.
 */
package com.telnelix.frogstreet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListView;

import com.baidu.mobads.AdView;
import com.telnelix.frogstreet.Activity.MainActivity;
import com.telnelix.frogstreet.Adapter.BottomMenuAdapter;
import com.telnelix.frogstreet.Base.BaseFragmentActivity;
import com.telnelix.frogstreet.DataModel.ListMenuData;
import com.telnelix.frogstreet.Fragment.ExchangeFragment;
import com.telnelix.frogstreet.Fragment.HomeFragment;
import com.telnelix.frogstreet.Fragment.SelfFragment;

import java.lang.reflect.Field;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

public class MainActivityTest extends AppTestBase {
    @Test
    public void startsWithBottomMenuAndHomeTab() {
        MainActivity m = open(MainActivity.class);
        GridView menu = m.findViewById(R.id.Activity_Main_GradView);
        // Expected labels, in the order the menu adapter lists them.
        String[] texts = {"首页", "兑换", "我的"};
        assertEquals(3, menu.getAdapter().getCount());
        for (int i = 0; i < 3; i++)
            assertEquals(texts[i], text(menu.getChildAt(i), R.id.Item_Bottom_Menu_Text));
        // The first fragment the manager holds must be the home fragment, which is the tab shown
        // at start.
        assertTrue(m.getSupportFragmentManager().getFragments().get(0) instanceof HomeFragment);
        assertEquals("福利大哥", text(m, R.id.Layout_Top_Title));
    }

    @Test
    public void applicationLoadsAppConfigFromServerAtStart() {
        // Running the application's start again, with the server already reachable, repeats the
        // config load that the test relies on. waitUntil polls because the load finishes on
        // another thread.
        RuntimeEnvironment.getApplication().onCreate();
        waitUntil(() -> MyContext.AppConfig.getFAQUrl() != null);
        ListView list = open(MainActivity.class).findViewById(R.id.Fragment_Home_ListMenu);
        // The FAQ entry is expected as the last row of the home list menu, after the fixed rows.
        ListMenuData last = (ListMenuData) list.getAdapter().getItem(list.getAdapter().getCount() - 1);
        assertEquals("常见问题", last.getTitle());
    }

    @Test
    public void tabsShowTheirFragments() {
        MainActivity m = open(MainActivity.class);
        GridView menu = m.findViewById(R.id.Activity_Main_GradView);
        Class<?>[] tabs = {HomeFragment.class, ExchangeFragment.class, SelfFragment.class};
        // The order 1, 2, 0 visits every tab and ends back on home, so each switch must both show
        // the new fragment and hide the previous one.
        for (int tab : new int[]{1, 2, 0}) {
            clickItem(menu, tab);
            assertEquals(tab, ((BottomMenuAdapter) menu.getAdapter()).getCurrentSelect());
            // For each fragment, visible must equal belonging to the selected tab. Exactly one
            // fragment is therefore shown.
            for (android.support.v4.app.Fragment f : m.getSupportFragmentManager().getFragments())
                assertEquals(f.getClass() == tabs[tab], !f.isHidden());
        }
        clickItem(menu, 2);
        // a second main screen, as after logging in from the Self tab, leaves this one's tab shown
        open(MainActivity.class);
        // The fragments checked are those of the first screen `m`, not of the one just opened.
        for (android.support.v4.app.Fragment f : m.getSupportFragmentManager().getFragments())
            assertEquals(f.getClass() == SelfFragment.class, !f.isHidden());
    }

    @Test
    public void bannerHoldsTheAdOnlyWhenConfigSaysSo() {
        // addProperty replaces the existing key in the server's live config object. The next
        // User/AppConfig request returns the new value.
        server.settings.AppConfig.addProperty("BannerStatus", true);
        ((MyApplication) RuntimeEnvironment.getApplication()).getConfig();
        ViewGroup banner = open(MainActivity.class).findViewById(R.id.Layout_Banner);
        assertTrue(banner.getChildAt(0) instanceof AdView);

        server.settings.AppConfig.addProperty("BannerStatus", false);
        ((MyApplication) RuntimeEnvironment.getApplication()).getConfig();
        banner = open(MainActivity.class).findViewById(R.id.Layout_Banner);
        assertEquals(0, banner.getChildCount());
    }

    @Test
    public void resumingAfterNinetyMinutesDropsTheUserAndRestarts() throws Exception {
        loginVillager();
        // Pausing after setup means the `resume()` below runs the activity's resume path again,
        // now with the altered `lastTime`.
        ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class).setup().pause();
        Field lastTime = BaseFragmentActivity.class.getDeclaredField("lastTime");
        lastTime.setAccessible(true);
        // 91 × 60 × 1000 = 5,460,000 ms, just over ninety minutes before now.
        lastTime.setLong(c.get(), System.currentTimeMillis() - 91 * 60 * 1000L);
        c.resume();
        assertNull(MyContext.U);
        assertTrue(c.get().isFinishing());
        // The restart must target MainActivity itself, as the next started activity.
        assertEquals(MainActivity.class.getName(), shadowOf(c.get()).getNextStartedActivity().getComponent().getClassName());
        // The controller is closed by hand because it is not in a try-with-resources block.
        c.close();
    }
}
