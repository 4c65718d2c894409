/*
 * Drives the register, login, auto-login, first-login and self-tab flows against the server that
 * AppTestBase starts. It asserts on field errors, toasts, dialogs, started activities and
 * MyContext.U. Field checks happen synchronously, while anything that reaches the server is
 * awaited with waitUntil. openNext opens the screen the app started, so the following steps run in
 * it.
 */
package com.telnelix.frogstreet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.view.View;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.TextView;

import com.telnelix.frogstreet.Activity.FirstLoginActivity;
import com.telnelix.frogstreet.Activity.LoginActivity;
import com.telnelix.frogstreet.Activity.MainActivity;
import com.telnelix.frogstreet.Activity.RegisterActivity;

import org.junit.Test;

public class AccountTest extends AppTestBase {
    @Test
    public void registerChecksFieldsRefusesTakenNameAndLogsInANewAccount() {
        RegisterActivity r = open(RegisterActivity.class);
        TextView name = r.findViewById(R.id.Activity_Register_Edit_Name);
        // Five characters break the 6-to-20 rule; the error is set at once, before any request, so
        // no wait is needed.
        text(r, R.id.Activity_Register_Edit_Name, "short");
        r.findViewById(R.id.Activity_Register_Btn_OK).performClick();
        assertEquals("用户名为6~20个字符", name.getError().toString());

        text(r, R.id.Activity_Register_Edit_Name, "villager");
        text(r, R.id.Activity_Register_Edit_Nick, "新村民");
        text(r, R.id.Activity_Register_Edit_Password, "secret1");
        text(r, R.id.Activity_Register_Edit_PasswordRe, "secret1");
        r.findViewById(R.id.Activity_Register_Btn_OK).performClick();
        // This name already exists on the server, so the rejection arrives asynchronously.
        waitUntil(() -> name.getError() != null && name.getError().toString().equals("用户名已被占用"));

        text(r, R.id.Activity_Register_Edit_Name, "villager2");
        r.findViewById(R.id.Activity_Register_Btn_OK).performClick();
        // A free name registers, logs the new account in and starts MainActivity; a new account
        // begins with free money of 100.
        openNext(r, MainActivity.class);
        assertEquals("villager2", MyContext.U.getName());
        assertEquals(100, MyContext.U.getFreeMoney());
    }

    @Test
    public void loginShowsServerMessageThenLogsInAndRemembersAutoLogin() {
        LoginActivity l = open(LoginActivity.class);
        text(l, R.id.Activity_Login_TextView_User, "villager");
        text(l, R.id.Activity_Login_TextView_Password, "wrong");
        l.findViewById(R.id.Activity_Login_LoginUser).performClick();
        // A rejected login leaves MyContext.U unset.
        waitUntil(() -> "用户名或密码错误".equals(toast()));
        assertNull(MyContext.U);

        text(l, R.id.Activity_Login_TextView_Password, "village123");
        ((CheckBox) l.findViewById(R.id.Activity_Login_AutoLogin)).setChecked(true);
        l.findViewById(R.id.Activity_Login_LoginUser).performClick();
        openNext(l, MainActivity.class);
        assertEquals("老村长", MyContext.U.getNick());
        assertFalse(MyContext.U.isFirstLogin());

        // With the user cleared, opening MainActivity must log back in from the remembered
        // credentials.
        MyContext.U = null;
        open(MainActivity.class);
        waitUntil(() -> MyContext.U != null);
        assertEquals("villager", MyContext.U.getName());
    }

    @Test
    public void firstLoginOpensFirstLoginScreen() {
        loginNewUser();
        // A freshly registered account starts with the first-login flag set, and reaching
        // FirstLoginActivity clears it.
        assertTrue(MyContext.U.isFirstLogin());
        MainActivity m = open(MainActivity.class);
        openNext(m, FirstLoginActivity.class);
        assertFalse(MyContext.U.isFirstLogin());
    }

    @Test
    public void selfTabShowsNickAndBalancesRefreshedFromServer() {
        loginVillager();
        // Zeroed locally, so the 500 shown can only come from the server's refresh.
        MyContext.U.setFreeMoney(0);
        MainActivity m = open(MainActivity.class);
        // Grid position 2 is the self tab.
        clickItem((GridView) m.findViewById(R.id.Activity_Main_GradView), 2);
        waitUntil(() -> text(m, R.id.Fragment_Self_FreeMoney).equals("积分：500"));
        assertEquals("昵称：老村长", text(m, R.id.Fragment_Self_Nick));
        assertEquals("福币：100.0", text(m, R.id.Fragment_Self_RealMoney));
        assertEquals(View.GONE, m.findViewById(R.id.Fragment_Self_Login).getVisibility());
    }

    @Test
    public void logOutClearsAutoLoginAndOpensLogin() {
        loginVillager();
        MainActivity m = open(MainActivity.class);
        // The read below defaults to true, so the test passes only if logout stores false;
        // removing the key would read back as true.
        m.getSharedPreferences("SPDATA", Context.MODE_PRIVATE).edit().putBoolean("AutoLogin", true).commit();
        clickItem((GridView) m.findViewById(R.id.Activity_Main_GradView), 2);
        m.findViewById(R.id.Layout_Self_LoginOut).performClick();
        assertFalse(m.getSharedPreferences("SPDATA", Context.MODE_PRIVATE).getBoolean("AutoLogin", true));
        assertEquals(LoginActivity.class.getName(), shadowOf(m).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void loggedOutSelfTabShowsLoginButtonAndPromptsInsteadOfLogs() {
        MainActivity m = open(MainActivity.class);
        clickItem((GridView) m.findViewById(R.id.Activity_Main_GradView), 2);
        assertEquals(View.VISIBLE, m.findViewById(R.id.Fragment_Self_Login).getVisibility());
        assertEquals(View.GONE, m.findViewById(R.id.Fragment_Self_UserData).getVisibility());
        // When logged out, tapping the log shows a prompt dialog and starts no screen.
        m.findViewById(R.id.Fragment_Self_ExChangeLog).performClick();
        assertEquals("还没有登陆哦", dialog());
        assertNull(shadowOf(m).getNextStartedActivity());
    }
}
