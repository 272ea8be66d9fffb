/*
 * Checks that Sdk.isReady is false while Sdk's static instance is null, clearing that field by
 * reflection and restoring it afterwards.
 */
package com.core;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;

import static org.junit.Assert.assertFalse;

@RunWith(RobolectricTestRunner.class)
public class SdkTest {

    @Test
    public void notReadyBeforeInit() throws Exception {
        // The instance is per process, so a test that ran earlier may have set it up.
        Field instance = Sdk.class.getDeclaredField("instance");
        instance.setAccessible(true);
        Object earlier = instance.get(null);
        instance.set(null, null);
        try {
            assertFalse(Sdk.isReady());
        } finally {
            // Restored in finally, so a failed assertion leaves later tests in the same process
            // with the instance as they found it.
            instance.set(null, earlier);
        }
    }
}
