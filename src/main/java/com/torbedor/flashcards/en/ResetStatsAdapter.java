/*
 * Lists a leading "all categories" row plus each category that has left the not-started state, and
 * clears statistics for the one tapped. onItemClick stores the tapped row's ID in m_nCategoryID,
 * and ResetStats reads that field. For all categories, ResetStats runs only after a Yes
 * confirmation; for one category, it runs at once and a dialog reports it. After clearing,
 * ResetStats calls Init again so the list drops entries that no longer qualify. Init must run
 * before the list shows anything, because the constructor leaves m_items empty.
 */
package com.torbedor.flashcards.en;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;

class ResetStatsAdapter extends BaseAdapter implements AdapterView.OnItemClickListener
{
	Context m_context = null;
	private LayoutInflater m_layoutInflater;
	ArrayList<StatRec> m_items = new ArrayList<StatRec>();
	/**
	 * ID chosen by the last click, where 0 means all categories; the confirm path reads it later,
	 * when Yes is pressed.
	 */
	int m_nCategoryID = 0;
		
	public ResetStatsAdapter(Context context)
	{
        m_context = context;
        m_layoutInflater = LayoutInflater.from(context); 
	}

	public View getView(int nPosition, View convertView, ViewGroup parent)
	{
		View view = null;
	    if (nPosition >= 0 && m_items != null && nPosition < m_items.size())
	    {
	        // A new row is inflated on every call and convertView is ignored; out-of-range
	        // positions return null.
	        view = m_layoutInflater.inflate(R.layout.stats_row, null);
	        if (view instanceof TextView)
	        {
	        	TextView tv = (TextView) view;
	        	tv.setText(m_items.get(nPosition).m_strText);
	        }
	    }
	    return view;
	}
	
	public int getCount()
	{
        return m_items.size();
	}

	public Object getItem(int position)
	{
        // The boxed position is returned, not the StatRec; callers use m_items directly.
        return position;
	}

	public long getItemId(int position)
	{
		return position;
	}

	void Init()
	{
		// With the database closed, m_items keeps whatever it held before.
		if (StatsDBKeeper.IsOpen())
		{
			StatsDB statsDB = StatsDBKeeper.instance;
	        statsDB.CalcStatistics();
	        HashMap<Integer, Integer> counts = statsDB.GetCounts(Const.FCLS_NotStarted);
	        
	        m_items.clear();
	
	        String strAllCategories = m_context.getResources().getString(R.string.strAllCategories);
	        // Value 0 marks the all-categories row, which onItemClick and ResetStats treat as
	        // "clear everything".
	        m_items.add(new StatRec(0, strAllCategories));
	        
	        int nCount = CategoriesList.GetCategoriesCount();
	        for (int nCatIndex = 0; nCatIndex < nCount; nCatIndex++)
	        {
	        	Category category = CategoriesList.GetCategoryAt(nCatIndex);
	        	if (category != null)
	        	{
	        		int nCategoryID = category.m_nID;
	        		Integer nNotStartedCount = counts.get(nCategoryID);
	        		// A category is kept when some of its cards have been started: no not-started
	        		// entry at all (null), or fewer not-started than total. For example, with 20
	        		// cards, 20 not started hides it and 15 lists it.
	        		if (nNotStartedCount == null || nNotStartedCount < category.GetCardsCount())
	        		{
	        			m_items.add(new StatRec(nCategoryID, category.m_strNativeName));
	        		}
	        	}
	        }
		}
	}

	public void onItemClick(AdapterView<?> parent, View view, int position, long id)
	{
        if (position >= 0 && position < m_items.size())
        {
    		AlertDialog.Builder msgDlg = new AlertDialog.Builder(m_context);
    		msgDlg.setTitle(m_context.getResources().getString(R.string.app_name));
        	StatRec sr = m_items.get(position);
        	String strCategoryName = sr.m_strText;
        	m_nCategoryID = sr.m_nValue;
        	// Clearing everything waits for Yes; No just dismisses.
        	if (m_nCategoryID == 0)
        	{
        		msgDlg.setMessage(R.string.strClearStatsConfirm);
        		msgDlg.setNegativeButton(R.string.strNo, null);
        		msgDlg.setPositiveButton(R.string.strYes, new DialogInterface.OnClickListener()
        		{
					public void onClick(DialogInterface dialog, int which)
					{
				    	ResetStats();
					}
        		});
        	}
        	else
        	{
        		ResetStats();
        		String strFormat = m_context.getResources().getString(R.string.strClearStatsInfo);
        		// the resource escapes its placeholder as \%s
        		strFormat = strFormat.replace("\\%s", "%1$s");
        		// After the replace, "%1$s" is a positional argument, so String.format inserts the
        		// category name.
        		String strMsg = String.format(strFormat, strCategoryName);
        		msgDlg.setMessage(strMsg);
        		msgDlg.setNeutralButton(android.R.string.ok, null);
        	}
    		AlertDialog dialog = msgDlg.create();
    		dialog.show();
        }
	}

	/**
	 * Clears the statistics selected by m_nCategoryID, marks the affected categories changed in
	 * CategoriesListActivity, then rebuilds the list.
	 */
	void ResetStats()
	{
		if (StatsDBKeeper.IsOpen())
		{
			StatsDB statsDB = StatsDBKeeper.instance;
	    	if (m_nCategoryID == 0)
	    	{
	    		statsDB.ClearStatistics(0);
	    		CategoriesListActivity.SetAllCategoriesChanged();
	    	}
	    	else
	    	{
	    		int nIndex = CategoriesList.GetCategoryIndex(m_nCategoryID);
	    		Category category = CategoriesList.GetCategoryAt(nIndex);
	    		if (category == null)
	    			return;
	    		statsDB.ClearStatistics(m_nCategoryID);
	    		// The category's progress is updated after its statistics are cleared, so it
	    		// reflects the cleared state.
	    		category.UpdateLearnProgress();
	    		CategoriesListActivity.SetCategoryChanged(nIndex);
	    	}
	    	// Init applies the started-cards filter again, and notifyDataSetChanged redraws the
	    	// ListView.
	    	Init();
	    	notifyDataSetChanged();
		}
	}
}
