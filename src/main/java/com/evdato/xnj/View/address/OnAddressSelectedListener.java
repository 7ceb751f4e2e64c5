package com.evdato.xnj.View.address;

import com.evdato.xnj.Bean.address.City;
import com.evdato.xnj.Bean.address.County;
import com.evdato.xnj.Bean.address.Province;
import com.evdato.xnj.Bean.address.Street;

/**
 * Told once the user has chosen down to the last level that has areas. Levels below that are
 * null.
 */
public interface OnAddressSelectedListener {
    void onAddressSelected(Province province, City city, County county, Street street);
}
