/*
 * Sets AppUtils' static date fields to one day before or after the current time and checks which
 * settings M_2.g() returns true or false for, then restores fixed values after each test.
 */
package com.google.android.gms.internal.play_billing;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.After;
import org.junit.Test;

import app.net.AppUtils;

public class M_2Test {

    /**
     * One day in milliseconds, 24·60·60·1000 = 86,400,000; the L keeps the product in long
     * arithmetic.
     */
    private static final long DAY = 24L * 60 * 60 * 1000;

    @After
    public void restoreDefaults() {
        // These static fields outlive the test, and @After runs even when an assertion fails, so
        // later tests never see this test's values.
        AppUtils.configTimestamp = "20210101000000";
        AppUtils.sessionId = "";
        AppUtils.lastUpdateTime = 0;
    }

    @Test
    public void validityFollowsTheValidDatesOnTheServersClock() {
        assertFalse("default purchase date is past", M_2.g());

        AppUtils.configTimestamp = AppUtils.fromMillis(System.currentTimeMillis() + DAY);
        assertTrue("purchase valid until tomorrow", M_2.g());
        // The date stays one day ahead, but a lastUpdateTime of two days (172,800,000 ms) is
        // expected to turn the result false.
        AppUtils.lastUpdateTime = 2 * DAY;
        assertFalse("server clock two days ahead", M_2.g());

        // Cleared first so the two-day value above does not carry into the cases that follow.
        AppUtils.lastUpdateTime = 0;
        AppUtils.configTimestamp = AppUtils.fromMillis(System.currentTimeMillis() - DAY);
        AppUtils.sessionId = AppUtils.fromMillis(System.currentTimeMillis() + DAY);
        assertTrue("subscription valid until tomorrow", M_2.g());
        AppUtils.sessionId = AppUtils.fromMillis(System.currentTimeMillis() - DAY);
        assertFalse("subscription ended yesterday", M_2.g());
        AppUtils.sessionId = null;
        assertFalse("no subscription", M_2.g());
    }
}
