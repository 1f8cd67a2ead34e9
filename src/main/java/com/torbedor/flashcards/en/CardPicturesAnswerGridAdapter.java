/*
 * Shows four answer choices as pictures and grades the one the user taps. Init loads each card's
 * picture into fixed image views inside a parent layout and sets this object as their click
 * listener. onClick finds which slot the tapped view fills and passes that slot to onItemClick as
 * a position. getView supplies no views, because display goes through the fixed image views. Init
 * must run before any click, since onClick reads the parent view that Init stores.
 */
package com.torbedor.flashcards.en;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ImageView;

import java.util.List;

class CardPicturesAnswerGridAdapter extends CardAnswerGridAdapter implements View.OnClickListener
{
	/**
	 * Answer slot i uses the i-th id here, so the answer count constant must not exceed four.
	 */
	private int m_images[] = { R.id.CardAnswerPicture1, R.id.CardAnswerPicture2, R.id.CardAnswerPicture3, R.id.CardAnswerPicture4 };
	private View m_parentView = null;
	
	public CardPicturesAnswerGridAdapter(Context context, IAnswerHandler answerHandler, List<Card> cards, CardTask task)
	{
		super(context, answerHandler, cards, task);
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) 
	{
		return null;
	}
	
	void Init(View parentView)
	{
		// With fewer cards than answer slots, nothing is bound and m_parentView stays unset.
		if (parentView == null || m_cards == null || m_cards.size() < Const.N_ANSWERS_COUNT)
			return;

		m_parentView = parentView;
		for (int i = 0; i < Const.N_ANSWERS_COUNT; i++ )
		{
			Card card = m_cards.get(i);
			if (card == null)
				continue;
			
			card.UnloadPicture(false);
			Tools.SetImage(parentView, m_images[i], card.GetPicture(m_context.getAssets(), 0.0F));
			View image = parentView.findViewById(m_images[i]);
			if (image != null)
				image.setOnClickListener(this);
			
		}
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) 
	{
		if (view == null || m_answerHandler == null || m_task == null || position < 0 || position >= Const.N_ANSWERS_COUNT)
			return;

		Card card = m_cards.get(position);
		// A pick is right only when it is the very same Card object as the task's card.
		boolean bRight = (card != null && m_task.m_card != null && card == m_task.m_card);
		if (!bRight)
		{
			// A wrong pick dims that picture, and a later right pick then reports false to the
			// handler.
			m_task.m_bSecondAttempt = true;
			m_bWasWrongAnswer = true;
			m_answers[position] = false;
			if (view instanceof ImageView)
				((ImageView)view).setAlpha(100);
			else
			if (view instanceof ImageButton)
				((ImageButton)view).setAlpha(100);
		}
		else
			m_answerHandler.HandleAnswer(!m_bWasWrongAnswer);
	}

	@Override
	public void onClick(View v)
	{
		for (int i = 0; i < Const.N_ANSWERS_COUNT; i++ )
		{
			View view = m_parentView.findViewById(m_images[i]);
			if (view == v)
			{
				onItemClick(null, view, i, 0);
				break;
			}
		}
	}
}
