/*
 * Boots the app in Robolectric the way a home-screen launcher would, and prints the launched
 * screen and its list rows. The launch intent comes from the package manager, its component name
 * is resolved to an activity class, and that activity is built with the same intent. Each adapter
 * row is rendered and flattened to text by the recursive helper, so rows with several text views
 * print as one line.
 */
package com.telbedor.easyworkoutsforwoman;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Starts the app as Android does, in Robolectric: the manifest's MAIN/LAUNCHER activity, then
 * prints what its list shows. Run alone: mvn -B -q test -Dtest=AppLauncher
 */
@RunWith(RobolectricTestRunner.class)
public class AppLauncher {
    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // asSubclass throws ClassCastException if the launcher component is not an Activity, so
        // the run stops before building anything.
        Class<? extends Activity> main = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        // setup() takes the activity through create, start and resume and makes it visible, so its
        // list adapter is populated before it is read.
        Activity activity = Robolectric.buildActivity(main, launch).setup().get();
        System.out.println("Started " + main.getSimpleName() + ": " + activity.getTitle());

        ListView list = activity.findViewById(android.R.id.list);
        ListAdapter adapter = list.getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            // Disabled rows, such as separators, get a "# " prefix and enabled rows two spaces, so
            // entries line up under their headings; a null convertView makes the adapter inflate a
            // fresh row each time.
            System.out.println((adapter.isEnabled(i) ? "  " : "# ") + text(adapter.getView(i, null, list)));
        }
    }

    private static String text(View view) {
        if (view instanceof TextView) {
            return ((TextView) view).getText().toString();
        }
        StringBuilder text = new StringBuilder();
        // The instanceof check sits in the loop condition, so a view that is neither a TextView
        // nor a ViewGroup adds nothing.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            text.append(text(((ViewGroup) view).getChildAt(i)));
        }
        return text.toString();
    }
}
