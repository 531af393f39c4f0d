package com.cytetec.waimaishangjia;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cytetec.waimaishangjia.common.Common;
import com.cytetec.waimaishangjia.stub.HoutaiServer;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * Each test gets a freshly seeded backend stand-in, reached through the reqUrl setting.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class TestBase {
    protected HoutaiServer houtai;
    protected MainActivity main;

    @Before
    public void StartHoutai() {
        houtai = HoutaiServer.Start();
        // Every request the app makes goes to this server through the reqUrl setting.
        Common.SetSharedPreferences("reqUrl", houtai.Url());
    }

    protected void Denglu() {
        Common.SetSharedPreferences("userid", houtai.dianpuid);
    }

    /** Logs in, opens MainActivity on the given bottom tab and returns the tab's view. */
    protected View Tab(int navId) {
        Denglu();
        // A new main screen is built on each call and replaces the previous one.
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((BottomNavigationView) main.findViewById(R.id.nav_view)).setSelectedItemId(navId);
        Pump();
        return main.findViewById(R.id.nav_host_fragment);
    }

    /** Logs in and opens a screen. */
    protected <T extends Activity> T Open(Class<T> c) {
        Denglu();
        T a = Robolectric.buildActivity(c).setup().get();
        Pump();
        return a;
    }

    /** Runs the main looper until the requests in flight have been answered and handled. */
    protected void Pump() {
        // Stops after 4 rounds in a row with no new request, or after 200 rounds. That caps real
        // sleep at 200 × 15 ms = 3 s.
        int quiet = 0, last = -1;
        for (int i = 0; i < 200 && quiet < 4; i++) {
            try {
                // Real sleep lets the server answer on its own threads. idleFor then moves the
                // looper clock 20 ms, so delayed posts also run.
                Thread.sleep(15);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            int n = houtai.paths.size();
            quiet = n == last ? quiet + 1 : 0;
            last = n;
        }
    }

    /** A finger's tap, which a disabled view ignores (performClick does not). */
    protected static void Tap(View v) {
        // Runs pending work before the touch, and the click that ACTION_UP posts after it.
        shadowOf(Looper.getMainLooper()).idle();
        long t = SystemClock.uptimeMillis();
        // Down and up at (1, 1), inside the view, at the same instant.
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 1, 1, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 1, 1, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected String Toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** The texts of the visible TextViews under a view, in order. */
    protected static List<String> Texts(View v) {
        List<String> l = new ArrayList<>();
        // Hidden and gone subtrees add nothing.
        if (v.getVisibility() != View.VISIBLE) return l;
        if (v instanceof TextView) l.add(((TextView) v).getText().toString());
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) l.addAll(Texts(((ViewGroup) v).getChildAt(i)));
        }
        return l;
    }

    /** Row i of a list, laid out. */
    protected View Row(RecyclerView rv, int i) {
        // Scrolls first because a row that is not laid out has no holder, and the lookup would
        // return null.
        rv.scrollToPosition(i);
        Pump();
        return rv.findViewHolderForAdapterPosition(i).itemView;
    }

    /** Scrolls a list to its end, where load-more starts. */
    protected void ToEnd(RecyclerView rv) {
        rv.scrollToPosition(rv.getAdapter().getItemCount() - 1);
        Pump();
        // scrollToPosition does not pass through scroll states, so idle is signalled here to start
        // load-more.
        rv.onScrollStateChanged(RecyclerView.SCROLL_STATE_IDLE);
        Pump();
    }

    protected static Intent Next(Activity a) {
        // Pops the next started intent, or null if none is left.
        return shadowOf(a).getNextStartedActivity();
    }
}
