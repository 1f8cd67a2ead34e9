package com.torbedor.flashcards.en;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.ViewFlipper;
import android.widget.ViewSwitcher;

import com.android.internal.view.menu.MenuBuilder;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** Starts the app as the launcher does and drives it as a user would. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
	/** Every MediaPlayer that the app creates. */
	final List<ShadowMediaPlayer> players = new ArrayList<ShadowMediaPlayer>();

	@Before
	public void resetStatics() {
		// Robolectric keeps static fields from one test to the next, with a closed database inside.
		StatsDBKeeper.instance = null;
		CategoriesList.instance = null;
		Settings.m_prefs = null;
		Settings.m_res = null;
		CategoriesListActivity.ClearCategoryChanged();
		// Robolectric's MediaPlayer needs to know the length of what it plays.
		ShadowMediaPlayer.setMediaInfoProvider((DataSource ds) -> new ShadowMediaPlayer.MediaInfo(500, 0));
		ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));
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
		return start(main);
	}

	@SuppressWarnings("unchecked")
	static <T extends Activity> ActivityController<T> start(Intent i) {
		try {
			Class<T> c = (Class<T>) Class.forName(i.getComponent().getClassName());
			return Robolectric.buildActivity(c, i).setup();
		} catch (ClassNotFoundException e) {
			throw new AssertionError(e);
		}
	}

	static GridView grid(Activity a) {
		return (GridView) a.findViewById(R.id.CategoriesGrid);
	}

	/** The learn progress that grid item n shows. */
	static int progress(CategoriesListActivity grid, int n) {
		return ((ProgressBar) grid(grid).getChildAt(n).findViewById(R.id.CategoryProgress)).getProgress();
	}

	/** Taps item n of a grid or list, as a finger would. */
	static void tap(AdapterView<?> list, int n) {
		idle();
		View item = list.getChildAt(n - list.getFirstVisiblePosition());
		list.performItemClick(item, n, list.getItemIdAtPosition(n));
		idle();
	}

	/** Starts the activity that a tap or a menu asked for. */
	static <T extends Activity> ActivityController<T> next(Activity from) {
		return start(shadowOf(from).getNextStartedActivity());
	}

	static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Taps category n on the grid and opens its cards. */
	static CardActivity study(CategoriesListActivity grid, int n) {
		tap(grid(grid), n);
		return AppTest.<CardActivity>next(grid).get();
	}

	/** The side of the card on show: child 0 of the switcher is the question, 1 the answer. */
	static ViewSwitcher card(CardActivity a) {
		return (ViewSwitcher) ((ViewFlipper) a.findViewById(R.id.CardFlipper)).getCurrentView();
	}

	static View side(CardActivity a) {
		return card(a).getCurrentView();
	}

	static String text(View parent, int id) {
		return ((TextView) parent.findViewById(id)).getText().toString();
	}

	/** Taps the card and lets both 200 ms stages of the turn run. */
	static void turn(CardActivity a) {
		a.findViewById(R.id.CardFlipper).performClick();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
	}

	static void click(View parent, int id) {
		parent.findViewById(id).performClick();
		idle();
	}

	/** Stores the same packed statistics for every card of a category, answered long ago. */
	static void setStats(String techName, int nStat) {
		Category c = CategoriesList.GetCategory(techName);
		c.loadCards(RuntimeEnvironment.getApplication().getAssets());
		for (Card card : c.GetCards())
			StatsDBKeeper.instance.UpdateCard(card.m_nID, nStat, 0);
	}

	static Card find(String techName, String learnPhrase) {
		for (Card card : CategoriesList.GetCategory(techName).GetCards())
			if (card.m_strLearnPhrase.equals(learnPhrase))
				return card;
		throw new AssertionError(learnPhrase);
	}

	/** Opens the activity's options menu and picks an item of it. */
	static void menu(Activity a, int id) {
		MenuBuilder menu = new MenuBuilder(a);
		a.onCreateOptionsMenu(menu);
		a.onMenuItemSelected(Window.FEATURE_OPTIONS_PANEL, menu.findItem(id));
		idle();
	}
}
