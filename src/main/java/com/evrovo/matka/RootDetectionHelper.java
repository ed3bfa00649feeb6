/*
 * A single static check runs two passes in order, first the file paths and then the installed
 * package names, and returns at the first hit. It keeps no state, so each call repeats the whole
 * scan.
 */
package com.evrovo.matka;

import android.content.Context;
import android.content.pm.PackageManager;

import java.io.File;

/**
 * Tells whether the device is rooted: an su binary in one of its usual places, or a known root
 * manager or hacking app installed.
 */
public final class RootDetectionHelper {
    /**
     * These paths are only checked for existence; no file is run or read.
     */
    private static final String[] SU_PATHS = {
            "/system/bin/su", "/system/xbin/su", "/system/sbin/su", "/system/sd/xbin/su",
            "/system/bin/failsafe/su", "/system/app/Superuser.apk", "/data/local/su",
            "/data/local/bin/su", "/data/local/xbin/su", "/su/bin/su"
    };
    /**
     * These names are looked up through the package manager. No package is launched, and only the
     * lookup result is used.
     */
    private static final String[] ROOT_PACKAGES = {
            "com.topjohnwu.magisk", "eu.chainfire.supersu", "com.noshufou.android.su",
            "com.koushikdutta.superuser", "com.thirdparty.superuser", "com.yellowes.su",
            "com.kingroot.kinguser", "com.kingo.root", "com.zhiqupk.root.global",
            "de.robv.android.xposed.installer", "org.lsposed.manager",
            "com.saurik.substrate", "com.chelpus.lackypatch", "com.dimonvideo.luckypatcher",
            "cc.madkite.freedom", "catch_.me_.if_.you_.can_"
    };

    private RootDetectionHelper() {
    }

    public static boolean isDeviceRooted(Context context) {
        for (String path : SU_PATHS) {
            if (new File(path).exists()) {
                return true;
            }
        }
        PackageManager pm = context.getPackageManager();
        for (String pkg : ROOT_PACKAGES) {
            try {
                // A found package returns true at once. NameNotFoundException means the package is
                // not installed, and the loop moves on to the next name.
                pm.getPackageInfo(pkg, 0);
                return true;
            } catch (PackageManager.NameNotFoundException ignored) {
                // not installed
            }
        }
        return false;
    }
}
