/*
 * Base for list items that each supply a layout resource and fill a view of it through
 * customizeView, with click and long-click hooks that return false unless overridden. An
 * ItemDataChangedObserver registered through setDataChangedObserver is told when the item changes.
 * String lookups go through the shared BaseApplication.res resources.
 */
package com.velvadex.android.activity.components;

import android.view.View;

import com.velvadex.android.config.BaseApplication;

public abstract class AbstractItemBase
{
	public interface ItemDataChangedObserver
	{
		void notifyDataSetChanged();
		void notifyItemDataChanged(AbstractItemBase item);
	}

	/**
	 * Null until setDataChangedObserver is called, and notifyItemDataChanged does nothing while it
	 * is null; a later call replaces the earlier observer.
	 */
	protected ItemDataChangedObserver itemDataChangedObserver = null;
	
	public boolean isSelectable()
	{
		return true;
	}

	public abstract int getLayoutId();
	
	/**
	 * Customize the view associated with this item.
	 * 
	 * @param view - view to customize.
	 */
	public abstract void customizeView(View view);
    
    public boolean onClick(View view, int x, int y)
    {
    	return false;
    }

    public boolean onLongClick(View view, int x, int y)
    {
    	return false;
    }
    
    public String getString(int resId)
    {
    	return BaseApplication.res.getString(resId);
    }

    public String getString(int resId, Object... formatArgs)
    {
    	return BaseApplication.res.getString(resId, formatArgs);
    }
    
    public void setDataChangedObserver(ItemDataChangedObserver itemDataChangedObserver)
    {
    	this.itemDataChangedObserver = itemDataChangedObserver;
    }
    
    protected void notifyItemDataChanged()
    {
    	if(itemDataChangedObserver != null)
    		itemDataChangedObserver.notifyItemDataChanged(this);
    }
}
