/*
 * Loads the learning categories from an asset folder, making one Category per subfolder and
 * sorting them by native name. Static lookups by tech name, ID or index read the most recently
 * constructed list. These lookups return null, 0 or -1 while no list exists. A separate static map
 * stores asset file paths under their lower-case form, so a file can be tested for, and its stored
 * spelling fetched, regardless of case.
 */
package com.torbedor.flashcards.en;

import android.content.res.AssetManager;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;

public class CategoriesList
{
	static	CategoriesList instance = null;

	ArrayList<Category> m_list;
	String				m_strNativeLang;
	String				m_strLearnLang;
	String				m_strFolder;
	
	static int GetCategoriesCount() { return (instance == null) ? 0 : instance.m_list.size(); }

	static Category GetCategory(String strTechName)
	{
		if (instance == null || strTechName == null || strTechName.equals(""))
			return null;

		for (int i = 0; i < instance.m_list.size(); i++)
		{
			Category cat = instance.m_list.get(i);
			if (cat.m_strTechName.equalsIgnoreCase(strTechName))
				return cat;
		}
		return null;
	}

	static int GetCategoryIndex(int nID)
	{
		// An ID of 0 yields -1, which GetCategory(int) turns into null through the range check in
		// GetCategoryAt.
		if (instance == null || nID == 0)
			return -1;
		
		for (int i = 0; i < instance.m_list.size(); i++)
		{
			Category cat = instance.m_list.get(i);
			if (cat.m_nID == nID)
				return i;
		}
		return -1;
	}

	static Category GetCategoryAt(int nIndex)
	{
		return (instance == null || nIndex < 0 || nIndex >= instance.m_list.size()) ? null :instance.m_list.get(nIndex);
	}
	
	static Category GetCategory(int nID)
	{
		return GetCategoryAt(GetCategoryIndex(nID));
	}

	CategoriesList(String strFolder, String strNativeLang, String strLearnLang)
	{
		m_strNativeLang = strNativeLang;
		m_strLearnLang = strLearnLang;
		m_strFolder = strFolder;
		// Each new list replaces the static instance, so later static calls see only the newest
		// one.
		instance = this;
	}

	private static HashMap<String,Integer>	m_addedPaths = new HashMap<String,Integer>();
	private static HashMap<String,String>	m_fileNamesMap = new HashMap<String,String>();
	
	static void AddFileNameToMap(String strFileName)
	{
		if (strFileName != null && !strFileName.equals(""))
			m_fileNamesMap.put(strFileName.toLowerCase(), strFileName);
	}
	
	static void AddAllFileNamesToMap(AssetManager am, String strPath)
	{
		// Each folder is listed only once; a folder whose listing fails is not recorded and is
		// tried again on the next call.
		if (am == null || strPath == null || strPath == "" || m_addedPaths.containsKey(strPath))
			return;
		
		try
		{
			String[] filesNames = am.list(strPath);
			for (int i = 0; i < filesNames.length; i++)
				AddFileNameToMap(strPath + "/" + filesNames[i]);
		}
		catch (IOException e)
		{
			return;
		}
		m_addedPaths.put(strPath, 0);
	}
	
	static boolean ExistsFileName(String strFileName)
	{
		return (strFileName != null && !strFileName.equals("")) ? (m_fileNamesMap.get(strFileName.toLowerCase()) != null) : false;
	}

	static String RetrieveFileName(String strFileName)
	{
		if (strFileName == null || strFileName.equals(""))
			return "";
		
		String strLC = strFileName.toLowerCase();
		String strRes = m_fileNamesMap.get(strLC);
		// For a stored "a/B.png", asking for "A/b.PNG" returns "a/B.png"; an unknown name is
		// returned as given.
		return (strRes != null) ? strRes : strFileName;
	}

	
	boolean load(AssetManager am, boolean bForceLoad)
	{
		m_list = new ArrayList<Category>();
		try
		{
			String[] categoryNames = am.list(m_strFolder);
			for (int i = 0; i < categoryNames.length; i++)
			{
				String strTechName = categoryNames[i]; 
				String strPath = m_strFolder + "/" + strTechName;
				Category cat = new Category(m_strNativeLang, m_strLearnLang, strTechName, strPath );
				cat.load(am, bForceLoad);
				m_list.add(cat);
			}
		}
		catch (IOException e)
		{
			e.printStackTrace();
			// On a listing failure the method returns false without sorting, and m_list keeps the
			// categories loaded before the failure.
			return false;
		}
		Collections.sort(m_list, new ComparatorByNativeName());
		return true;
	}
	
	static void UpdateAllProgresses() 
	{
		for (int i = 0; i < instance.m_list.size(); i++)
			instance.m_list.get(i).UpdateLearnProgress();
	}
}
