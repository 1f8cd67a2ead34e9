/*
 * Orders categories by native name with String.compareTo, and treats any pair with a null name as
 * equal.
 */
package com.torbedor.flashcards.en;

import java.util.Comparator;

class ComparatorByNativeName implements Comparator<Category>
{

	public int compare(Category object1, Category object2) 
	{
		return object1.m_strNativeName != null && object2.m_strNativeName != null ? object1.m_strNativeName.compareTo(object2.m_strNativeName) : 0;
	}
};
