/*
 * Provides the top-level statistics list and serves as the base class for the level-1 and level-2
 * adapters, which override Init and onItemClick. Init pairs each status name from arrStatuses with
 * its total from GetTotalCounts. Each row's value is the array index, which is then used as the
 * status code. A click on the deleted status opens DeletedWordsActivity, and any other status
 * opens StatisticsActivity at level 1.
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

class StatisticsAdapter extends BaseAdapter implements AdapterView.OnItemClickListener
{
	Context m_context = null;
	private LayoutInflater m_layoutInflater;
	ArrayList<StatRec> m_items = new ArrayList<StatRec>();
		
	public StatisticsAdapter(Context context)
	{
        m_context = context;
        m_layoutInflater = LayoutInflater.from(context); 
	}
	
	void Init()
	{
        m_items.clear();
        
		// The instance is used without an IsOpen check; StatisticsActivity calls Init only after
		// checking IsOpen.
		StatsDB statsDB = StatsDBKeeper.instance;

        int [] arrCounts = statsDB.GetTotalCounts();

        String [] arrStatuses = m_context.getResources().getStringArray(R.array.arrStatuses);
        // Rows stop at the shorter array, so 5 counts and 4 names give 4 rows, each like "Name
        // (12)".
        for (int i = 0; i < Math.min(arrCounts.length, arrStatuses.length); i++)
        {
        	// The index i becomes the status code, which is compared with Const.FCLS_Deleted and
        	// passed as the "Status" extra.
        	m_items.add(new StatRec(i, arrStatuses[i] + " (" + arrCounts[i] + ")"));
        }
	}

	public View getView(int nPosition, View convertView, ViewGroup parent)
	{
		View view = null;
	    if (nPosition >= 0 && m_items != null && nPosition < m_items.size())
	    {
	        // A row is inflated anew on every call, and convertView is not reused.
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
        return position;
	}

	public long getItemId(int position)
	{
		return position;
	}

	public void onItemClick(AdapterView<?> parent, View view, int position, long id)
	{
        if (position >= 0 && position < m_items.size())
        {
        	StatRec sr = m_items.get(position);
        	// the deleted status lists the deleted words
        	if (sr.m_nValue == Const.FCLS_Deleted)
        	{
                Intent i = new Intent(m_context, DeletedWordsActivity.class);
                m_context.startActivity(i);
        	}
        	else
        	{
		        Intent i = new Intent(m_context, StatisticsActivity.class);
		        // Each level-1 screen starts as a new activity in a new task and carries its level
		        // and status in the extras.
		        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
		        i.putExtra("StatLevel", 1);
		        i.putExtra("Status", sr.m_nValue);
		        m_context.startActivity(i);
        	}
        }
	}
}
