/*
 * The start: Robolectric plays Android and this class plays the Unity engine. It launches the
 * package's launch intent (or the activity named by -Dactivity), calls the activity's public
 * methods as listed in the file named by -Dcalls (one a line: "Method" or "Method argument"),
 * then pauses, stops and destroys it, printing every Log line. Run it with mvn test -Dtest=Launch.
 */
package com.seltetro.mmzr;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import java.nio.file.Files;
import java.nio.file.Paths;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class Launch
{
	@Test
	public void run() throws Exception
	{
		ShadowLog.stream = System.out;
		Context app = RuntimeEnvironment.getApplication();
		Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		if (System.getProperty("activity") != null)
			intent.setClassName(app, System.getProperty("activity"));
		Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
		ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent).setup();
		if (System.getProperty("calls") != null)
			for (String line : Files.readAllLines(Paths.get(System.getProperty("calls"))))
			{
				if (line.isEmpty())
					continue;
				int space = line.indexOf(' ');
				if (space < 0)
					type.getMethod(line).invoke(controller.get());
				else
					type.getMethod(line.substring(0, space), String.class).invoke(controller.get(), line.substring(space + 1));
				shadowOf(Looper.getMainLooper()).idle();
			}
		controller.pause().stop().destroy();
	}
}
