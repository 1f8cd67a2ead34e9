/*
 * Builds the level-1 list for one status: one row per category in the GetCounts map, which is
 * keyed by category ID and holds that category's count. IDs with no matching category are skipped.
 * Row order follows HashMap iteration, so it is not sorted. A click opens level 2 with this status
 * and the row's category ID.
 */
package com.torbedor.flashcards.en;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Set;

class StatisticsStatusAdapter extends StatisticsAdapter
{
	int m_nStatus = 0;
		
	StatisticsStatusAdapter(Context context, int nStatus)
	{
		super(context);
		m_nStatus = nStatus;
	}
	
	void Init()
	{
        m_items.clear();
        StatsDB statsDB = StatsDBKeeper.instance;
		// The map has one entry per category ID, with the count for m_nStatus.
		HashMap<Integer, Integer> map = statsDB.GetCounts(m_nStatus);

        Set<Entry<Integer, Integer>> set = map.entrySet();

        Iterator<Entry<Integer, Integer>> i = set.iterator();
        while(i.hasNext())
        {
        	Map.Entry<Integer, Integer> me = i.next();
        	int nCategoryID = me.getKey();
        	int nCount = me.getValue();
        	Category category = CategoriesList.GetCategory(nCategoryID);
        	if (category != null)
        	{
        		// The row's value is the category ID, which onItemClick passes on as the
        		// "Category" extra.
        		m_items.add(new StatRec(nCategoryID, category.m_strNativeName + " (" + nCount + ")"));
        	}
        }
	}

	public void onItemClick(AdapterView<?> parent, View view, int position, long id)
	{
        if (position >= 0 && position < m_items.size())
        {
        	StatRec sr = m_items.get(position);
            Intent i = new Intent(m_context, StatisticsActivity.class);
            i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
            i.putExtra("StatLevel", 2);
            i.putExtra("Status", m_nStatus);
            i.putExtra("Category", sr.m_nValue);
            m_context.startActivity(i);
        }
	}
}
