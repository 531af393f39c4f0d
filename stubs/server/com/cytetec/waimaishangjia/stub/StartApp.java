/*
 * Starts the app here, where Robolectric is its host: starts the backend stand-in, points the
 * reqUrl setting at it, runs the launcher (MainActivity) and prints what the screen it hands
 * over to shows. Run: mvn -B test -Dtest=StartApp -Dsurefire.failIfNoSpecifiedTests=false
 */
package com.cytetec.waimaishangjia.stub;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.cytetec.waimaishangjia.MainActivity;
import com.cytetec.waimaishangjia.common.Common;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StartApp {
    @Test
    public void Start() throws Exception {
        HoutaiServer houtai = HoutaiServer.Start();
        Common.SetSharedPreferences("reqUrl", houtai.Url());
        System.out.println("backend stand-in: " + houtai.Url());
        Activity screen = Robolectric.buildActivity(MainActivity.class).setup().get();
        Intent next = shadowOf(screen).getNextStartedActivity();
        if (next != null) {
            screen = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
        }
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        System.out.println("screen: " + screen.getClass().getSimpleName());
        Print(screen.getWindow().getDecorView());
    }

    private static void Print(View v) {
        if (v.getVisibility() != View.VISIBLE) return;
        if (v instanceof EditText) {
            System.out.println("  [" + ((EditText) v).getHint() + "]");
        } else if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
            System.out.println("  " + ((TextView) v).getText());
        } else if (v.getContentDescription() != null) {
            System.out.println("  (" + v.getContentDescription() + ")");
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) Print(((ViewGroup) v).getChildAt(i));
        }
    }
}
