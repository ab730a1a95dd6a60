// Stand-in for ARCore's ArCoreApk, the check that the ARCore runtime is on the device. The runtime
// here is this stand-in, built into the app, so it is always installed.
package com.google.ar.core;

import android.app.Activity;

public class ArCoreApk {

    public enum InstallStatus {
        INSTALLED,
        INSTALL_REQUESTED
    }

    private static final ArCoreApk INSTANCE = new ArCoreApk();

    private ArCoreApk() {
    }

    public static ArCoreApk getInstance() {
        return INSTANCE;
    }

    /** Nothing needs installing, so no install is ever requested. */
    public InstallStatus requestInstall(Activity activity, boolean userRequestedInstall) {
        return InstallStatus.INSTALLED;
    }
}
