/*
 * Shows the preference screen built from R.xml.preferences and adds an options menu from
 * R.menu.settings_menu. Its About item opens SpbAboutDialog, and every other item goes to the
 * platform handler, whose result is returned.
 */
package com.torbedor.flashcards.en;

import android.os.Bundle;
import android.preference.PreferenceActivity;
import android.view.Menu;
import android.view.MenuItem;

import com.torbedor.SpbAboutDialog;

/**
 * Edits the preferences that Settings reads; its menu shows the About dialog.
 */
public class SettingsActivity extends PreferenceActivity
{
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		addPreferencesFromResource(R.xml.preferences);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu)
	{
		getMenuInflater().inflate(R.menu.settings_menu, menu);
		// Returning true lets the inflated menu be shown.
		return true;
	}

	@Override
	public boolean onMenuItemSelected(int featureId, MenuItem item)
	{
		boolean bRet = true;
		switch (item.getItemId())
		{
			case R.id.about:
				new SpbAboutDialog(this).show();
				break;
			default:
				bRet = super.onMenuItemSelected(featureId, item);
		}
		return bRet;
	}
}
