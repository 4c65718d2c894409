/*
 * Paged list screen: subclasses supply an adapter and fetch one page per onLoadData call, and this
 * class starts a load whenever the list stops scrolling at its last row. loadData runs the fetch
 * on a new thread; the subclass must then call returnLoadData, which updates page and the
 * end-of-data flag and posts UPDATE_LIST so onHandler refreshes the list and the message text.
 */
package com.telnelix.frogstreet.Base;

import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.telnelix.frogstreet.Network.ReturnData;
import com.telnelix.frogstreet.Network.ReturnDataType;
import com.telnelix.frogstreet.R;
import com.telnelix.frogstreet.TLog;

public abstract class BaseUserLogActivity extends TopActivity implements AbsListView.OnScrollListener {
    private static final int UPDATE_LIST = 495;

    private ListView userLog;

    private TextView txtMessage;

    /**
     * True from the start of a load until returnLoadData; blocks overlapping loads.
     */
    private boolean loading = false;

    /**
     * Set once a successful load adds no rows; after that no load starts.
     */
    private boolean isOver = false;

    private int page;
    /**
     * Adapter row count taken just before each load and compared afterwards to detect the end.
     */
    private int nowCount = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_home_freegameuserlog);
        this.findViewById(R.id.Layout_BackTop_Back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BaseUserLogActivity.this.finish();
            }
        });
        txtMessage = this.findView(R.id.Activity_UserLog_Message);
        userLog = this.findView(R.id.Activity_UserLog_List);
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {// 滚动至底部
            // Fires only when scrolling stops with the last row visible.
            if (view.getLastVisiblePosition() == view.getCount() - 1) {
                loadData();
            }
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

    }

    /**
     * Must be called once the adapter exists; it attaches the scroll listener and starts the first
     * page.
     */
    protected void setAdapter(BaseAdapter ba) {
        userLog.setAdapter(ba);
        userLog.setOnScrollListener(BaseUserLogActivity.this);
        loadData();
    }

    private void loadData() {
        if (!loading && !isOver) {
            txtMessage.setText("正在加载");
            txtMessage.setVisibility(View.VISIBLE);
            loading = true;
            new Thread(new Runnable() {
                @Override
                public void run() {
                    nowCount = userLog.getAdapter().getCount();
                    BaseUserLogActivity.this.onLoadData();
                }
            }).start();
        }
    }

    abstract protected void onLoadData();

    protected void returnLoadData(ReturnData rd) {
        if (rd.getStatus() == ReturnDataType.Success) {
            page++;
            // Example: 20 rows before and 20 after a successful load means nothing new arrived, so
            // loading stops for good. A failure leaves page and isOver alone, so the next scroll
            // to the bottom retries.
            if(nowCount==userLog.getAdapter().getCount()){
                isOver = true;
            }
        } else {
            TLog.e(rd.getData());
        }
        loading = false;
        myHandler.sendEmptyMessage(UPDATE_LIST);
    }

    @Override
    public void onHandler(Message msg) {
        switch (msg.what) {
            case UPDATE_LIST:
                ((BaseAdapter) userLog.getAdapter()).notifyDataSetChanged();
                if (userLog.getAdapter().getCount() == 0) {
                    txtMessage.setVisibility(View.VISIBLE);
                    txtMessage.setText("没有记录");
                } else {
                    txtMessage.setVisibility(View.GONE);
                }
                break;
        }
    }

    /**
     * Number of successful loads so far, starting at 0.
     */
    public int getPage() {
        return page;
    }
}
