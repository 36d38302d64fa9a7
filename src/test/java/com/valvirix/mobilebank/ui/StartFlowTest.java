package com.valvirix.mobilebank.ui;

import static org.junit.Assert.assertNotNull;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import support.AppFlow;

@RunWith(RobolectricTestRunner.class)
public class StartFlowTest {

    @BeforeClass
    public static void bank() throws Exception {
        AppFlow.startBank();
    }

    @After
    public void close() {
        AppFlow.closeAll();
    }

    @Test
    public void loginOpensDashboard() {
        assertNotNull(AppFlow.loginToDashboard(AppFlow.SARA, AppFlow.SARA_PASSWORD));
    }
}
