package com.cytetec.waimaishangjia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.cytetec.waimaishangjia.ui.user.LoginActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

public class DengluTest extends TestBase {
    @Test
    public void NotLoggedInGoesToLoginAndEmptyNameIsRefused() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(main.isFinishing());

        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, next).setup().get();
        Pump();
        int sent = houtai.paths.size();
        login.findViewById(R.id.button_login).performClick();
        Pump();
        assertEquals("用户名不能为空", Toast());
        assertEquals(sent, houtai.paths.size());
    }
}
