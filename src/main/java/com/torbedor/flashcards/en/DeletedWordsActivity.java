/*
 * Shows deleted cards on two levels, chosen by the StatLevel extra. Level 0 lists categories with
 * their deleted-card counts; level 1 lists the deleted cards of the category given in the Category
 * extra. The adapter is built in onCreate only when the stats database is open, and it is refilled
 * in onResume so the list is current each time the screen returns. The options menu restores all
 * deleted cards after a yes/no prompt, marks every category changed, recomputes progress and
 * closes the screen.
 */
package com.torbedor.flashcards.en;

import android.app.AlertDialog;
import android.app.ListActivity;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

public class DeletedWordsActivity extends ListActivity
{
	private DeletedWordsAdapter m_adapter = null;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.stats);
		
		if (StatsDBKeeper.IsOpen())
		{
    		// get incoming parameters
    		Bundle extras = getIntent().getExtras();
    		// With no extras, or no StatLevel key, the category level 0 is shown.
    		int nStatLevel = 0;
    		if (extras != null) {     			
    			nStatLevel = extras.getInt("StatLevel", 0);
    		}
    		
    		m_adapter = null;
    		switch(nStatLevel)
    		{
    		case 0:    			
    			m_adapter = new DeletedWordsAdapter(this); 
    			break;
    		case 1:
    			int nCategoryID = extras.getInt("Category", 0);
    			m_adapter = new DeletedWordsCategoryAdapter(this, nCategoryID);
    			break;
    		// Any other level leaves no adapter, so onResume shows nothing.
    		default: break;
    		} // switch
		} // if StatsDB open
	} // onCreate

	@Override
	protected void onResume() {
		super.onResume();

		if (m_adapter != null)
		{
			// Init reads the data again before the adapter is attached, so changes made on other
			// screens show up on return.
			m_adapter.Init();
			
			final ListView lv = getListView();
			
			// When the layout's empty view is a TextView, it is set to say that no words were
			// deleted.
			final View v = lv.getEmptyView();
			if (v instanceof TextView)
			{
				final TextView tv = (TextView)v;
				tv.setText(getResources().getString(R.string.strNoDeletedWords));
			}
			lv.setAdapter(m_adapter);
			// The adapter is also the click listener: at the category level a click opens the card
			// level, and at the card level a click asks whether to restore the card.
			lv.setOnItemClickListener(m_adapter);
		}
	} // onResume

	@Override  
	public boolean onCreateOptionsMenu(Menu menu) 
	{ 
	    MenuInflater inflater = getMenuInflater();
	    inflater.inflate(R.menu.deleted_menu, menu);
	    return true; 
	}	
	@Override
	public boolean onMenuItemSelected(int featureId, MenuItem item) 
	{
		switch(item.getItemId())
		{
		case R.id.restore_all_deleted:
			// Without an open database the item is consumed and nothing else happens.
			if (!StatsDBKeeper.IsOpen())
				return true;
			AlertDialog.Builder msgDlg = new AlertDialog.Builder(DeletedWordsActivity.this);
			msgDlg.setTitle(getResources().getString(R.string.app_name));
			msgDlg.setMessage(getResources().getString(R.string.strRestoreAllConfirm));
			msgDlg.setNegativeButton(R.string.strNo, null);
			msgDlg.setPositiveButton(R.string.strYes, 
					new DialogInterface.OnClickListener() 
					{
						public void onClick(DialogInterface dialog, int which) 
						{
							final StatsDB db = StatsDBKeeper.instance;
							db.RestoreDeleted();
							CategoriesListActivity.SetAllCategoriesChanged();
							CategoriesList.UpdateAllProgresses();
							finish();
						}
			});	
			msgDlg.create().show();		
			return true;
		default: return super.onMenuItemSelected(featureId, item);
		}
	}
}
