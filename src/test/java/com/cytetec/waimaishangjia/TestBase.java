package com.cytetec.waimaishangjia;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.cytetec.waimaishangjia.common.Common;
import com.cytetec.waimaishangjia.stub.HoutaiServer;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * Each test gets a freshly seeded backend stand-in, reached through the reqUrl setting.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class TestBase {
    protected HoutaiServer houtai;

    @Before
    public void StartHoutai() {
        houtai = HoutaiServer.Start();
        Common.SetSharedPreferences("reqUrl", houtai.Url());
    }

    protected void Denglu() {
        Common.SetSharedPreferences("userid", houtai.dianpuid);
    }

    /** Runs the main looper until the requests in flight have been answered and handled. */
    protected void Pump() {
        int quiet = 0, last = -1;
        for (int i = 0; i < 200 && quiet < 4; i++) {
            try {
                Thread.sleep(15);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
            shadowOf(Looper.getMainLooper()).idle();
            int n = houtai.paths.size();
            quiet = n == last ? quiet + 1 : 0;
            last = n;
        }
    }

    protected String Toast() {
        return ShadowToast.getTextOfLatestToast();
    }
}
