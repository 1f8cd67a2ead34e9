/*
 * Keeps flash-card progress in a private SQLite database with two tables, categories and cards,
 * and mirrors both in in-memory maps. Open creates any missing table, then LoadAll rebuilds the
 * maps from the rows, and lookups afterwards read only the maps. Updates write the row first and
 * patch the cached record only if the write succeeds. Adds fill the cache first and remove the
 * entry again if the insert fails. CalcStatistics must run after loading before GetTotalCounts or
 * GetCounts return anything; it groups cards by learning status and category, and new IDs continue
 * from the highest ID loaded.
 */
package com.torbedor.flashcards.en;

import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

class StatsDB {

	/**
	 * Null until Open succeeds; most methods return early while it is null.
	 */
	SQLiteDatabase	m_db = null;		
	
	/**
	 * The same category records are indexed two ways, by ID and by lower-cased name, so lookups by
	 * name ignore case.
	 */
	HashMap<Integer, CATEGORY_REC>	m_categoriesByID;
	HashMap<String, CATEGORY_REC>	m_categoriesByName;
	/**
	 * Holds every loaded card, including cards whose category ID matched no loaded category.
	 */
	HashMap<Integer, CARD_REC>		m_cardsByID;
	
	/**
	 * One map per learning status (index 0 to Const.FCLS__Count - 1), each mapping a category ID
	 * to a card count; it stays null until CalcStatistics runs.
	 */
	ArrayList< HashMap<Integer, Integer> >	m_countsByStatus = null;

	/**
	 * Highest IDs seen so far. The add methods pre-increment them, so after loading IDs 3 and 7
	 * the next new ID is 8.
	 */
	int	m_nMaxCardID = 0;
	int	m_nMaxCategoryID = 0;
	
	boolean IsOpen()
	{
		return m_db != null;
	}
	
	boolean Open(Context context, String strDBName)
	{
		// Opening an already open store returns true and keeps the loaded cache.
		if (m_db != null)
			return true;
		if (strDBName == null || strDBName.equals(""))
			return false;
	
		m_nMaxCardID = 0;
		m_nMaxCategoryID = 0;
	
		m_db = context.openOrCreateDatabase (strDBName, Context.MODE_PRIVATE, null);
		
		// A table is created only when a probe query on it fails, so existing rows survive
		// reopening.
		if (!ExistsTable("t_category")) {
			try {
				m_db.execSQL(
					"CREATE TABLE t_category (" +
						"category_id integer, " +
						"category_name text, " +
						"category_nativename text, " +
						"category_stat integer, " +
						"category_cardscount integer)");
			} catch (SQLException e) {
				return false;			
			}
		}
		
		if (!ExistsTable("t_card")) {		
			try {
				m_db.execSQL(
					"CREATE TABLE t_card (" +
						"card_id integer, " +
						"category_id integer, " +
						"card_name text, " +
						"card_stat integer, " +
						"card_time integer)");
			} catch (SQLException e) {
				return false;			
			}		
		}
	
		LoadAll();
		
		return true;
	}
	
	void LoadAll()
	{
		if (m_db == null)
			return;
		
		// Every call builds new maps and new records, so record references held from an earlier
		// load are no longer the cached ones.
		m_categoriesByID = new HashMap<Integer, CATEGORY_REC>();
		m_categoriesByName = new HashMap<String, CATEGORY_REC>();
		m_cardsByID = new HashMap<Integer, CARD_REC>();
		
		m_nMaxCategoryID = 0;
		m_nMaxCardID = 0;

		Cursor cur;
					
		cur = m_db.query(
			"t_category",
			new String[] {"category_id", "category_name", "category_nativename", "category_stat", "category_cardscount"},
			null, null, null, null, null);
		if (cur != null) {
			if (cur.moveToFirst()) {
				while (!cur.isAfterLast()) {
					int nID = cur.getInt(0);
					m_nMaxCategoryID = Math.max(m_nMaxCategoryID, nID);
			
					CATEGORY_REC c = new CATEGORY_REC();
					if (c != null) {
						c.m_nID = nID;
						c.m_strName = cur.getString(1);
						c.m_strNativeName = cur.getString(2);
						c.m_nStat = cur.getInt(3);
						c.m_nCardsCount = cur.getInt(4);
						
						m_categoriesByID.put(nID, c);
						// If two names differ only in case, the later row takes the name slot,
						// while both stay in the ID map.
						m_categoriesByName.put(c.m_strName.toLowerCase(), c);
					}
			
					cur.moveToNext();
				}		
			}
			
			cur.close();
		}
		
		// Cards load after categories so that each card can be attached to its category's maps.
		cur = m_db.query(
			"t_card",
			new String[] {"card_id", "category_id", "card_name", "card_stat", "card_time"},
			null, null, null, null, null);
		if (cur != null) {
			if (cur.moveToFirst()) {
				while (!cur.isAfterLast()) {
					int nID = cur.getInt(0);
					m_nMaxCardID = Math.max(m_nMaxCardID, nID);
			
					CARD_REC c = new CARD_REC();				
					if (c != null) {
						c.m_nID = nID;
						c.m_nCategoryID = cur.getInt(1);
						c.m_strName = cur.getString(2);
						c.m_nStat = cur.getInt(3);
						c.m_nTime = cur.getInt(4);
			
						CATEGORY_REC category = m_categoriesByID.get(c.m_nCategoryID);
						// A card whose category has no row stays in m_cardsByID with m_category
						// unset, so it can be found by ID but not by name.
						if (category !=null) {
							c.m_category = category;
							category.m_cardsByID.put(nID, c);
							category.m_cardsByName.put(c.m_strName.toLowerCase(), c);
						}
			
						m_cardsByID.put(nID, c);
					}
			
					cur.moveToNext();
				}		
			}
			
			cur.close();
		}
				
	}
	
