/*
 * Finds the launcher activity through the app's own launch intent instead of naming a class, and
 * runs it through Robolectric's full setup. It then walks the root container's direct children and
 * reports each visible one.
 */
package com.renriza.RememberHat;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

// Starts the game as the launcher does (create, start, resume, visible) and prints the screen shown and
// its buttons' labels. Run: mvn -B -q test -Dtest=Launch
@RunWith(RobolectricTestRunner.class)
public class Launch {

	@Test
	public void start() throws Exception {
		android.content.Context context = RuntimeEnvironment.getApplication();
		Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
		// This requires a launcher activity in the manifest, since the class name comes from the
		// launch intent's component.
		Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
		Activity game = Robolectric.buildActivity(launcher, launch).setup().get();
		ViewGroup all = game.findViewById(R.id.all);
		for (int i = 0; i < all.getChildCount(); i++) {
			View screen = all.getChildAt(i);
			if (screen.getVisibility() != View.VISIBLE)
				continue;
			System.out.println("Screen: " + game.getResources().getResourceEntryName(screen.getId()));
			// Every visible screen is cast to ViewGroup, so each direct child of the root must be
			// one. Only buttons directly inside a screen are listed, not nested ones.
			for (int j = 0; j < ((ViewGroup) screen).getChildCount(); j++)
				if (((ViewGroup) screen).getChildAt(j) instanceof Button)
					System.out.println("  [" + ((Button) ((ViewGroup) screen).getChildAt(j)).getText() + "]");
		}
	}
}
