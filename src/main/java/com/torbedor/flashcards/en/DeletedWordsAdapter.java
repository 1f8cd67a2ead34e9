/*
 * Lists the categories that have deleted cards, each shown as its native name with a count, for
 * example "Animals (3)". Init must run before display. It recomputes the database statistics,
 * reads the deleted counts per category id and keeps only ids that resolve to a known category. A
 * click opens a new DeletedWordsActivity at level 1 for the chosen category.
 */
package com.torbedor.flashcards.en;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

class DeletedWordsAdapter extends BaseAdapter implements AdapterView.OnItemClickListener
{
	Context m_context = null;
	ArrayList<StatRec> m_items = new ArrayList<StatRec>();

	private LayoutInflater m_layoutInflater;
	
    public DeletedWordsAdapter(Context context) {
        m_context = context;
        m_layoutInflater = LayoutInflater.from(context);
    }

	public View getView(int position, View convertView, ViewGroup parent) 
	{
	      if (position < 0 || m_items == null || position >= m_items.size())
	         return null;
	      
    	  // A new row is inflated on every call, and its text is set only when the row layout is a
    	  // TextView.
    	  View v = m_layoutInflater.inflate(R.layout.stats_row, null);
    	  
    	  if (v instanceof TextView)
    	  {
    		  TextView tv = (TextView)v;
	          tv.setText(m_items.get(position).m_strText);
    	  }
	      
	      return v;
	}

	public int getCount() {
		return m_items.size();
	}

	/**
	 * Returns the position itself rather than a row object.
	 */
	public Object getItem(int position) {
		return position;
	}

	public long getItemId(int position) {
		return position;
	}

	void Init()
	{
		if (StatsDBKeeper.IsOpen())
		{
    		final StatsDB db = StatsDBKeeper.instance;
    		db.CalcStatistics();
    		
    		// Counts come back keyed by category id. HashMap iteration order is unspecified, so
    		// the row order need not follow the category order.
    		HashMap<Integer, Integer> counts = db.GetCounts(Const.FCLS_Deleted);
    		
    		m_items.clear();
    		Iterator<Map.Entry<Integer, Integer>> it = counts.entrySet().iterator();
    		
    		while (it.hasNext())
    		{
    			Map.Entry<Integer, Integer> entry = it.next();
    			int nCategoryID = entry.getKey();
    			int nCount = entry.getValue();
    			Category category = CategoriesList.GetCategory(nCategoryID);
    			if (category != null)
    				m_items.add(new StatRec(nCategoryID, category.m_strNativeName + " (" + nCount + ")"));
    		}    		
		}
	}

	public void onItemClick(AdapterView<?> parent, View view, int position, long id) 
	{
		if (position >= 0 && position < m_items.size())
		{
			StatRec sr = m_items.get(position);
			
	    	Intent i = new Intent(m_context, DeletedWordsActivity.class);
			// NEW_TASK lets the start work from a plain Context, and together with MULTIPLE_TASK
			// each click opens its own task.
			i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
					|Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
			i.putExtra("StatLevel", 1);
			i.putExtra("Category", sr.m_nValue);
			m_context.startActivity(i);
		} // position is valid
	}
}
