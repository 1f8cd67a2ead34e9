/*
 * Tests the statistics screens opened from the grid's menu and the StatsDB calls under them.
 * statistics() first answers four Verbs cards, leaving one in work, one known from the beginning
 * and two deleted, then opens the list of five status rows. The tests drill from a status to its
 * categories and then cards, restore deleted cards singly or all at once, and clear statistics for
 * one category or all. Helpers read visible ListView rows and the latest dialog's message and Yes
 * button.
 */
package com.torbedor.flashcards.en;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

public class StatsTest extends AppTest {
	static String row(Activity list, int n) {
		// Runs the looper first so the list has laid out its rows; n counts visible children.
		idle();
		ListView lv = (ListView) list.findViewById(android.R.id.list);
		return ((TextView) lv.getChildAt(n)).getText().toString();
	}

	static int rows(Activity list) {
		return ((ListView) list.findViewById(android.R.id.list)).getCount();
	}

	static void tapRow(Activity list, int n) {
		tap((ListView) list.findViewById(android.R.id.list), n);
	}

	static AlertDialog dialog() {
		return (AlertDialog) ShadowDialog.getLatestDialog();
	}

	static String message() {
		return shadowOf(dialog()).getMessage().toString();
	}

	static void yes() {
		dialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle();
	}

	/** Launches, answers some cards, and opens Statistics from the main menu. */
	static StatisticsActivity statistics(CategoriesListActivity grid) {
		// The first answer to a card counts without changing the threshold; the other six of the
		// ten cards stay not started.
		find("Verbs", "run").RegisterAnswer(4, false, false);
		find("Verbs", "swim").RegisterAnswer(4, true, false);
		find("Verbs", "read").RegisterAnswer(4, false, true);
		find("Verbs", "sing").RegisterAnswer(4, false, true);
		menu(grid, R.id.statistics);
		return AppTest.<StatisticsActivity>next(grid).get();
	}

	@Test
	public void statisticsDrillDownFromStatusToCards() {
		StatisticsActivity stats = statistics(launch());
		String[] expected = { "Not started (6)", "In work (1)", "Learned (0)", "Deleted (2)",
				"Knew from the beginning (1)" };
		for (int i = 0; i < 5; i++)
			assertEquals(expected[i], row(stats, i));
		// Row 1 is In work; the next screen lists its categories with counts, and tapping one
		// lists its cards.
		tapRow(stats, 1);
		StatisticsActivity inWork = AppTest.<StatisticsActivity>next(stats).get();
		assertEquals(1, rows(inWork));
		assertEquals("Verbs (1)", row(inWork, 0));
		tapRow(inWork, 0);
		StatisticsActivity cards = AppTest.<StatisticsActivity>next(inWork).get();
		assertEquals(1, rows(cards));
		assertEquals("run", row(cards, 0));
	}

	@Test
	public void deletedCardsAreRestoredOneByOneOrAll() {
		StatisticsActivity stats = statistics(launch());
		// Const.FCLS_Deleted serves as the row index of the Deleted row.
		tapRow(stats, Const.FCLS_Deleted);
		DeletedWordsActivity deleted = AppTest.<DeletedWordsActivity>next(stats).get();
		assertEquals("Verbs (2)", row(deleted, 0));
		tapRow(deleted, 0);
		DeletedWordsActivity words = AppTest.<DeletedWordsActivity>next(deleted).get();
		assertEquals("read", row(words, 0));
		// Restoring asks by name; after Yes, read is not started and only sing is left, and
		// restoring that last one finishes the activity.
		tapRow(words, 0);
		assertEquals("Restore read?", message());
		yes();
		assertEquals(Const.FCLS_NotStarted, find("Verbs", "read").GetLearnStatus());
		assertEquals(1, rows(words));
		tapRow(words, 0);
		yes();
		assertTrue(words.isFinishing());

		// Deletes one more card in each category, then the restore-all menu item asks and, after
		// Yes, restores both and finishes.
		find("Verbs", "write").RegisterAnswer(4, false, true);
		find("Colours", "red").RegisterAnswer(0, false, true);
		menu(deleted, R.id.restore_all_deleted);
		assertEquals(deleted.getString(R.string.strRestoreAllConfirm), message());
		yes();
		assertEquals(Const.FCLS_NotStarted, find("Verbs", "write").GetLearnStatus());
		assertEquals(Const.FCLS_NotStarted, find("Colours", "red").GetLearnStatus());
		assertTrue(deleted.isFinishing());
	}

	@Test
	public void clearingStatisticsOfOneCategoryOrAll() {
		ActivityController<CategoriesListActivity> grid = launcher();
		// Gives Colours statistics too, so the reset list has All categories, Colours and Verbs.
		find("Colours", "red").RegisterAnswer(0, true, false);
		StatisticsActivity stats = statistics(grid.get());
		menu(stats, R.id.clear_stats);
		ResetStatsActivity reset = AppTest.<ResetStatsActivity>next(stats).get();
		assertEquals(3, rows(reset));
		assertEquals("All categories", row(reset, 0));
		assertEquals("Verbs", row(reset, 2));
		// A single category is cleared at once, with only a message, and its row goes away; All
		// categories asks first.
		tapRow(reset, 2);
		assertEquals("The statistics of Verbs are cleared", message());
		assertEquals(Const.FCLS_NotStarted, find("Verbs", "sing").GetLearnStatus());
		assertEquals(2, rows(reset));

		tapRow(reset, 0);
		assertEquals(reset.getString(R.string.strClearStatsConfirm), message());
		yes();
		assertEquals(Const.FCLS_NotStarted, find("Colours", "red").GetLearnStatus());
		assertEquals(1, rows(reset));
		grid.pause().resume();
		idle();
		// After clearing all, Colours shows progress 0 on the reloaded grid.
		assertEquals(0, progress(grid.get(), 0));
	}

	@Test
	public void statsDbCountsClearsAndRestores() {
		StatsDB db = new StatsDB();
		db.Open(RuntimeEnvironment.getApplication(), "Test");
		int a = db.AddCategory("A"), b = db.AddCategory("B");
		int a1 = db.AddCard(a, "x"), a2 = db.AddCard(a, "y"), b1 = db.AddCard(b, "z");
		// Totals stay null until CalcStatistics runs.
		assertNull(db.GetTotalCounts());
		db.UpdateCard(a1, 0x00018000, 1);
		db.UpdateCard(a2, 0x05000000, 1);
		db.UpdateCard(b1, 0x00010000, 1);
		db.UpdateCategoryStat(b, 40);
		db.CalcStatistics();
		// One card each ends in statuses 1, 2 and 3; GetCounts maps category id to count for one
		// status and gives null for status 5.
		assertArrayEquals(new int[] { 0, 1, 1, 1, 0 }, db.GetTotalCounts());
		assertEquals(Integer.valueOf(1), db.GetCounts(Const.FCLS_Deleted).get(a));
		assertNull(db.GetCounts(5));

		// Clearing B zeroes its card and category stats and leaves A alone; RestoreDeleted and
		// ClearStatistics(0), which covers every category, update the totals without another
		// CalcStatistics.
		db.ClearStatistics(b);
		assertEquals(0, db.GetCard(b1).m_nStat);
		assertEquals(0, db.GetCategory(b).m_nStat);
		assertEquals(0x05000000, db.GetCard(a2).m_nStat);
		db.RestoreDeleted();
		assertArrayEquals(new int[] { 2, 0, 1, 0, 0 }, db.GetTotalCounts());
		db.ClearStatistics(0);
		assertArrayEquals(new int[] { 3, 0, 0, 0, 0 }, db.GetTotalCounts());
	}
}
