/*
 * Checks that Robolectric builds the manifest's application as a BaseApplication that stores
 * itself in the static instance field, and that the package name and app_name come from the app's
 * own resources.
 */
package com.galnerex.casino.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import org.robolectric.RuntimeEnvironment;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BaseApplicationTest {

    @Test
    public void theManifestApplicationIsCreatedWithTheAppResources() {
        BaseApplication app = (BaseApplication) RuntimeEnvironment.getApplication();
        assertSame(app, BaseApplication.instance);
        assertEquals("com.galnerex.zenlarel.predictor2", app.getPackageName());
        assertEquals("Zenlarel Predictor", app.getString(com.galnerex.zenlarel.predictor2.R.string.app_name));
    }
}
