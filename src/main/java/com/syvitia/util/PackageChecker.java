/*
 * Builds a list of package names through chained addPackage calls, then check compares every
 * installed package against each name and passes two flags to a callback. The two public flags
 * change the work: prefixMatch switches the comparison from equality to startsWith, and
 * checkBuildInfo decides whether the build-property test runs at all. Names and flags are read
 * only when check runs, so set them before calling it. With no names added, the package flag is
 * false.
 */
package com.syvitia.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Build;

import java.util.ArrayList;
import java.util.List;

/**
 * Looks for emulator traces: installed packages with the given names (or name prefixes) and,
 * when asked, build properties that emulators report.
 */
public final class PackageChecker {

    public interface Callback {
        void onResult(boolean isPackageNameFit, boolean isBuildInfoFit);
    }

    private final Context context;
    private final List<String> packages = new ArrayList<>();
    public boolean checkBuildInfo;
    public boolean prefixMatch;

    private PackageChecker(Context context) {
        this.context = context;
    }

    public static PackageChecker create(Context context) {
        return new PackageChecker(context);
    }

    public PackageChecker addPackage(String packageName) {
        packages.add(packageName);
        return this;
    }

    /**
     * Reports both results to the callback on the calling thread.
     */
    public void check(Callback callback) {
        boolean packageFit = false;
        // Flags 0 asks for plain package records; only packageName is read below.
        List<PackageInfo> installed = context.getPackageManager().getInstalledPackages(0);
        for (PackageInfo info : installed) {
            for (String name : packages) {
                // There is no break after a match, so every package is compared with every name; a
                // duplicate name only repeats a true result. With prefixMatch on, a name "com.x"
                // matches both "com.x.y" and "com.xy".
                if (prefixMatch ? info.packageName.startsWith(name) : info.packageName.equals(name)) {
                    packageFit = true;
                }
            }
        }
        // When checkBuildInfo is false, isEmulatorBuild is never called and buildFit stays false.
        boolean buildFit = checkBuildInfo && isEmulatorBuild();
        callback.onResult(packageFit, buildFit);
    }

    private static boolean isEmulatorBuild() {
        return Build.FINGERPRINT.startsWith("generic")
                || Build.FINGERPRINT.startsWith("unknown")
                || Build.MODEL.contains("google_sdk")
                || Build.MODEL.contains("Emulator")
                || Build.MODEL.contains("Android SDK built for")
                || Build.MANUFACTURER.contains("Genymotion")
                || "goldfish".equals(Build.HARDWARE)
                || "ranchu".equals(Build.HARDWARE)
                || (Build.BRAND.startsWith("generic") && Build.DEVICE.startsWith("generic"));
    }
}
