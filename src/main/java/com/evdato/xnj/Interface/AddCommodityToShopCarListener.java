/*
 * Single-method callback passing a position and a title to its implementer.
 */
package com.evdato.xnj.Interface;

public interface AddCommodityToShopCarListener {
	void addCommodityToShopCar(int position, String title);
}
