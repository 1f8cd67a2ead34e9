/*
 * Holds one flashcard category: its language pair, asset folder, picture, card list and learn
 * progress. The constructor registers the category in the stats database when that is open, and
 * takes the stored native name, progress and card count from it. loadCards reads the folder's
 * UTF-16 index.txt, a comma-separated table. Its first row names language codes, its second row
 * holds the category titles, and each later row becomes one Card; the count and native name are
 * then written back. GetCardsByStatus, RestoreCard and UpdateLearnProgress work on the loaded
 * list, so they see cards only after loadCards has filled it.
 */
package com.torbedor.flashcards.en;

import android.content.res.AssetManager;
import android.graphics.Bitmap;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;

public class Category 
{
	String m_strNativeLang = "";
	String m_strLearnLang = "";
	String m_strTechName = "";
	String m_strNativeName = "";
	String m_strLearnName = "";
	String m_strPath = "";
	Bitmap m_picture = null;
	/**
	 * Average card progress, capped at 100 by UpdateLearnProgress.
	 */
	int m_dwLearnProgress = 0;
	/**
	 * Row id from the stats database; it stays 0 when the database was closed at construction.
	 */
	int m_nID = 0;
	/**
	 * Either the stored count or the one set by loadCards. GetCardsCount returns this rather than
	 * the list size, so it can be non-zero before any card is read.
	 */
	int m_nCardsCount = 0;
	
	/**
	 * Once set, loadCards returns at once without reading index.txt again.
	 */
	boolean m_bCardsLoaded = false;
	
	private ArrayList<Card> m_list;
	
	Category(String strNativeLang, String strLearnLang, String strTechName, String strPath)
	{
		m_strNativeLang = strNativeLang;
		m_strLearnLang = strLearnLang;
		m_strTechName = strTechName;
		m_strPath = strPath;
		m_list = new ArrayList<Card>();
		
		if (StatsDBKeeper.IsOpen())
		{
    		final StatsDB db = StatsDBKeeper.instance;
    		// The returned id keys every later stats call made by this category.
    		m_nID = db.AddCategory(m_strTechName);
    		CATEGORY_REC cr = db.GetCategory(m_nID);
    		if (cr != null)
    		{
    			m_strNativeName = cr.m_strNativeName;
    			m_dwLearnProgress = cr.m_nStat;
    			m_nCardsCount = cr.m_nCardsCount;
    		}
		}
	}
	
	ArrayList<Card> GetCards()
	{
		return m_list;
	}
	
	int GetCardsCount()
	{
		return m_nCardsCount;
	}
	
	/**
	 * Returns null for an index outside the loaded list, for example any index while no cards are
	 * loaded.
	 */
	Card GetCardAt(int nIndex)
	{
		if (nIndex >= 0 && nIndex < m_list.size())
			return m_list.get(nIndex);
		else return null;
	}
	
	/**
	 * Drops the cached picture and the card list. It then asks for the cards only when forced or
	 * when no count is known yet, and it always returns true.
	 */
	boolean load(AssetManager am, boolean bForceLoad)
	{
		m_picture = null;
		m_list = new ArrayList<Card>();

		if (bForceLoad || m_nCardsCount == 0)
    		loadCards(am);
		return true;
	}
	
	/**
	 * Loads index.jpg from the category folder on the first call and keeps it until load clears
	 * it.
	 */
	Bitmap GetPicture(AssetManager am)
	{
		if (m_picture == null)
			m_picture = Tools.LoadPicture(am, m_strPath + "/index.jpg");

		return m_picture;
	}
	
