/*
 * Covers exchanging coins for products: the exchange tab's paged list and cached icons, the
 * product detail with its purchase log, the order screen's checks and charge, and the standalone
 * exchange screen. Setup steps call MyApi directly, and their effects are then awaited in the UI.
 */
package com.telnelix.frogstreet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.Environment;
import android.view.View;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.telnelix.frogstreet.Activity.Exchange.ExchangeOrderActivity;
import com.telnelix.frogstreet.Activity.Exchange.ExchangeProductActivity;
import com.telnelix.frogstreet.Activity.Home.ExchangeActivity;
import com.telnelix.frogstreet.Activity.MainActivity;
import com.telnelix.frogstreet.Activity.Self.ExchangeLogActivity;
import com.telnelix.frogstreet.Network.MyApi;
import com.telnelix.frogstreet.WebData.Product;

import java.io.File;
import java.util.List;

import org.junit.Test;

public class ExchangeTest extends AppTestBase {
    /**
     * Reads page 0 with the app's Gson setup and returns one entry from it; with PageSize 5, index
     * 0 still lies on that page.
     */
    private static Product product(int index) {
        List<Product> page = new GsonBuilder().excludeFieldsWithoutExposeAnnotation().create()
                .fromJson(MyApi.productList(0).getData(), new TypeToken<List<Product>>() {}.getType());
        return page.get(index);
    }

    @Test
    public void exchangeTabPagesProductsWithImagesAndOpensDetailWithLog() {
        loginVillager();
        // A prior purchase with count 2, so the detail later shows exactly one log row.
        MyApi.productExchange(MyContext.U.getToken(), 1, 2, "13800138000");
        // With pages of 5, the loop below expects 10 rows, then 12, then still 12 once the end is
        // reached.
        server.settings.PageSize = 5;
        MainActivity m = open(MainActivity.class);
        clickItem((GridView) m.findViewById(R.id.Activity_Main_GradView), 1);
        ListView list = m.findViewById(R.id.Fragment_Exchange_ProductList);
        waitUntil(() -> list.getAdapter().getCount() == 5);
        // The fragment at index 1 is the exchange tab, which pages on scroll events; calling it
        // directly simulates a scroll coming to rest.
        AbsListView.OnScrollListener tab = (AbsListView.OnScrollListener) m.getSupportFragmentManager().getFragments().get(1);
        for (int loaded : new int[]{10, 12, 12}) {
            // Moving to the last row and then firing IDLE is what requests the next page.
            list.setSelection(list.getAdapter().getCount() - 1);
            waitUntil(() -> list.getLastVisiblePosition() == list.getAdapter().getCount() - 1);
            tab.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
            waitUntil(() -> list.getAdapter().getCount() == loaded
                    && m.findViewById(R.id.Fragment_Exchange_Message).getVisibility() == View.GONE);
        }
        // One more scroll past the end must not show the loading message again.
        tab.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        assertEquals("a page past the end stops paging", View.GONE, m.findViewById(R.id.Fragment_Exchange_Message).getVisibility());
        // Icons are cached under the download folder, named by the MD5 of their URL plus ".b". A
        // file that exists with nonzero length shows the icon was fetched and written.
        File icon = new File(Environment.getExternalStorageDirectory() + "/download/stCache/"
                + MyContext.MD5(product(0).getIcon()) + ".b");
        waitUntil(icon::exists);
        assertTrue(icon.length() > 0);

        clickItem(list, 0);
        ExchangeProductActivity detail = openNext(m, ExchangeProductActivity.class);
        ListView log = detail.findViewById(R.id.Activity_Exchange_ProductLog);
        waitUntil(() -> log.getAdapter().getCount() == 1);
        assertEquals(View.VISIBLE, detail.findViewById(R.id.Activity_Exchange_LayoutLog).getVisibility());
        assertEquals("购买2次", text(row(log, 0), R.id.Item_FreeGameUser_GameNum));
    }

    @Test
    public void orderChecksFieldsChargesCoinsAndIsLogged() {
        loginVillager();
        // A static field that the order screen reads at creation, so it must be set before open.
        ExchangeOrderActivity.NowProduct = product(0);
        ExchangeOrderActivity o = open(ExchangeOrderActivity.class);
        TextView data = o.findViewById(R.id.Activity_Exchange_Order_Data);
        TextView reData = o.findViewById(R.id.Activity_Exchange_Order_ReData);
        Button ok = o.findViewById(R.id.Activity_Exchange_Order_OK);
        // Five digits fail the phone check before the confirm field is compared.
        data.setText("12345");
        reData.setText("12345");
        ok.performClick();
        assertEquals("请输入正确的手机号", data.getError().toString());
        data.setText("13800138000");
        ok.performClick();
        assertEquals("两次输入的内容不一致", reData.getError().toString());

        reData.setText("13800138000");
        ((RadioButton) o.findViewById(R.id.Activity_Exchange_Order_Num2)).setChecked(true);
        // Two items at 10.00 each take the balance from 100.00 to 80.00.
        ok.performClick();
        waitUntil(() -> text(o, R.id.Activity_Exchange_Order_MyMoney).equals("余额：80.00福币"));
        assertEquals("兑换成功", toast());
        assertTrue(MyApi.productExchangeList(1).getData().contains("老村长"));

        ((RadioButton) o.findViewById(R.id.Activity_Exchange_Order_Num10)).setChecked(true);
        assertFalse(ok.isEnabled());
        assertEquals("福币不足", ok.getText().toString());

        // The exchange log shows the one order with its count, cost and phone number.
        ListView log = openLog(ExchangeLogActivity.class, 1);
        assertEquals("话费10元[发货中]", text(row(log, 0), R.id.Item_UserLog_GameTimes));
        assertEquals("兑换2次，消耗20.00福币(13800138000)", text(row(log, 0), R.id.Item_UserLog_Data));
    }

    @Test
    public void exchangeActivityListsProducts() {
        ExchangeActivity e = open(ExchangeActivity.class);
        ListView list = e.findViewById(R.id.Fragment_Exchange_ProductList);
        // Without a PageSize change, the first page fills 10 rows.
        waitUntil(() -> list.getAdapter().getCount() == 10
                && e.findViewById(R.id.Fragment_Exchange_Message).getVisibility() == View.GONE);
        assertEquals("福币兑换", text(e, R.id.Layout_BackTop_Title));
    }
}
