/*
 * Base for screens that share one progress dialog and one MyHandler. onCreate builds the dialog
 * first and then passes it, with the activity, to MyHandler, so subclasses must call
 * super.onCreate before using either.
 */
package com.telnelix.frogstreet.Base;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;

import com.telnelix.frogstreet.Model.MyHandler;

/**
 * Base of the plain screens. myHandler shows toasts, dialogs and the progress dialog, and hands
 * every other message to onHandler.
 */
public abstract class BaseActivity extends Activity implements MyHandler.IMyHandler {
    protected ProgressDialog progressDialog;

    protected MyHandler myHandler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        progressDialog = new ProgressDialog(this);
        // A touch outside the dialog doesn't dismiss it.
        progressDialog.setCanceledOnTouchOutside(false);
        myHandler = new MyHandler(this, progressDialog, this);
    }

    protected <T> T findView(int id) {
        // Unchecked cast: the caller's target type decides T, and a wrong type fails with
        // ClassCastException at the caller's assignment, not here.
        return (T) findViewById(id);
    }
}
