/*
 * Lists the deleted cards of one category by native phrase, and restores a card after a yes/no
 * prompt. Init loads the category's cards and rebuilds the rows from cards whose status is
 * deleted, keeping each card id with its row. A click stores the chosen card id in m_nCardID,
 * which the dialog's yes button then uses through RestoreCard.
 */
package com.torbedor.flashcards.en;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.AdapterView;

import java.util.ArrayList;

class DeletedWordsCategoryAdapter extends DeletedWordsAdapter 
{
	int m_nCategoryID = 0;
	/**
	 * Card chosen by the last click; it is read when the prompt is confirmed.
	 */
	int m_nCardID = 0;
	
	DeletedWordsCategoryAdapter(Context context, int nCategoryID) {
		super(context);
		
		m_nCategoryID = nCategoryID;
	}
	
	void RestoreCard()
	{
		int nIndex = CategoriesList.GetCategoryIndex(m_nCategoryID);
		Category category = CategoriesList.GetCategoryAt(nIndex);
		if (category != null)
		{
			category.RestoreCard(m_nCardID);
			// After the restore, progress is recomputed, the rows are rebuilt and the category
			// list is told which index changed.
			category.UpdateLearnProgress();
			Init(); 
			notifyDataSetChanged();
			CategoriesListActivity.SetCategoryChanged(nIndex);
			
			// Closes the screen once no deleted cards remain.
			if (m_items.size() == 0)
				((Activity)m_context).finish();
		}
	}
	
	void Init()
	{
		Category category = CategoriesList.GetCategory(m_nCategoryID);			
		if (category != null)
		{
			category.loadCards(m_context.getAssets());
			
			m_items.clear();
			ArrayList<Card> deletedCards = category.GetCardsByStatus(Const.FCLS_Deleted);
			
			for (Card card : deletedCards)
			{
				m_items.add(new StatRec(card.m_nID, card.m_strNativePhrase));
			}
		} // if category
	} // Init
	
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) 
	{
		if (position >= 0 && position < m_items.size())
		{
			
			AlertDialog.Builder msgDlg = new AlertDialog.Builder(m_context);
			msgDlg.setTitle(m_context.getResources().getString(R.string.app_name));
			
			StatRec sr = m_items.get(position);

			String strWord = sr.m_strText;
			m_nCardID = sr.m_nValue;
			// The resource text uses a literal \%s placeholder. It is turned into %1$s so that
			// String.format can insert the word.
			String strFormat = m_context.getResources().getString(R.string.strRestoreConfirm).replace("\\%s", "%1$s");
			String strMsg = String.format(strFormat, strWord);				
    		msgDlg.setMessage(strMsg);
			msgDlg.setNegativeButton(R.string.strNo, null);
			msgDlg.setPositiveButton(R.string.strYes, 
					new DialogInterface.OnClickListener() 
					{
						public void onClick(DialogInterface dialog, int which) 
						{
							RestoreCard();
						}
			});	
			msgDlg.create().show();
		} // position is valid
	} // onItemClick
}
