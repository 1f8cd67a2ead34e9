/*
 * Pairs an integer ID with display text; null text becomes "".
 */
package com.torbedor.flashcards.en;

class StatRec
{
	int m_nValue = 0;
	String m_strText = null;
		
	StatRec(int nValue, String strText)
	{
		m_nValue = nValue;
		m_strText = (strText != null) ? strText : "";
	}
}
