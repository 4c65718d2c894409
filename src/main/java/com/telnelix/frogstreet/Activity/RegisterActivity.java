/*
 * Collects a user name, nickname and password, checks their lengths and that the password was
 * typed the same way twice, then registers on a worker thread and logs straight in on success. On
 * success, register calls login on the same worker thread. login sets MyContext.U from the
 * returned user JSON, tries to load MyContext.CurrentFG, stores the auto-login settings in the
 * SPDATA preferences and sends REGISTER_SUCCESS so that onHandler opens MainActivity. A failed
 * login instead clears those settings and shows the server's text. Both the back arrow and the
 * Back key finish this screen and reopen LoginActivity.
 */
package com.telnelix.frogstreet.Activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.telnelix.frogstreet.Base.TopActivity;
import com.telnelix.frogstreet.MyContext;
import com.telnelix.frogstreet.Network.MyApi;
import com.telnelix.frogstreet.Network.ReturnData;
import com.telnelix.frogstreet.Network.ReturnDataType;
import com.telnelix.frogstreet.R;
import com.telnelix.frogstreet.WebData.CurrentFreeGame;
import com.telnelix.frogstreet.WebData.User;

public class RegisterActivity extends TopActivity implements OnClickListener {
    /**
     * Handler codes: REGISTER_SUCCESS opens the main screen, and REGISTER_FAULT_NAMERE marks the
     * name field as already taken.
     */
    private final static int REGISTER_SUCCESS = 718;
    private final static int REGISTER_FAULT_NAMERE = 748;

    private TextView txtName, txtNick, txtPwd, txtPwdRe;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);
        findViewById(R.id.Layout_BackTop_Back).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                RegisterActivity.this.finish();
                startActivity(new Intent(RegisterActivity.this, LoginActivity.class));
            }
        });
        findViewById(R.id.Activity_Register_Btn_OK).setOnClickListener(this);
        txtName = findView(R.id.Activity_Register_Edit_Name);
        txtNick = findView(R.id.Activity_Register_Edit_Nick);
        txtPwd = findView(R.id.Activity_Register_Edit_Password);
        txtPwdRe = findView(R.id.Activity_Register_Edit_PasswordRe);
        setTopTitle("注册");
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.Activity_Register_Btn_OK) {
            // The checks run in field order and stop at the first failure; for example, a
            // 5-character name is rejected before the nickname is looked at. Name and password
            // allow 6 to 20 characters, and the nickname allows 3 to 20.
            if (txtName.getText().toString().length() < 6 || txtName.getText().toString().length() > 20) {
                txtName.requestFocus();
                txtName.setError("用户名为6~20个字符");
                return;
            }
            if (txtNick.getText().toString().length() < 3 || txtNick.getText().toString().length() > 20) {
                txtNick.requestFocus();
                txtNick.setError("昵称为3~20个字符");
                return;
            }
            if (txtPwd.getText().toString().length() < 6 || txtPwd.getText().toString().length() > 20) {
                txtPwd.requestFocus();
                txtPwd.setError("密码为6~20个字符");
                return;
            }
            if (!txtPwd.getText().toString().equals(txtPwdRe.getText().toString())) {
                txtPwdRe.requestFocus();
                txtPwdRe.setError("两次输入的密码不一致");
                return;
            }
        }
        register();
    }

    /**
     * Called from the register worker thread, so its network calls stay off the main thread; it
     * reads the name and password fields again instead of taking them as arguments.
     */
    public void login() {
        ReturnData rd = MyApi.userLogin(txtName.getText().toString(), txtPwd.getText().toString());
        if (rd.getStatus() == ReturnDataType.Success) {
            Gson gson = new GsonBuilder().excludeFieldsWithoutExposeAnnotation().create();
            MyContext.U = gson.fromJson(rd.getData(), User.class);
            // A failed free-game fetch does not stop the login, and CurrentFG just keeps its
            // earlier value.
            rd = MyApi.currentFreeGame();
            if (rd.getStatus() == ReturnDataType.Success) {
                gson = new GsonBuilder().excludeFieldsWithoutExposeAnnotation().create();
                MyContext.CurrentFG = gson.fromJson(rd.getData(), CurrentFreeGame.class);
            }
            myHandler.hideMessage();
            // The success message is sent before the preferences are written, and commit writes
            // them synchronously on this worker thread.
            myHandler.sendEmptyMessage(REGISTER_SUCCESS);
            SharedPreferences sp = getSharedPreferences("SPDATA", MODE_PRIVATE);
            SharedPreferences.Editor editor = sp.edit();
            editor.putBoolean("AutoLogin", true);
            editor.putString("AutoLoginUser", txtName.getText().toString());
            editor.putString("AutoLoginPwd", txtPwd.getText().toString());
            editor.commit();
        } else {
            // Any login failure turns auto-login off and removes the stored name and password.
            SharedPreferences sp = getSharedPreferences("SPDATA", MODE_PRIVATE);
            SharedPreferences.Editor editor = sp.edit();
            editor.putBoolean("AutoLogin", false);
            editor.remove("AutoLoginUser");
            editor.remove("AutoLoginPwd");
            editor.commit();
            myHandler.hideMessage();
            myHandler.toast(rd.getData());
        }
    }

    public void register() {
        myHandler.showMessage("正在注册");
        new Thread(new Runnable() {
            @Override
            public void run() {
                ReturnData rd = MyApi.userRegister(txtName.getText().toString(), txtNick.getText().toString(),
                        txtPwd.getText().toString());
                // Hidden before the status is checked, so every outcome dismisses the progress
                // message.
                myHandler.hideMessage();
                if (rd.getStatus() == ReturnDataType.Success) {
                    // Logs in with the same name and password that were just registered.
                    login();
                } else if (rd.getStatus() == ReturnDataType.Fault) {
                    // "-1" means the user name is already taken
                    if (rd.getData().equals("-1")) {
                        myHandler.sendEmptyMessage(REGISTER_FAULT_NAMERE);
                    } else {
                        myHandler.toast(rd.getData());
                    }
                } else {
                    myHandler.toast(rd.getData());
                }
            }
        }).start();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true consumes the Back key, so the default back handling does not also run.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            this.finish();
            startActivity(new Intent(RegisterActivity.this, LoginActivity.class));
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    public void onHandler(Message msg) {
        switch (msg.what) {
            case REGISTER_SUCCESS:
                // Opens the main screen before finishing this one.
                startActivity(new Intent(RegisterActivity.this, MainActivity.class));
                finish();
                break;
            case REGISTER_FAULT_NAMERE:
                txtName.requestFocus();
                txtName.setError("用户名已被占用");
                break;
        }
    }
}
