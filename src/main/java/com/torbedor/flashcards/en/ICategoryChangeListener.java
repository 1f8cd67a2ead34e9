/*
 * Callback that is told the index of a category that has changed.
 */
package com.torbedor.flashcards.en;

interface ICategoryChangeListener
{
	void OnCategoryChanged(int nCategoryIndex);
}
