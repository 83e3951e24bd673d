/*
 * Carries the outcome of a purchase attempt: the chosen product item, if any, and cancelled and
 * errored flags, both false until set.
 */
package com.velvadex.android.premium;

public class PremiumPurchaseEvent
{
	private PremiumProductItem productItem;
	private boolean cancelled;
	private boolean errored;

	public boolean hasProductItem()
	{
		// Check this before getProductItem, which returns null when no item was set.
		return productItem != null;
	}

	public PremiumProductItem getProductItem()
	{
		return productItem;
	}

	public void setProductItem(PremiumProductItem productItem)
	{
		this.productItem = productItem;
	}

	public boolean isCancelled() {
		return cancelled;
	}

	public void setCancelled(boolean cancelled) {
		this.cancelled = cancelled;
	}

	public boolean isErrored() {
		return errored;
	}

	public void setErrored(boolean errored) {
		this.errored = errored;
	}
}