	/**
	 * Counts come from the cached cards, not from the database, so they reflect the last LoadAll
	 * plus any later cache updates.
	 */
	void CalcStatistics()
	{
		CardStatus cs = new CardStatus();
	
		m_countsByStatus = new ArrayList< HashMap<Integer, Integer> >();
		for (int i = 0; i < Const.FCLS__Count; i++) {
			m_countsByStatus.add(new HashMap<Integer, Integer>());
		}
		
		for (Map.Entry<Integer, CARD_REC> entry : m_cardsByID.entrySet()) {
			CARD_REC card = entry.getValue();
			
			// CardStatus decodes the stored stat value. The learn status picks the bucket and must
			// be below Const.FCLS__Count, or the get below throws.
			cs.Fill(card.m_nStat);
			int nStatus = cs.GetLearnStatus();
	
			HashMap<Integer, Integer> counts = m_countsByStatus.get(nStatus);
	
			// Example: three cards in category 5 with status 1 leave the map for status 1 holding
			// 5 → 3.
			Integer nCount = counts.get(card.m_nCategoryID);
			if (nCount == null)
				nCount = 0;
			counts.put(card.m_nCategoryID, nCount + 1);
		}
	}
	
	/**
	 * Sets the stat to 0 for every cached card flagged with Const.FCF_DELETED, which clears all
	 * its other stat bits too. It then reloads and recounts inside one explicit transaction.
	 */
	void RestoreDeleted()
	{
		if (m_db == null)
			return;
	
		// Begins with plain SQL, so the reload below reads the updated rows on the same connection
		// before COMMIT.
		Transaction(true);

		try {
			Iterator<Map.Entry<Integer, CARD_REC>> i = m_cardsByID.entrySet().iterator();
			while (i.hasNext()) {
				Map.Entry<Integer, CARD_REC> e = i.next();
				CARD_REC	cr = e.getValue();
		
				if ((cr.m_nStat & Const.FCF_DELETED) != 0)
					m_db.execSQL("UPDATE t_card SET card_stat=0 WHERE card_id=" + cr.m_nID);
			}
		} catch (SQLException e) {
		}
	
		LoadAll();
		
		CalcStatistics();	
	
		Transaction(false);
	}
		
	/**
	 * A category ID of 0 resets every row in both tables; any other value resets only that
	 * category's rows.
	 */
	void ClearStatistics(int nCategoryID)
	{
		if (m_db == null)
			return;
		
		String strCondition = "";
		if (nCategoryID != 0)
			strCondition = " WHERE category_id=" + nCategoryID;
	
		m_db.beginTransaction();
		try {
			m_db.execSQL("UPDATE t_category SET category_stat=0" + strCondition);
			m_db.execSQL("UPDATE t_card SET card_stat=0" + strCondition);
			m_db.setTransactionSuccessful();
		} catch (SQLException e) {
			// If either UPDATE fails, both are rolled back, so the cache still matches.
			return;
		} finally {
			m_db.endTransaction();
		}
		
		// Reloads only after a commit, so the cache picks up the reset values.
		LoadAll();
		
		CalcStatistics();
	}

