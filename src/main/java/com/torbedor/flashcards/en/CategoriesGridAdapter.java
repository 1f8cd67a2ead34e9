/*
 * Feeds the category grid: each cell shows a category's native name, picture, card count and learn
 * progress, and carries the Category as its tag. getView also remembers the last view it built for
 * each position. OnCategoryChanged, which the activity calls when a category's learning may have
 * moved, uses that view to update the cell's progress bar and then asks the grid to rebuild.
 */
package com.torbedor.flashcards.en;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.util.HashMap;
import java.util.List;

public class CategoriesGridAdapter extends BaseAdapter implements ICategoryChangeListener
{
	private Context			m_context;
	private LayoutInflater	m_layoutInflater;
	private List<Category>	m_categories = null;
	/**
	 * Maps a position to its most recent cell view; only OnCategoryChanged reads it.
	 */
	private HashMap<Integer,View>	m_views = new HashMap<Integer,View>();

	public CategoriesGridAdapter(Context context, List<Category> categories)
	{
		m_context = context;
		m_categories = categories;
		m_layoutInflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() 
	{
		return m_categories.size();
	}

	@Override
	public Object getItem(int position) 
	{
		// Returns the boxed position, not the Category; the cell's tag holds the Category.
		return position;
	}

	@Override
	public long getItemId(int position) 
	{
		return position;
	}

	@Override 
	public View getView(int position, View convertView, ViewGroup parent) 
	{
		View view = null;
		if (convertView != null)
			view = convertView;
		else
			view = m_layoutInflater.inflate(R.layout.category_item, null);

		TextView tv = (TextView)view.findViewById(R.id.CategoryItemText);
		ImageView iv = (ImageView)view.findViewById(R.id.CategoryItemImage);
		Category cat = m_categories.get(position);
		tv.setText(cat.m_strNativeName);
		iv.setImageBitmap(cat.GetPicture(m_context.getAssets()));
		TextView tvCount = (TextView)view.findViewById(R.id.CategoryItemsCount);
		// Prefixing an empty string turns the int count into text, since setText given a bare int
		// would treat it as a resource id.
		tvCount.setText("" + cat.GetCardsCount());
		ProgressBar pb = (ProgressBar)view.findViewById(R.id.CategoryProgress);
		pb.setProgress(cat.GetLearnProgress());
		view.setTag(cat);
		// Only the latest view per position is kept. A recycled view is first dropped from the
		// position it showed before.
		m_views.values().remove(view);
		m_views.put(position, view);
		return view;

	}
	@Override
	public void OnCategoryChanged(int nIndex) 
	{
		if (nIndex < 0 || nIndex >= m_categories.size())
			return;
		
		Category cat = m_categories.get(nIndex);
		if (cat == null)
			return;
		
		View view = m_views.get(nIndex);
		// A category whose cell was never built has nothing to update, and the grid is then not
		// notified either.
		if (view == null)
			return;
		
		ProgressBar pb = (ProgressBar)view.findViewById(R.id.CategoryProgress);
		if (pb == null)
			return;
		
		pb.setProgress(cat.GetLearnProgress());
		// After the direct progress update, the grid is told its data changed so every visible
		// item is rebuilt from current data.
		notifyDataSetChanged();
	}
}
