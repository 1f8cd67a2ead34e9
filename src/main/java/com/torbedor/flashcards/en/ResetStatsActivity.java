package com.torbedor.flashcards.en;

import android.app.ListActivity;
import android.os.Bundle;
import android.widget.ListView;

/**
 * Lists "all categories" and each category with statistics; a tap clears that row's statistics.
 */
public class ResetStatsActivity extends ListActivity
{
	private ResetStatsAdapter m_adapter = null;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		setContentView(R.layout.stats);

		m_adapter = new ResetStatsAdapter(this);
		m_adapter.Init();
		ListView lv = getListView();
		lv.setAdapter(m_adapter);
		lv.setOnItemClickListener(m_adapter);
	}
}
