/*
 * Builds the deepest level: the cards of one category that have the given status, each shown by
 * its native phrase with the card ID as its value. The category's cards are loaded from assets
 * before they are filtered. onItemClick is empty, so tapping a row does nothing.
 */
package com.torbedor.flashcards.en;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;

class StatisticsStatusCategoryAdapter extends StatisticsStatusAdapter
{
	int m_nCategoryID = 0;
		
	StatisticsStatusCategoryAdapter(Context context, int nStatus, int nCategoryID)
	{
		super(context, nStatus);
		m_nCategoryID = nCategoryID;
	}
	
	void Init()
	{
        m_items.clear();
        
        Category category = CategoriesList.GetCategory(m_nCategoryID);
        if (category != null)
        {
        	category.loadCards(m_context.getAssets());
            
        	for (Card card: category.GetCardsByStatus(m_nStatus))
        	{
        		m_items.add(new StatRec(card.m_nID, card.m_strNativePhrase));
        	}
        }
	}

	public void onItemClick(AdapterView<?> parent, View view, int position, long id)
	{
	}
}
