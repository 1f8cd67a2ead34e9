package com.torbedor.flashcards.en;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.List;

/** Starts the app as the launcher does and drives it as a user would. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
	@Before
	public void resetStatics() {
		// Robolectric keeps static fields from one test to the next, with a closed database inside.
		StatsDBKeeper.instance = null;
		CategoriesList.instance = null;
		Settings.m_prefs = null;
		Settings.m_res = null;
		CategoriesListActivity.ClearCategoryChanged();
	}

	static CategoriesListActivity launch() {
		return launcher().get();
	}

	/** Starts the activity that the manifest names as the launcher. */
	static ActivityController<CategoriesListActivity> launcher() {
		Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
				.setPackage(RuntimeEnvironment.getApplication().getPackageName());
		List<ResolveInfo> found = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(main, 0);
		main.setClassName(found.get(0).activityInfo.packageName, found.get(0).activityInfo.name);
		return Robolectric.buildActivity(CategoriesListActivity.class, main).setup();
	}

	static GridView grid(Activity a) {
		return (GridView) a.findViewById(R.id.CategoriesGrid);
	}

	/** Taps item n of a grid or list, as a finger would. */
	static void tap(AdapterView<?> list, int n) {
		idle();
		View item = list.getChildAt(n - list.getFirstVisiblePosition());
		list.performItemClick(item, n, list.getItemIdAtPosition(n));
		idle();
	}

	/** Starts the activity that a tap asked for. */
	@SuppressWarnings("unchecked")
	static <T extends Activity> T next(Activity from) {
		Intent i = shadowOf(from).getNextStartedActivity();
		try {
			Class<T> c = (Class<T>) Class.forName(i.getComponent().getClassName());
			return Robolectric.buildActivity(c, i).setup().get();
		} catch (ClassNotFoundException e) {
			throw new AssertionError(e);
		}
	}

	static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}
}
