/*
 * Activity base whose setTopTitle writes into Layout_BackTop_Title when the current layout has it
 * and otherwise does nothing.
 */
package com.telnelix.frogstreet.Base;

import android.os.Bundle;
import android.widget.TextView;

import com.telnelix.frogstreet.R;

public abstract class TopActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    public void setTopTitle(String title) {
        if(findViewById(R.id.Layout_BackTop_Title)!=null){
            ((TextView)findViewById(R.id.Layout_BackTop_Title)).setText(title);
        }
    }
}
