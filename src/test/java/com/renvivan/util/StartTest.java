/*
 * Starting the game as UnityGame.start does, including the looper idle, must leave the billing
 * connection ready.
 */
package com.renvivan.util;

import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
    @Test
    public void initOpensTheBillingConnection() {
        UnityGame.start();
        assertTrue(GoogleBillingConnectionManager.GetInstance().IsReady());
    }
}
