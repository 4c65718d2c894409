/*
 * Shows a paged product list for exchange and loads the next page when the user stops scrolling at
 * the last row. loadData asks MyApi.productList for the current page on a background thread and
 * parses the JSON into Product objects with Gson. It posts them to the adapter on the main thread,
 * then sends UPDATE_LIST so the handler clears the loading flag, refreshes the list and hides the
 * status text. The loading and isOver flags gate every new request, and page advances after each
 * successful response. Tapping a row hands that product to ExchangeProductActivity through a
 * static field before starting it.
 */
package com.telnelix.frogstreet.Fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.telnelix.frogstreet.Activity.Exchange.ExchangeProductActivity;
import com.telnelix.frogstreet.Adapter.ProductListAdapter;
import com.telnelix.frogstreet.Base.BaseFragment;
import com.telnelix.frogstreet.Network.MyApi;
import com.telnelix.frogstreet.Network.ReturnData;
import com.telnelix.frogstreet.Network.ReturnDataType;
import com.telnelix.frogstreet.R;
import com.telnelix.frogstreet.TLog;
import com.telnelix.frogstreet.WebData.Product;

import java.util.List;

public class ExchangeFragment extends BaseFragment implements AdapterView.OnItemClickListener, AbsListView.OnScrollListener
{
    /**
     * Message code marking the end of a load. It only needs to be distinct among the codes
     * mHandler handles.
     */
    private static final int UPDATE_LIST = 0x1EF;
    private ListView productList;
    private ProductListAdapter exchangeAdapter;
    /**
     * True from the start of a request until UPDATE_LIST is handled, so a second scroll to the
     * bottom cannot start an overlapping load.
     */
    private boolean loading = false;
    /**
     * Set once a successful response parses to null. After that, loadData returns at once and
     * requests nothing more.
     */
    private boolean isOver = false;
    private TextView txtMessage;
    /**
     * Starts at 0 and advances only after a successful response. If page 0 fails, the next load
     * asks for page 0 again.
     */
    private int page;

    @Override
    public void onHide()
    {

    }

    @Override
    public void onShow()
    {

    }

    /**
     * A no-argument Handler binds to the looper of the thread that constructs the fragment, so the
     * UI and the loading flag are changed here rather than on the worker thread.
     */
    private Handler mHandler = new Handler()
    {
        @Override
        public void handleMessage(Message msg)
        {
            switch (msg.what)
            {
                case UPDATE_LIST:
                    // Cleared on both the success and the failure path, because the worker sends
                    // UPDATE_LIST after either one.
                    loading = false;
                    exchangeAdapter.notifyDataSetChanged();
                    txtMessage.setVisibility(View.GONE);
                    break;
            }
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        bindView = inflater.inflate(R.layout.fragment_exchange, container, false);
        productList = findView(R.id.Fragment_Exchange_ProductList);
        txtMessage = findView(R.id.Fragment_Exchange_Message);

        setTopTitle("兑换");
        productList.setAdapter(exchangeAdapter = new ProductListAdapter(getActivity()));
        productList.setOnItemClickListener(this);
        productList.setOnScrollListener(this);
        loadData();

        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState)
    {
        // For example, with 20 rows, scrolling stops with last visible position 19, which equals
        // 20 - 1, so the next page is requested. Stopping anywhere above the last row does
        // nothing.
        if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE && view.getLastVisiblePosition() == view.getCount() - 1)
        {
            //滚动到底部，加载下一页
            loadData();
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount)
    {

    }


    private void loadData()
    {
        // Stops overlapping requests and stops requests after the end of the list.
        if (loading || isOver)
            return;

        txtMessage.setText("正在加载");
        txtMessage.setVisibility(View.VISIBLE);
        // Set on the main thread before the worker starts, so the very next scroll event already
        // sees it.
        loading = true;
        new Thread(new Runnable()
        {
            @Override
            public void run()
            {
                ReturnData rd = MyApi.productList(page);
                if (rd.getStatus() == ReturnDataType.Success)
                {
                    // Only fields marked with Gson's @Expose annotation are read from the
                    // response.
                    Gson gson = new GsonBuilder().excludeFieldsWithoutExposeAnnotation().create();
                    List<Product> products = gson.fromJson(rd.getData(), new TypeToken<List<Product>>()
                    {
                    }.getType());
                    // Data that parses to null, such as a JSON null, marks the end of the list. An
                    // empty array is not null and does not.
                    if (products != null)
                    {
                        // The page is added on the main thread, before the message below redraws
                        // the list, so a layout pass never sees the adapter change underneath it.
                        mHandler.post(new Runnable()
                        {
                            @Override
                            public void run()
                            {
                                exchangeAdapter.add(products);
                            }
                        });
                    } else
                    {
                        isOver = true;
                    }
                    // Advances even on the response that set isOver, although no further request
                    // follows.
                    page++;
                } else
                {
                    // On failure the data is only logged and page is unchanged, so the next scroll
                    // retries the same page.
                    TLog.e(rd.getData());
                }
                mHandler.sendEmptyMessage(UPDATE_LIST);
            }
        }).start();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id)
    {
        // position indexes the adapter directly. The product travels through a static field, so it
        // has to be set before startActivity.
        ExchangeProductActivity.NowProduct = (Product) exchangeAdapter.getItem(position);
        startActivity(new Intent(getActivity(), ExchangeProductActivity.class));
    }
}
