/*
 * Holds one category's stored stats, with maps that index its card records by id and by name; the
 * constructor creates both maps, so they start empty rather than null.
 */
package com.torbedor.flashcards.en;

import java.util.HashMap;

class CATEGORY_REC 
{
	int 				m_nID; 
	String 				m_strName;
	String 				m_strNativeName;
	int 				m_nStat;
	int 				m_nCardsCount;
	
	HashMap<Integer, CARD_REC> m_cardsByID;
    HashMap<String, CARD_REC> m_cardsByName;
	
	CATEGORY_REC()
	{
		m_nID = 0;
		m_strName = "";
		m_strNativeName = "";
		m_nStat = 0;
		m_nCardsCount = 0;
		m_cardsByID = new HashMap<Integer, CARD_REC>();
		m_cardsByName = new HashMap<String, CARD_REC>();
	}

}