	boolean loadCards(AssetManager am)
	{
		if (m_bCardsLoaded)
			return true;
		m_list.clear();
		
		try
		{
    		InputStream is = am.open(m_strPath + "/index.txt");
    		if (is != null)
    		{
    			BufferedReader br = new BufferedReader(new InputStreamReader(is, "UTF-16"));
    			String line = null;
    			int nLineIndex = 0;
    			int nNativeIndex = -1;
    			int nLearnIndex = -1; 
    			int nEnglishIndex = -1;
    			
    			while ((line = br.readLine()) != null)
    			{				
    				// Fields are split on plain commas, so a phrase cannot contain a comma.
    				String fields[] = line.split(",");
    				if (nLineIndex == 0)
    				{
    					// The header row maps column positions. For example, the header "en,de,fr"
    					// with native "de" and learn "fr" gives English 0, native 1 and learn 2;
    					// the loop stops once all three are found.
    					for (int i=0; i<fields.length && (nNativeIndex < 0 || nLearnIndex < 0 || nEnglishIndex < 0); ++i)
    					{
    						if (fields[i].equalsIgnoreCase("en")) nEnglishIndex = i;						
    						if (fields[i].equalsIgnoreCase(m_strNativeLang)) nNativeIndex = i;
    						if (fields[i].equalsIgnoreCase(m_strLearnLang)) nLearnIndex = i;
    					}
    				} else if (nLineIndex == 1)
    				{
    					// The second row holds the category title in each language; a missing
    					// column leaves the earlier name in place.
    					if (nNativeIndex >= 0 && nNativeIndex < fields.length)
    						m_strNativeName = fields[nNativeIndex];
    					if (nLearnIndex >= 0 && nLearnIndex < fields.length)
    						m_strLearnName = fields[nLearnIndex];
    				} else
    				{	
    					String strEnglishPhrase = "";
    					String strNativePhrase = "";
    					String strLearnPhrase = "";
    					
    					// A column missing from a short row yields an empty phrase, which later
    					// drops that row.
    					if (nEnglishIndex >= 0 && nEnglishIndex < fields.length)
    						strEnglishPhrase = fields[nEnglishIndex];
    					if (nNativeIndex >= 0 && nNativeIndex < fields.length)
    						strNativePhrase = fields[nNativeIndex];
    					if (nLearnIndex >= 0 && nLearnIndex < fields.length)
    						strLearnPhrase = fields[nLearnIndex];
    					
   						boolean bOk = (strEnglishPhrase != null && strNativePhrase != null && strLearnPhrase != null);
   						
   						if (bOk)
   						{
   							strEnglishPhrase.trim();
   							strNativePhrase.trim();
   							strLearnPhrase.trim();

   							strEnglishPhrase = Tools.TrimLeft(Tools.TrimRight(strEnglishPhrase));
   							strNativePhrase = Tools.TrimLeft(Tools.TrimRight(strNativePhrase));
   							strLearnPhrase = Tools.TrimLeft(Tools.TrimRight(strLearnPhrase));
   							
       						// A row is kept only when all three phrases are non-empty after
       						// trimming.
       						bOk = !strEnglishPhrase.equals("") && !strNativePhrase.equals("") && !strLearnPhrase.equals("");
   						}

   						if (bOk)
						{
   							// Picture and sound files are named after the English phrase; for
   							// example "cat" gives <path>/cat.jpg and <path>/cat.mp3.
   							String strPicturePath = m_strPath + "/" + strEnglishPhrase + ".jpg";
   							String strSoundPath = m_strPath + "/" + strEnglishPhrase + ".mp3";
							Card card = new Card(this, strEnglishPhrase, strNativePhrase, strLearnPhrase, strPicturePath, strSoundPath);
							if (card != null)
	    						m_list.add(card);
						}
    				}
    				nLineIndex++;
    			}// while
    			is.close();
    		}// if (is != null)
    		
    		// The count reflects the cards kept, not the rows read. It is stored together with the
    		// native name taken from the second row.
    		m_nCardsCount = m_list.size();
    		
    		if (StatsDBKeeper.IsOpen())
    		{
        		final StatsDB db = StatsDBKeeper.instance;
        		db.UpdateCategoryCardsCount(m_nID, m_nCardsCount);
        		db.UpdateCategoryNativeName(m_nID, m_strNativeName);
    		}
		} catch(IOException e)
		{
			// On a read error the method returns false and leaves m_bCardsLoaded unset, so a later
			// call reads the file again.
			e.printStackTrace();
			return false;
		}
		
		m_bCardsLoaded = true;
		return true;
	} // loadCards
	
	/**
	 * Returns a new list of the loaded cards whose status equals nStatus; the category's own list
	 * is not changed.
	 */
	ArrayList<Card> GetCardsByStatus(int nStatus)
	{
		ArrayList<Card> list = new ArrayList<Card>();
		for (int i=0; i<m_list.size(); ++i)
		{
			Card card = m_list.get(i);
			if (card.GetLearnStatus() == nStatus)
				list.add(card); 			
		}
		return list;
	}
	
	/**
	 * Marks a card of this category as not started in the database, stamped with the current time.
	 * An id of 0 or below, or one not in the loaded list, changes nothing.
	 */
	void RestoreCard(int nID)
	{
		if (StatsDBKeeper.IsOpen() && nID > 0)
		{
    		final StatsDB db = StatsDBKeeper.instance;
			for (int i=0; i<m_list.size(); ++i)
			{
				Card card = m_list.get(i);
				if (card.m_nID == nID)
				{
			    	db.UpdateCard(nID, Const.FCLS_NotStarted, Card.GetTimeSecs());
					break;
				}
			}
		}
	}
	
	int GetLearnProgress()
	{
		return m_dwLearnProgress;
	}
	
	/**
	 * Sets progress to the integer mean of the card progresses and caps it at 100; for example
	 * cards at 100, 50 and 0 give 150/3 = 50. The value is then saved. With no cards loaded it
	 * returns false and changes nothing.
	 */
	boolean UpdateLearnProgress()
	{
		int dwTotalCardsProgress = 0;
		int dwCardCount = 0;
		for (int i=0; i<m_list.size(); ++i)
		{
			Card card = m_list.get(i);
			dwCardCount++;
			dwTotalCardsProgress += card.GetLearnProgress();
		}
		
		if (dwCardCount <= 0)
			return false;
		
		m_dwLearnProgress = dwTotalCardsProgress/dwCardCount;
		if (m_dwLearnProgress > 100) m_dwLearnProgress = 100;
		
		if (StatsDBKeeper.IsOpen())
		{
    		final StatsDB db = StatsDBKeeper.instance;
    		db.UpdateCategoryStat(m_nID, m_dwLearnProgress);
		}
		return true;
	}
}; // class Category