	/**
	 * Sums each status map over all categories and returns null before CalcStatistics. Example:
	 * status 2 holding {1→4, 3→6} gives result[2] = 10.
	 */
	int[] GetTotalCounts()
	{
		if (m_countsByStatus == null)
			return null;
		
		int[] result = new int[Const.FCLS__Count];
		
		for (int nStatus = 0; nStatus < Const.FCLS__Count; nStatus++) {
			HashMap<Integer, Integer> map = m_countsByStatus.get(nStatus);

			Iterator<Map.Entry<Integer, Integer>> i = map.entrySet().iterator();
			while(i.hasNext()) {
				Map.Entry<Integer, Integer> entry = i.next();
				result[nStatus] += entry.getValue();
			}
		}
		
		return result;
	}

	/**
	 * Returns the internal map itself, so changes a caller makes alter the cached counts.
	 */
	HashMap<Integer, Integer> GetCounts(int nStatus)
	{
		if (nStatus < 0 || nStatus >= Const.FCLS__Count || m_countsByStatus == null)
			return null;
		
		return m_countsByStatus.get(nStatus);
	}

	/**
	 * Returns 0 when nothing is found; this works because loaded and assigned IDs are expected to
	 * be positive.
	 */
	int GetCategoryID(String strCategory)
	{
		if (m_categoriesByName==null || strCategory==null || strCategory.equals(""))
			return 0;

		CATEGORY_REC c = m_categoriesByName.get(strCategory.toLowerCase());
	
		return c != null ? c.m_nID : 0;
	}

	/**
	 * Names are looked up within one category only, so the same card name can exist under several
	 * categories.
	 */
	int	GetCardID(int nCategoryID, String strCard)
	{
		if (m_categoriesByID == null || nCategoryID <=0 || strCard == null || strCard.equals(""))
			return 0;
	
		CATEGORY_REC category = m_categoriesByID.get(nCategoryID);
		if (category == null)
			return 0;
	
		CARD_REC	card = category.m_cardsByName.get(strCard.toLowerCase());
	
		return card != null ? card.m_nID : 0;
	}
	
	CATEGORY_REC GetCategory(int nCategoryID)
	{
		return m_categoriesByID != null && nCategoryID > 0
			? m_categoriesByID.get(nCategoryID)
			: null;
	}

	CARD_REC GetCard(int nCardID)
	{
		return m_cardsByID != null && nCardID > 0
			? m_cardsByID.get(nCardID)
			: null;
	}

	/**
	 * A name that matches an existing one, ignoring case, returns that ID. Otherwise the method
	 * returns a new ID, or 0 on failure, and stores the name in the caller's case.
	 */
	int AddCategory(String strCategory)
	{
		if (m_db == null || strCategory == null || strCategory.equals(""))
			return 0;
	
		int nID = GetCategoryID(strCategory);
		if (nID > 0)
			return nID;
	
		CATEGORY_REC	c = new CATEGORY_REC();
	
		String strCatLC = strCategory.toLowerCase();
	
		if (c != null) {
			// The counter is not rolled back when the insert fails, so a failed add still uses up
			// this ID.
			nID = ++m_nMaxCategoryID;
	
			c.m_nID = nID;
			c.m_strName = strCategory;
			c.m_nStat = 0;
			c.m_nCardsCount = 0;
			
			// The maps are filled before the INSERT runs and emptied again if it fails. The name goes
			// in as a bind argument, and the ID is spliced in as an integer.
			m_categoriesByID.put(nID, c);
			m_categoriesByName.put(strCatLC, c);
		}
	
		try {
			m_db.execSQL(
				"INSERT INTO t_category " +
				"(category_id, category_name, category_nativename, category_stat, category_cardscount) " +
				"VALUES (" + nID + ", ?, '', 0, 0)", new String[] {strCategory});
		} catch (SQLException e) {
			// Not stored, so not cached either.
			m_categoriesByID.remove(nID);
			m_categoriesByName.remove(strCatLC);
			return 0;
		}
	
		return nID;
	}

	void UpdateCategoryStat(int nID, int nStat)
	{		
		if (m_db == null || nID <= 0)
			return;
		try {
			m_db.execSQL("UPDATE t_category SET category_stat=" + nStat + " WHERE category_id=" + nID);
		} catch (SQLException e) {
			return;
		}
		
		CATEGORY_REC cat = m_categoriesByID.get(nID);
		if (cat != null)
			cat.m_nStat = nStat;
	}

