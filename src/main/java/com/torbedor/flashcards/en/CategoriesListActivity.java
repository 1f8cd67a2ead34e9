/*
 * Start screen that shows the categories in a grid and opens a card session for a tapped category.
 * Static state records what changed while other screens were in front: onItemClick marks the
 * tapped index. On return, onResume refreshes only those marked cells through the adapter's
 * listener. On the first resume, or after a native-language change, it instead reloads the whole
 * list and builds a new adapter. The marks are cleared at the end of every onResume.
 */
package com.torbedor.flashcards.en;

import android.app.Activity;
import android.content.Intent;
import android.content.res.AssetManager;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import java.util.HashSet;
import java.util.Iterator;

public class CategoriesListActivity extends Activity implements android.widget.AdapterView.OnItemClickListener
{
	private CategoriesList			m_categories = null;
	private ICategoryChangeListener	m_listener = null;
	static	HashSet<Integer>		m_categoryChanged = new HashSet<Integer>();
	static	boolean					m_bAllCategoriesChanged = false;
	private String					m_strSaveNativeLang = null;
	
    @Override
    public void onCreate(Bundle savedInstanceState) 
    {
        super.onCreate(savedInstanceState);
        StatsDBKeeper.Open(this);
        Settings.Init(this);
        setContentView(R.layout.main);
		SetColumnsCount();
		// The first onResume runs the per-category loop before any adapter exists, while
		// m_listener is still null, so the set must be empty by then.
		ClearCategoryChanged();
    }
    
    void SetColumnsCount()
    {
    	GridView 			categoriesGrid = (GridView)findViewById(R.id.CategoriesGrid);
        
		switch (getResources().getConfiguration().orientation) 
		{
			case Configuration.ORIENTATION_LANDSCAPE:
				// Landscape gets five columns, and portrait or square gets three; any other
				// orientation leaves the count as it was.
				categoriesGrid.setNumColumns(5);
				break;
			case Configuration.ORIENTATION_PORTRAIT:
			case Configuration.ORIENTATION_SQUARE:
				categoriesGrid.setNumColumns(3);
				break;
		}    	
    }
    
    static void ClearCategoryChanged()
    {
    	m_categoryChanged.clear();
    	m_bAllCategoriesChanged = false;
    }
    
    static void SetCategoryChanged(int nIndex)
    {
    	m_categoryChanged.add(nIndex);
    }
    
    static void SetAllCategoriesChanged()
    {
    	// A full reload covers every cell, so the per-index set is emptied.
    	ClearCategoryChanged();
    	m_bAllCategoriesChanged = true;
    }    
    
    private void LoadCategoriesList(AssetManager am, String strFolder, String strNativeLang, String strLearnLang, boolean bForceLoad)
    {
    	m_categories = new CategoriesList(strFolder, strNativeLang, strLearnLang);
    	if (m_categories != null)
    		m_categories.load(am, bForceLoad);
    }
    
	@Override
	public boolean onCreateOptionsMenu(Menu menu)
	{
		getMenuInflater().inflate(R.menu.main_menu, menu);
		return true;
	}

	@Override
	public boolean onMenuItemSelected(int featureId, MenuItem item)
	{
		Intent intent = null;
		boolean r = false;
		switch (item.getItemId()) 
		{
			case R.id.settings:
				intent = new Intent(this, SettingsActivity.class);
				startActivity(intent);
				r = true;
				break;

			case R.id.statistics:
				intent = new Intent(this, StatisticsActivity.class);
				startActivity(intent);
				r = true;
				break;
			default:
				r = super.onMenuItemSelected(featureId, item);
		}
		return r;
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) 
	{
		super.onConfigurationChanged(newConfig);
		SetColumnsCount();
	}

	@Override
	public void onResume()
	{
		super.onResume();
		Iterator<Integer> iterator = m_categoryChanged.iterator(); 
		
		while (iterator.hasNext())
		{
			int nIndex = iterator.next();
			m_listener.OnCategoryChanged(nIndex);
		}
		String strNativeLang = Settings.GetNativeLanguageShort();
		String strLearnLang = Settings.GetLearnLanguageShort();
		boolean bNativeChanged = false; 
		// Only a change from the remembered native language counts; the first resume has no
		// remembered value and reloads without forcing.
		if (m_strSaveNativeLang != null && !m_strSaveNativeLang.equals(strNativeLang))
			bNativeChanged = true;
		else
			bNativeChanged = false;

		if (m_strSaveNativeLang == null || bNativeChanged)
		{
			m_strSaveNativeLang = strNativeLang;
			SetAllCategoriesChanged();
		}
		
		if (m_bAllCategoriesChanged)
		{
			if (StatsDBKeeper.IsOpen())
				StatsDBKeeper.instance.Transaction(true);

			// bForceLoad is true only when the native language changed, and it is passed on to
			// each Category's load.
			LoadCategoriesList(getAssets(), "Categories", strNativeLang, strLearnLang, bNativeChanged);

			if (StatsDBKeeper.IsOpen())
				StatsDBKeeper.instance.Transaction(false);

			GridView 			categoriesGrid = (GridView)findViewById(R.id.CategoriesGrid);
			CategoriesGridAdapter adapter = new CategoriesGridAdapter(this, m_categories.m_list);
			categoriesGrid.setOnItemClickListener(this);
			categoriesGrid.setAdapter(adapter);
			// The new adapter receives the later per-category refreshes.
			m_listener = adapter;
		} 
		ClearCategoryChanged();
	}	
	

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) 
	{
		Category c = CategoriesList.GetCategoryAt(position);
		if (c != null)
		{
			Intent i = new Intent(this, CardActivity.class); 
			i.putExtra("CategoryTechName", c.m_strTechName);
			startActivity(i);
			// The grid position equals the index in the static list, because the adapter shows
			// that same list in the same order, so marking it here refreshes the right cell on
			// return.
			SetCategoryChanged(position);
		}
	}
}
