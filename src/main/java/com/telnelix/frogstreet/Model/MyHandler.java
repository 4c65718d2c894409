/*
 * Turns toast, alert dialog and progress dialog requests into messages, so any thread can call the
 * public methods. The actual UI work happens in handleMessage on the Looper of the thread that
 * built the handler. The progress dialog is shared by showMessage, setMessage and hideMessage, and
 * every one of them is ignored when it is null. Message codes other than the five below are passed
 * to the optional IMyHandler listener, so callers can send their own codes through the same
 * handler if they avoid these values.
 */
package com.telnelix.frogstreet.Model;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

/**
 * 自定Handler
 * 
 */
public final class MyHandler extends Handler
{
    private static final int SHOW_ALERT_DIALOG = 0x6d;
    private static final int SET_MESSAGE = 0x81;
    private static final int SHOW_MESSAGE = 0x17b;
    private static final int HIDE_MESSAGE = 0x77;
    private static final int SHOW_TOAST = 0x22c;

    private IMyHandler listener;

    private Context context;

    private ProgressDialog progressDialog;

    public MyHandler(Context context, ProgressDialog progressDialog, IMyHandler l)
    {
        this.context = context;
        this.progressDialog = progressDialog;

        this.listener = l;
    }

    /**
     * 显示Toast
     * 
     * @param message Toast显示内容
     */
    public void toast(String message)
    {
        sendMessage(obtainMessage(SHOW_TOAST, message));
    }

    /**
     * 显示AlertDialog
     * 
     * @param title 标题，为null时不设置
     * @param msg AlertDialog显示内容
     * @param btn 按钮文字
     */
    public void alertDialog(String title, String msg, String btn)
    {
        // Title, message and button text travel as one String array and are read back by index 0,
        // 1 and 2 in handleMessage; a null title leaves the dialog untitled.
        sendMessage(obtainMessage(SHOW_ALERT_DIALOG, new String[] { title, msg, btn }));
    }

    /**
     * 显示等待框，如果等待框没显示则显示等待框
     * 
     * @param msg 内容
     */
    public void showMessage(String msg)
    {
        sendMessage(obtainMessage(SHOW_MESSAGE, msg));
    }

    /**
     * 设置等待框显示内容
     * 
     * @param msg 内容
     */
    public void setMessage(String msg)
    {
        sendMessage(obtainMessage(SET_MESSAGE, msg));
    }

    /**
     * 隐藏加载窗口
     */
    public void hideMessage()
    {
        sendEmptyMessage(HIDE_MESSAGE);
    }

    @Override
    public void handleMessage(Message msg)
    {
        switch (msg.what)
        {
            case SHOW_ALERT_DIALOG:
                String[] texts = (String[]) msg.obj;

                AlertDialog.Builder builder = new AlertDialog.Builder(context);// 实例化AlertDialog
                if (texts[0] != null)
                    builder.setTitle(texts[0]);// 设置标题
                builder.setMessage(texts[1]);// 设置显示内容
                // With a null listener, the negative button only closes the dialog.
                builder.setNegativeButton(texts[2], null);// 设置按钮
                builder.show();// 显示
                break;
            // If the dialog is already showing, this case leaves its text as it is; setMessage is
            // the call that replaces the text of a visible dialog.
            case SHOW_MESSAGE:
                if (progressDialog == null)
                    break;

                // 若当前窗口已经消失
                if (!progressDialog.isShowing())
                {
                    progressDialog.setMessage((String) msg.obj);
                    progressDialog.show();
                }
                break;
            // The text is always replaced, and the dialog is shown only if it is hidden, so
            // repeated calls update a visible dialog without reopening it.
            case SET_MESSAGE:
                if (progressDialog == null)
                    break;
                progressDialog.setMessage((String) msg.obj);

                if (!progressDialog.isShowing())
                    progressDialog.show();
                break;
            case HIDE_MESSAGE:
                if (progressDialog != null && progressDialog.isShowing())
                    progressDialog.dismiss();
                break;
            case SHOW_TOAST:
                // 显示Toast
                if (context != null)
                    Toast.makeText(context, (String) msg.obj, Toast.LENGTH_SHORT).show();
                break;
            default:
                // Only codes outside the five handled above reach the listener; with no listener
                // they are dropped.
                if (listener != null)
                    listener.onHandler(msg);
                break;
        }
    }

    /**
     * 自定义Handler事件接口
     * 
     */
    public interface IMyHandler
    {
        /**
         * 自定义Handler事件
         * 
         * @param msg
         */
        void onHandler(Message msg);
    }
}
