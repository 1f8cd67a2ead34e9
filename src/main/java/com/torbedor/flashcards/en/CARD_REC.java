/*
 * Holds one card's stored stats row: its ids, name, packed stat bits, last answer time and
 * category record.
 */
package com.torbedor.flashcards.en;

class CARD_REC 
{
	int 				m_nID; 
	int 				m_nCategoryID; 
	String 				m_strName;
	int 				m_nStat;
	int	 				m_nTime;
	CATEGORY_REC 		m_category;		// ptr to the cat. 
	
	CARD_REC()
	{
		m_nID = 0;
		m_nCategoryID = 0;
		m_strName = "";
		m_nStat = 0;
		m_nTime = 0;
		m_category = null;
	}
}
