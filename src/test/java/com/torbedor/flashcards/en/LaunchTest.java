/*
 * Tests startup and the data under it: the launcher grid with two five-card categories and its
 * column count in each orientation, loading cards from an index.txt inside a built apk,
 * case-insensitive category and asset lookups, and StatsDB ids and values kept across a reopen.
 */
package com.torbedor.flashcards.en;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;

import java.io.File;
import java.io.FileOutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

public class LaunchTest extends AppTest {
	@Test
	public void launcherShowsCategoryGrid() {
		// Colours then Verbs, each with 5 cards and a bitmap, in 3 columns in portrait.
		ActivityController<CategoriesListActivity> c = launcher();
		idle();
		assertEquals(2, grid(c.get()).getCount());
		String[] names = { "Colours", "Verbs" };
		for (int i = 0; i < 2; i++) {
			View item = grid(c.get()).getChildAt(i);
			System.out.println("grid item " + i + ": " + text(item, R.id.CategoryItemText) + ", "
					+ text(item, R.id.CategoryItemsCount) + " cards");
			assertEquals(names[i], text(item, R.id.CategoryItemText));
			assertEquals("5", text(item, R.id.CategoryItemsCount));
			assertNotNull(((BitmapDrawable) ((ImageView) item.findViewById(R.id.CategoryItemImage)).getDrawable()).getBitmap());
		}
		assertEquals(3, grid(c.get()).getNumColumns());

		// A qualifier change with configurationChange rebuilds the layout: 5 columns in landscape,
		// 3 again in portrait.
		RuntimeEnvironment.setQualifiers("+land");
		c.configurationChange();
		idle();
		assertEquals(5, grid(c.get()).getNumColumns());
		RuntimeEnvironment.setQualifiers("+port");
		c.configurationChange();
		idle();
		assertEquals(3, grid(c.get()).getNumColumns());
	}

	/** An asset manager over a one-category apk whose index.txt is the given lines. */
	static AssetManager assetsWith(String index) throws Exception {
		File apk = File.createTempFile("cards", ".apk");
		try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(apk))) {
			// Writes one entry, assets/T/index.txt, encoded as UTF-16, which loadCards reads as
			// shown by the asserts.
			zip.putNextEntry(new ZipEntry("assets/T/index.txt"));
			zip.write(index.getBytes("UTF-16"));
		}
		AssetManager am = new AssetManager();
		am.addAssetPath(apk.getPath());
		return am;
	}

	@Test
	public void loadCardsSkipsIncompleteRows() throws Exception {
		// The header names the languages and the next row the category names; 'dog' lacks a native
		// phrase and ',Vogel' a learn phrase, so only cat and fish load, with the underscores and
		// spaces around fish stripped.
		AssetManager am = assetsWith("en,de\nTech,Technik\ncat,Katze\ndog\n,Vogel\n_fish_ , Fisch\n");
		Category c = new Category("de", "en", "T", "T");
		assertTrue(c.loadCards(am));
		assertEquals("Technik", c.m_strNativeName);
		assertEquals(2, c.GetCardsCount());
		assertEquals("fish", c.GetCardAt(1).m_strLearnPhrase);
		assertEquals("Fisch", c.GetCardAt(1).m_strNativePhrase);
		// The picture path is built from the category folder and the phrase.
		assertEquals("T/fish.jpg", c.GetCardAt(1).m_strPicturePath);

		// With fr, absent from the header, loading still succeeds but gives an empty name and no
		// cards.
		Category noNative = new Category("fr", "en", "T", "T");
		assertTrue(noNative.loadCards(am));
		assertEquals("", noNative.m_strNativeName);
		assertEquals(0, noNative.GetCardsCount());
	}

	@Test
	public void categoryAndFileLookupsIgnoreCase() {
		CategoriesListActivity a = launch();
		// Name lookups ignore case and an empty name gives null; id 0 matches no category, so its
		// index is -1.
		assertSame(CategoriesList.GetCategoryAt(1), CategoriesList.GetCategory("VERBS"));
		assertNull(CategoriesList.GetCategory(""));
		assertEquals(-1, CategoriesList.GetCategoryIndex(0));
		assertSame(CategoriesList.GetCategoryAt(0), CategoriesList.GetCategory(CategoriesList.GetCategoryAt(0).m_nID));

		CategoriesList.AddAllFileNamesToMap(a.getAssets(), "Categories/Colours");
		// ExistsFileName ignores case; RetrieveFileName gives the stored spelling, or the input
		// unchanged when the name is not in the map.
		assertTrue(CategoriesList.ExistsFileName("categories/colours/RED.JPG"));
		assertFalse(CategoriesList.ExistsFileName("Categories/Verbs/run.jpg"));
		assertEquals("Categories/Colours/red.mp3", CategoriesList.RetrieveFileName("CATEGORIES/Colours/Red.mp3"));
		assertEquals("Other/Red.mp3", CategoriesList.RetrieveFileName("Other/Red.mp3"));
	}

	@Test
	public void statsDbKeepsIdsAndReloadsAfterReopening() {
		Context app = RuntimeEnvironment.getApplication();
		StatsDB db = new StatsDB();
		assertTrue(db.Open(app, "Test"));
		int colours = db.AddCategory("Colours");
		// Ids start at 1, a name that differs only in case returns the existing id, and category 0
		// gives card id 0.
		assertEquals(1, colours);
		assertEquals(colours, db.AddCategory("COLOURS"));
		assertEquals(2, db.AddCategory("Verbs"));
		int red = db.AddCard(colours, "Red");
		assertEquals(red, db.AddCard(colours, "red"));
		assertEquals(0, db.AddCard(0, "red"));
		db.UpdateCard(red, 0x01000001, 77);
		db.UpdateCategoryNativeName(colours, "Farben");
		assertEquals(0x01000001, db.GetCard(red).m_nStat);

		// A second StatsDB opened under the same name sees the stat, time and native name, and new
		// ids continue after the stored ones.
		StatsDB reopened = new StatsDB();
		assertTrue(reopened.Open(app, "Test"));
		assertEquals(0x01000001, reopened.GetCard(red).m_nStat);
		assertEquals(77, reopened.GetCard(red).m_nTime);
		assertEquals("Farben", reopened.GetCategory(colours).m_strNativeName);
		assertEquals(red, reopened.GetCardID(colours, "RED"));
		assertEquals(3, reopened.AddCategory("Animals"));
		assertEquals(red + 1, reopened.AddCard(colours, "Blue"));
	}
}
