/*
 * Serves as the base of the answer-choice grids: it holds the candidate cards, the task being
 * answered and the handler that receives the result. It reports at most N_ANSWERS_COUNT items even
 * when the list is longer, and identifies items only by position.
 */
package com.torbedor.flashcards.en;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.AdapterView;
import android.widget.BaseAdapter;

import java.util.List;

abstract class CardAnswerGridAdapter extends BaseAdapter implements
		AdapterView.OnItemClickListener {
	IAnswerHandler m_answerHandler = null;
	List<Card> m_cards = null;
	CardTask m_task = null;
	LayoutInflater m_layoutInflater = null;
	boolean m_bWasWrongAnswer = false;
	boolean[] m_answers = { true, true, true, true };
	Context m_context = null;

	public CardAnswerGridAdapter(Context context,
			IAnswerHandler answerHandler, final List<Card> cards,
			CardTask task) {
		m_context = context;
		m_cards = cards;
		m_task = task;
		m_answerHandler = answerHandler;
		m_layoutInflater = LayoutInflater.from(m_context);
	}

	/*
	 * ===============================================================
	 * BaseAdapter implementation
	 * ===============================================================
	 */
	public int getCount() {
		int nCount = m_cards.size();
		// Get3WrongAnswerCards can return many cards, so the cap trims the grid: with a cap of 4,
		// a list of 7 shows 4.
		return Math.min(Const.N_ANSWERS_COUNT, nCount);
	}

	public Object getItem(int position) {
		return Integer.valueOf(position);
	}

	public long getItemId(int position) {
		return position;
	}
}
