/*
 * Holds the card to be guessed, the task type, an index string and a second-attempt flag.
 */
package com.torbedor.flashcards.en;

class CardTask
{
	Card		m_card;
	int			m_nTaskType;
	String		m_strIndex;
	boolean		m_bSecondAttempt;

	CardTask(Card card, int nTaskType, String strIndex)
	{
		m_card = card;
		m_nTaskType = nTaskType;
		m_strIndex = strIndex; 
		m_bSecondAttempt = false;
	}	
}