	/**
	 * The card count is stored as given by the caller; it is not derived from the cached cards.
	 */
	void UpdateCategoryCardsCount(int nID, int nCount)
	{
		if (m_db == null || nID <= 0)
			return;

		try {
			m_db.execSQL("UPDATE t_category SET category_cardscount=" + nCount + " WHERE category_id=" + nID);
		} catch (SQLException e) {
			return;
		}
		
		CATEGORY_REC cat = m_categoriesByID.get(nID);
		if (cat != null)
			cat.m_nCardsCount = nCount;
	}

	/**
	 * Calls must pair true with false. Errors are swallowed, so a BEGIN or COMMIT that fails goes
	 * unnoticed.
	 */
	void Transaction(boolean bBegin)
	{
		try {
			if (m_db != null)
				m_db.execSQL((bBegin ? "BEGIN" : "COMMIT") + " TRANSACTION");
		} catch (SQLException e) {
		}
	}

	void UpdateCategoryNativeName(int nID, String strNativeName)
	{
		if (m_db == null || nID <= 0)
			return;

		// Null is stored as an empty string; the value goes in as a bind argument, so quotes in it
		// need no escaping.
		if (strNativeName == null)
			strNativeName = "";
		
		try {
			m_db.execSQL("UPDATE t_category SET category_nativename=? WHERE category_id=" + nID, new String[] {strNativeName});
		} catch (SQLException e) {
			return;
		}
		
		CATEGORY_REC cat = m_categoriesByID.get(nID);
		if (cat != null)
			cat.m_strNativeName = strNativeName;
	}

	/**
	 * Card names are unique within a category, ignoring case. Returns 0 for a category ID ≤ 0 or a
	 * failed insert, and adds the card to m_cardsByID even if its category is not cached.
	 */
	int AddCard(int nCategoryID, String strCard)
	{
		int nID;
		
		if (m_db == null || nCategoryID <= 0 || strCard == null || strCard.equals(""))
			return 0;
	
		nID = GetCardID(nCategoryID, strCard);
		if (nID > 0)
			return nID;
	
		CARD_REC card = new CARD_REC();
		
		String strCardLC = strCard.toLowerCase();
	
		if (card != null) {
			nID = ++m_nMaxCardID;
		
			card.m_nID = nID;
			card.m_nCategoryID = nCategoryID;
			card.m_strName = strCard;
			card.m_nStat = 0;
			card.m_nTime = 0;
		 
			m_cardsByID.put(nID, card);
		
			CATEGORY_REC category = GetCategory(nCategoryID);
			if (category != null) {
				card.m_category = category;
				category.m_cardsByID.put(nID, card);
				category.m_cardsByName.put(strCardLC, card);
			}
		}
	
		try {
			m_db.execSQL("INSERT INTO t_card " +
				"(card_id, category_id, card_name, card_stat, card_time) " +
				"VALUES (" + nID + ", " + nCategoryID + ", ?, 0, 0)", new String[] {strCard});
		} catch (SQLException e) {
			// Not stored, so not cached either.
			m_cardsByID.remove(nID);
			if (card.m_category != null) {
				card.m_category.m_cardsByID.remove(nID);
				card.m_category.m_cardsByName.remove(strCardLC);
			}
			return 0;
		}
	
		return nID;
	}

	/**
	 * Overwrites stat and time wholesale. CalcStatistics is not rerun here, so status counts do
	 * not reflect the change until it is called again.
	 */
	void UpdateCard(int nID, int nStat, int nTime)
	{
		if (m_db == null || nID <= 0)
			return;

		try {
			m_db.execSQL("UPDATE t_card SET card_stat=" + nStat + ", card_time=" + nTime + " WHERE card_id=" + nID);
		} catch (SQLException e) {
			return;
		}
		
		CARD_REC card = m_cardsByID.get(nID);
		
		if (card != null) {
			card.m_nStat = nStat;
			card.m_nTime = nTime;
		}
	}


	/**
	 * Probes by running count(*) on the table, and any exception counts as missing. The cursor is
	 * only closed, never read.
	 */
	private boolean ExistsTable(String strTableName)
	{
		if (m_db == null || strTableName == null || strTableName.equals(""))
			return false;
	
		Cursor cur;
		
		try {
			cur = m_db.query(strTableName, new String[]{"count(*)"}, null, null, null, null, null);
		} catch (Exception e) {
			return false;
		}
		
		if (cur == null)
			return false;
		else if (cur != null)
			cur.close();

		return true;
	}
}
