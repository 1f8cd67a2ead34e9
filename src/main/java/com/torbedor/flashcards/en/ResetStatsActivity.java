package com.torbedor.flashcards.en;

import android.app.ListActivity;
import android.os.Bundle;
import android.widget.ListView;

/**
 * Lists "all categories" and each category with statistics; a tap clears that row's statistics.
 */
public class ResetStatsActivity extends ListActivity
{
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		setContentView(R.layout.stats);

		ResetStatsAdapter adapter = new ResetStatsAdapter(this);
		adapter.Init();
		ListView lv = getListView();
		lv.setAdapter(adapter);
		lv.setOnItemClickListener(adapter);
	}
}
