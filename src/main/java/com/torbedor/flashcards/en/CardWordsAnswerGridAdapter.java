/*
 * Shows the answer choices as text cells and grades the cell the user taps against the task's
 * card. m_bNative decides whether each cell shows a card's native phrase or its learned phrase. A
 * wrong tap greys that cell's text and marks the task as a second attempt. The right tap tells the
 * handler whether it came on the first try.
 */
package com.torbedor.flashcards.en;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import java.util.List;

class CardWordsAnswerGridAdapter extends CardAnswerGridAdapter
{
	boolean m_bNative = false;

	public CardWordsAnswerGridAdapter(Context context, IAnswerHandler answerHandler, List<Card> cards, CardTask task, boolean bNative)
	{
		super(context, answerHandler, cards, task);
		m_bNative = bNative;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Only positions below the answer count get a cell, and m_cards must hold at least that
		// many cards.
		if (position < 0 || position >= Const.N_ANSWERS_COUNT)
			return null;
		 
		View view = null;
		if (convertView != null)
			view = convertView;
		else
			view = m_layoutInflater.inflate(R.layout.card_answer_word_item, null);

		TextView tv = (TextView)view.findViewById(R.id.CardItemText);
		Card card = m_cards.get(position);
		tv.setText(m_bNative ? card.m_strNativePhrase : card.m_strLearnPhrase);
		view.setTag(card);
		return view;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) 
	{
		if (view == null || m_answerHandler == null || m_task == null || position < 0 || position >= Const.N_ANSWERS_COUNT)
			return;
		 
		Card card = m_cards.get(position);
		// Right means the same Card object as the task's card, compared by reference.
		boolean bRight = (card != null && m_task.m_card != null && card == m_task.m_card);
		if (!bRight)
		{
			m_task.m_bSecondAttempt = true;
			m_bWasWrongAnswer = true;
			m_answers[position] = false;
			TextView tv = (TextView)view.findViewById(R.id.CardItemText);
			if (tv != null)
				tv.setTextColor(Color.DKGRAY);
		}
		else
			m_answerHandler.HandleAnswer(!m_bWasWrongAnswer);
	}
}
