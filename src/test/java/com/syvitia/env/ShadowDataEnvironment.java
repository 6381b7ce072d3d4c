package com.syvitia.env;

import android.app.Application;
import android.os.Environment;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;

/**
 * Robolectric setting for the app's runs: Environment.getDataDirectory() names the device's /data,
 * which this machine lacks. Here it is a directory of the run holding data/&lt;package&gt;/, so the
 * paths the code builds as "&lt;data&gt;/data/&lt;package&gt;/databases/" can be opened. Registered
 * in robolectric.properties; every other Environment call keeps Robolectric's own shadow.
 */
@Implements(Environment.class)
public class ShadowDataEnvironment extends ShadowEnvironment {

    @Implementation
    protected static File getDataDirectory() {
        File root = RuntimeEnvironment.getTempDirectory().createIfNotExists("android-data").toFile();
        Application app = RuntimeEnvironment.application;
        if (app != null) {
            new File(root, "data/" + app.getPackageName()).mkdirs();
        }
        return root;
    }
}
