package com.telnelix.frogstreet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.telnelix.frogstreet.Activity.MainActivity;
import com.telnelix.frogstreet.Fragment.HomeFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    @Test
    public void startsWithBottomMenuAndHomeTab() {
        try (ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class).setup()) {
            ShadowLooper.idleMainLooper();
            GridView menu = c.get().findViewById(R.id.Activity_Main_GradView);
            assertEquals(3, menu.getAdapter().getCount());
            String[] texts = {"首页", "兑换", "我的"};
            for (int i = 0; i < 3; i++) {
                View item = menu.getChildAt(i);
                assertEquals(texts[i], ((TextView) item.findViewById(R.id.Item_Bottom_Menu_Text)).getText().toString());
            }
            assertTrue(c.get().getSupportFragmentManager().getFragments().get(0) instanceof HomeFragment);
            assertEquals("福利大哥", ((TextView) c.get().findViewById(R.id.Layout_Top_Title)).getText().toString());
        }
    }
}
