/*
 * Robolectric base for the app's tests. Before each test it waits out app threads left from
 * earlier, starts a fresh ApiServer routed through proxyHere and resets MyContext. After each test
 * it closes every activity it opened, waits again and stops the server. The helpers open screens,
 * follow started intents, pump the main looper while worker threads run, and read texts, rows,
 * toasts and dialogs.
 */
package com.telnelix.frogstreet;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.GsonBuilder;
import com.telnelix.frogstreet.Activity.LoginActivity;
import com.telnelix.frogstreet.Network.MyApi;
import com.telnelix.frogstreet.WebData.AppConfig;
import com.telnelix.frogstreet.WebData.CurrentFreeGame;
import com.telnelix.frogstreet.stub.ApiServer;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** Starts the API stand-in for each test, points the app at it and drives the app's screens. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    protected ApiServer server;
    private final List<ActivityController<?>> opened = new ArrayList<>();

    @Before
    public void startServer() throws Exception {
        // Runs before MyContext is reset, so no thread from the previous test can write to it
        // afterwards.
        awaitAppThreads();
        server = new ApiServer().start(0).proxyHere();
        MyContext.U = null;
        MyContext.CurrentFG = null;
        // A fresh config replaces whatever the application's start thread fetched.
        MyContext.AppConfig = new AppConfig();
    }

    @After
    public void stopAll() throws Exception {
        // Closing runs each screen's teardown; threads those screens started are then awaited
        // below.
        for (ActivityController<?> c : opened)
            c.close();
        awaitAppThreads();
        // The server goes down only after no app thread is left to call it.
        server.stop();
    }

    /**
     * Waits until no thread but the test's own runs the app's code, cutting the pollers' sleeps short:
     * threads of closed screens (and the application's start) still finish a pass that changes
     * MyContext, which would otherwise reach into the next test.
     */
    private static void awaitAppThreads() throws InterruptedException {
        // Each thread is interrupted only once, tracked in this set, even though it may be seen on
        // many passes.
        Set<Thread> interrupted = new HashSet<>();
        // Polls every 20 ms and fails after 10 s, listing the threads still running app code.
        for (long end = System.currentTimeMillis() + 10000; ; Thread.sleep(20)) {
            List<String> running = new ArrayList<>();
            for (Map.Entry<Thread, StackTraceElement[]> e : Thread.getAllStackTraces().entrySet())
                if (e.getKey() != Thread.currentThread() && runsAppCode(e.getValue())) {
                    if (interrupted.add(e.getKey()))
                        e.getKey().interrupt();
                    running.add(e.getKey().getName());
                }
            if (running.isEmpty())
                return;
            if (System.currentTimeMillis() > end)
                fail("app threads still running: " + running);
        }
    }

    /**
     * True if any frame belongs to the app's package outside its stub package, so the server's own
     * threads don't count.
     */
    private static boolean runsAppCode(StackTraceElement[] stack) {
        for (StackTraceElement frame : stack)
            if (frame.getClassName().startsWith("com.telnelix.frogstreet.")
                    && !frame.getClassName().startsWith("com.telnelix.frogstreet.stub."))
                return true;
        return false;
    }

    protected <T extends Activity> T open(Class<T> cls) {
        return open(cls, new Intent());
    }

    protected <T extends Activity> T open(Class<T> cls, Intent intent) {
        // setup takes the activity through create, start and resume; the controller is kept so
        // stopAll can close it.
        ActivityController<T> c = Robolectric.buildActivity(cls, intent).setup();
        opened.add(c);
        // Delivers the messages posted during startup, so the returned screen has already
        // processed them.
        ShadowLooper.idleMainLooper();
        return c.get();
    }

    /** Waits until the activity starts another one of the given class, and opens it as started. */
    protected <T extends Activity> T openNext(Activity from, Class<T> cls) {
        waitUntil(() -> {
            // peek leaves the intent queued, so waiting doesn't consume it.
            Intent i = shadowOf(from).peekNextStartedActivity();
            return i != null && i.getComponent().getClassName().equals(cls.getName());
        });
        // The intent the app started is reused, so the new screen sees its extras.
        return open(cls, shadowOf(from).getNextStartedActivity());
    }

    /** Opens a log screen (a BaseUserLogActivity) and waits for its rows. */
    protected ListView openLog(Class<? extends Activity> cls, int rows) {
        ListView list = open(cls).findViewById(R.id.Activity_UserLog_List);
        waitUntil(() -> list.getAdapter().getCount() == rows);
        return list;
    }

    /** Lets worker threads and the main looper run until the condition holds. */
    protected static void waitUntil(BooleanSupplier condition) {
        // Each pass first runs pending main-looper work, which is how handler messages from worker
        // threads reach the UI. It then sleeps 20 ms, for up to 10 s in total.
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            ShadowLooper.idleMainLooper();
            if (condition.getAsBoolean())
                return;
            if (System.currentTimeMillis() > end)
                fail("condition not reached in time");
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }

    /** Logs in through the Login screen. */
    protected void login(String name, String password) {
        LoginActivity l = open(LoginActivity.class);
        text(l, R.id.Activity_Login_TextView_User, name);
        text(l, R.id.Activity_Login_TextView_Password, password);
        l.findViewById(R.id.Activity_Login_LoginUser).performClick();
        // getNextStartedActivity consumes the started intent, and the next screen is not opened
        // here.
        waitUntil(() -> MyContext.U != null && shadowOf(l).getNextStartedActivity() != null);
    }

    protected void loginVillager() {
        login("villager", "village123");
    }

    /** Registers a new account (through the app's API) and logs in with it. */
    protected String loginNewUser() {
        // A random 9-character name such as u1a2b3c4d, unlikely to collide between tests.
        String name = "u" + UUID.randomUUID().toString().substring(0, 8);
        // Registered through the API directly, bypassing the register screen.
        MyApi.userRegister(name, "新村民", "secret1");
        login(name, "secret1");
        return name;
    }

    /** Reads the current game as the app's threads do. */
    protected static void fetchCurrentGame() {
        // Uses the same Gson setup as the app, so only @Expose fields are filled.
        MyContext.CurrentFG = new GsonBuilder().excludeFieldsWithoutExposeAnnotation().create()
                .fromJson(MyApi.currentFreeGame().getData(), CurrentFreeGame.class);
    }

    protected static void text(Activity a, int id, String text) {
        ((TextView) a.findViewById(id)).setText(text);
    }

    protected static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    protected static String text(Activity a, int id) {
        return text(a.getWindow().getDecorView(), id);
    }

    /** The row view the list's adapter draws for a position. */
    protected static View row(AdapterView<?> list, int position) {
        // A null convertView makes the adapter build a fresh row.
        return list.getAdapter().getView(position, null, list);
    }

    protected static void clickItem(AdapterView<?> list, int position) {
        // Passes the adapter's own id, so a listener keyed on entry ids, as with ListMenuAdapter,
        // sees what a real tap would give; the looper run then delivers any posted work.
        list.performItemClick(null, position, list.getAdapter().getItemId(position));
        ShadowLooper.idleMainLooper();
    }

    protected static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    protected static String dialog() {
        AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
        // Null when no dialog has appeared yet.
        return d == null ? null : shadowOf(d).getMessage().toString();
    }
}
