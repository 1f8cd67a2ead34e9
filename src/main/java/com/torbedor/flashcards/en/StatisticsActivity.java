/*
 * Shows one statistics level, chosen by the "StatLevel" extra: 0 for totals per status, 1 for
 * per-category counts of one status, 2 for the cards of one category in that status. The chosen
 * adapter serves both as the list's adapter and as its click listener, and a click launches a new
 * instance one level deeper. Only level 0 refreshes on resume and offers a menu for clearing
 * statistics. If the stats database is not open, no adapter is set and the list stays empty.
 */
package com.torbedor.flashcards.en;

import android.app.ListActivity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.widget.ListView;

public class StatisticsActivity extends ListActivity
{
	private int m_nStatLevel = 0;
	private int m_nStatus = 0;
	private int m_nCategoryID = 0;
	private StatisticsAdapter m_adapter = null;
	
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.stats);

        if (StatsDBKeeper.IsOpen())
        {
	    	StatsDB statsDB = StatsDBKeeper.instance;
	
    		Bundle extra = getIntent().getExtras();
	    	// When there are no extras, the activity uses level 0.
	    	m_nStatLevel = (extra != null) ? extra.getInt("StatLevel", 0) : 0;
	    	m_nStatus = 0;
	    	m_nCategoryID = 0;
	    	m_adapter = null;
	    	// Any other level leaves m_adapter null, so nothing is shown.
	    	switch (m_nStatLevel)
	        {
	    		case 0:
			        statsDB.CalcStatistics();
	    			m_adapter = new StatisticsAdapter(this);
	    			break;
	    		case 1:
	    			m_nStatus = extra.getInt("Status", 0);
	    			m_adapter = new StatisticsStatusAdapter(this, m_nStatus);
	    			break;
	    		case 2:
	    			m_nStatus = extra.getInt("Status", 0);
	    			m_nCategoryID = extra.getInt("Category", 0);
	    			m_adapter = new StatisticsStatusCategoryAdapter(this, m_nStatus, m_nCategoryID);
	    			break;
	        }
	    	if (m_adapter != null)
	    	{
	    		// Init fills the items before setAdapter, so the first layout already has rows.
	    		m_adapter.Init();
		        ListView lv = getListView();
		        lv.setAdapter(m_adapter);
		        lv.setOnItemClickListener(m_adapter);
	    	}
        }
    }

	@Override
	protected void onResume()
	{
		super.onResume();
		// Only level 0 recalculates, so its totals update after returning from the reset screen
		// opened through the menu.
		if (m_nStatLevel == 0)
		{
			if (StatsDBKeeper.IsOpen())
			{
		    	StatsDB statsDB = StatsDBKeeper.instance;
		        statsDB.CalcStatistics();
	
		        if (m_adapter != null)
		        {
		        	m_adapter.Init();
		        	m_adapter.notifyDataSetChanged();
		        }
			}
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu)
	{
		boolean bRet = false;
		// Returning false at deeper levels shows no options menu.
		if (m_nStatLevel == 0)
		{
			MenuInflater inflater = getMenuInflater();
			inflater.inflate(R.menu.stats_menu, menu);
			bRet = true;
		}
        return bRet;
	}

	@Override
	public boolean onMenuItemSelected(int featureId, MenuItem item)
	{
		boolean bRet = true;
        switch (item.getItemId())
        {
// clear_stats opens ResetStatsActivity, and every other item goes to the superclass.
case R.id.clear_stats:
	{
		Intent i = new Intent(this, ResetStatsActivity.class);
		startActivity(i);
	}
	break;
default:
	bRet = super.onMenuItemSelected(featureId, item);
	break;
        }
		return bRet;
	}
}
