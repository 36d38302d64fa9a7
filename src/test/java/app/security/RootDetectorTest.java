package app.security;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.pm.PackageInfo;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RootDetectorTest {

    @Test
    public void aRootManagerAppMarksTheDeviceRooted() {
        Context context = RuntimeEnvironment.getApplication();
        assertFalse(new RootDetector(context).detect());

        PackageInfo magisk = new PackageInfo();
        magisk.packageName = "com.topjohnwu.magisk";
        shadowOf(context.getPackageManager()).installPackage(magisk);

        assertTrue(new RootDetector(context).detect());
    }
}
