/*
 * Drives SettingsActivity from the grid's options menu and checks the effects on the rest of the
 * app. Preferences changed by tapping its list show up as German category names, German native
 * phrases on the cards and no sound being played. The About dialog shows the version and build and
 * closes on OK.
 */
package com.torbedor.flashcards.en;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

public class SettingsTest extends AppTest {
	@Test
	public void settingsReachTheCardsAndTheGrid() {
		ActivityController<CategoriesListActivity> grid = launcher();
		menu(grid.get(), R.id.settings);
		SettingsActivity settings = AppTest.<SettingsActivity>next(grid.get()).get();
		// Taps rows 0 and 2 and picks item 1 in the dialog the second tap opens; pause and resume
		// make the grid reread the settings.
		tap(settings.getListView(), 0);
		tap(settings.getListView(), 2);
		shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(1);
		idle();
		grid.pause().resume();
		idle();

		assertEquals("Farben", text(grid(grid.get()).getChildAt(0), R.id.CategoryItemText));
		assertEquals("Verben", text(grid(grid.get()).getChildAt(1), R.id.CategoryItemText));
		CardActivity verbs = study(grid.get(), 1);
		Card card = find("Verbs", text(side(verbs), R.id.CardLearnPhrase));
		turn(verbs);
		String[][] german = { { "run", "laufen" }, { "swim", "schwimmen" }, { "read", "lesen" },
				{ "write", "schreiben" }, { "sing", "singen" } };
		for (String[] w : german)
			if (w[0].equals(card.m_strLearnPhrase))
				assertEquals(w[1], text(side(verbs), R.id.CardNativePhrase));

		CardActivity colours = study(grid.get(), 0);
		turn(colours);
		click(side(colours), R.id.CardSound);
		// No MediaPlayer is created for the sound button once these settings are applied.
		assertTrue(players.isEmpty());
	}

	@Test
	public void aboutShowsVersionAndOkCloses() {
		CategoriesListActivity grid = launch();
		menu(grid, R.id.settings);
		SettingsActivity settings = AppTest.<SettingsActivity>next(grid).get();
		menu(settings, R.id.about);
		Dialog about = ShadowDialog.getLatestDialog();
		assertEquals("Version 1.0, build: 1", text(about.getWindow().getDecorView(), R.id.build));
		// OK is a view in the dialog's own layout, found by id rather than as an AlertDialog
		// button.
		about.findViewById(R.id.ok).performClick();
		idle();
		assertFalse(about.isShowing());
	}
}
