/*
 * Builds a share chooser for a piece of text. It queries activities that accept ACTION_SEND for
 * text, drops targets whose package or class name contains "streamcraft" or whose package contains
 * "facebook", and wraps each remaining target in a LabeledIntent carrying its label and icon. The
 * first target becomes the chooser's base intent and the rest go in as initial intents; the user
 * sees a toast when filtering leaves no target.
 */
package com.syvitia.android.gamelive.util;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.LabeledIntent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Parcelable;

import com.syvitia.app.framework.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public final class ShareUtil {
    public static void shareText(final Context context, final String title, final String text) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/*");
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        final PackageManager packageManager = context.getPackageManager();
        List<ResolveInfo> resolveInfos = packageManager.queryIntentActivities(intent, 0);
        // With no matching activities the method returns without showing a toast.
        if (!resolveInfos.isEmpty()) {
            List targetIntents = new ArrayList();
            for (ResolveInfo resolveInfo : resolveInfos) {
                Intent targetIntent = new Intent(Intent.ACTION_SEND);
                targetIntent.setType("text/plain");
                targetIntent.addCategory(Intent.CATEGORY_DEFAULT);
                ActivityInfo activityInfo = resolveInfo.activityInfo;
                if (!(activityInfo.packageName.contains("streamcraft") || activityInfo.name.contains("streamcraft") || activityInfo.packageName.contains("facebook"))) {
                    targetIntent.putExtra(Intent.EXTRA_TEXT, text);
                    targetIntent.setPackage(activityInfo.packageName);
                    // The explicit component pins each intent to the one resolved activity.
                    targetIntent.setClassName(activityInfo.packageName, activityInfo.name);
                    targetIntents.add(new LabeledIntent(targetIntent, activityInfo.packageName, resolveInfo.loadLabel(packageManager), resolveInfo.icon));
                }
            }
            if (targetIntents.isEmpty()) {
                ToastUtil.showToast("Can't find share component to share");
                return;
            }
            // remove(0) makes the first target the chooser's base, so the remaining targets become
            // initial intents and none is listed twice.
            Intent chooser = Intent.createChooser((Intent) targetIntents.remove(0), title);
            if (chooser != null) {
                chooser.putExtra(Intent.EXTRA_INITIAL_INTENTS, (Parcelable[]) targetIntents.toArray(new Parcelable[0]));
                try {
                    context.startActivity(chooser);
                } catch (ActivityNotFoundException e) {
                    // A chooser that cannot be started shows the same toast as an empty target
                    // list.
                    ToastUtil.showToast("Can't find share component to share");
                }
            }
        }
    }
}
