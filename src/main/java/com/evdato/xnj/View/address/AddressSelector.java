package com.evdato.xnj.View.address;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.evdato.xnj.Bean.address.City;
import com.evdato.xnj.Bean.address.County;
import com.evdato.xnj.Bean.address.Province;
import com.evdato.xnj.Bean.address.Street;
import com.evdato.xnj.R;
import com.evdato.xnj.Utils.WirteAreaInfoToDbUtil;
import com.google.gson.Gson;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Picks an area level by level: province, city, county, street. The areas come from the asset
 * AREA_FILE (read with WirteAreaInfoToDbUtil): four flat lists, each entry pointing at its parent
 * by id (city.province_id, county.city_id, street.county_id). One tab per level shows the chosen
 * name, or 请选择 on the level being chosen; tapping a tab goes back to that level. Choosing an
 * area whose level has no children (or a street) finishes the selection.
 */
public class AddressSelector extends LinearLayout {

    public static final String AREA_FILE = "address.json";

    private static final int PROVINCE = 0;
    private static final int CITY = 1;
    private static final int COUNTY = 2;
    private static final int STREET = 3;

    private AreaData areaData;

    /**
     * Areas offered on each level: all provinces, and the children of the area chosen one level
     * up.
     */
    private List<Province> provinces;
    private List<City> cities = new ArrayList<>();
    private List<County> counties = new ArrayList<>();
    private List<Street> streets = new ArrayList<>();

    /**
     * Chosen position on each level, -1 for none.
     */
    private int[] chosen = new int[]{-1, -1, -1, -1};

    /**
     * The level the list shows.
     */
    private int level = PROVINCE;

    private TextView[] tabs;
    private AreaAdapter areaAdapter;

    private OnAddressSelectedListener onAddressSelectedListener;
    private OnDialogCloseListener onDialogCloseListener;
    private onSelectorAreaPositionListener selectorAreaPositionListener;

    public AddressSelector(Context context) {
        this(context, null);
    }

    public AddressSelector(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        LayoutInflater.from(context).inflate(R.layout.view_address_selector, this, true);
        areaData = readAreaData(context);
        provinces = areaData.province;

        tabs = new TextView[]{findViewById(R.id.tv_selector_province), findViewById(R.id.tv_selector_city),
                findViewById(R.id.tv_selector_county), findViewById(R.id.tv_selector_street)};
        for (int i = 0; i < tabs.length; i++) {
            final int tabLevel = i;
            tabs[i].setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    level = tabLevel;
                    refresh();
                }
            });
        }
        findViewById(R.id.img_selector_close).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onDialogCloseListener != null) {
                    onDialogCloseListener.dialogclose();
                }
            }
        });

        ListView areaList = findViewById(R.id.lv_selector_area);
        areaAdapter = new AreaAdapter();
        areaList.setAdapter(areaAdapter);
        areaList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                choose(level, position);
                // Go one level down while there is something to choose there.
                if (level < STREET && areaNames(level + 1).size() > 0) {
                    level++;
                    refresh();
                } else {
                    refresh();
                    finishSelection();
                }
            }
        });
        refresh();
    }

    private static AreaData readAreaData(Context context) {
        try {
            InputStream is = context.getAssets().open(AREA_FILE);
            try {
                return new Gson().fromJson(WirteAreaInfoToDbUtil.readTextFromSDcard(is), AreaData.class);
            } finally {
                is.close();
            }
        } catch (IOException e) {
            throw new IllegalStateException("area data " + AREA_FILE + " unreadable", e);
        }
    }

    /**
     * Marks position as chosen on that level and offers the children of that area one level down.
     * Everything chosen below it is cleared.
     */
    private void choose(int chooseLevel, int position) {
        chosen[chooseLevel] = position;
        for (int i = chooseLevel + 1; i <= STREET; i++) {
            chosen[i] = -1;
        }
        switch (chooseLevel) {
            case PROVINCE:
                cities = new ArrayList<>();
                for (City city : areaData.city) {
                    if (city.province_id == provinces.get(position).id) {
                        cities.add(city);
                    }
                }
                counties = new ArrayList<>();
                streets = new ArrayList<>();
                break;
            case CITY:
                counties = new ArrayList<>();
                for (County county : areaData.county) {
                    if (county.city_id == cities.get(position).id) {
                        counties.add(county);
                    }
                }
                streets = new ArrayList<>();
                break;
            case COUNTY:
                streets = new ArrayList<>();
                for (Street street : areaData.street) {
                    if (street.county_id == counties.get(position).id) {
                        streets.add(street);
                    }
                }
                break;
        }
    }

    private void finishSelection() {
        if (selectorAreaPositionListener != null) {
            selectorAreaPositionListener.selectorAreaPosition(chosen[PROVINCE], chosen[CITY], chosen[COUNTY], chosen[STREET]);
        }
        if (onAddressSelectedListener != null) {
            onAddressSelectedListener.onAddressSelected(
                    chosen[PROVINCE] == -1 ? null : provinces.get(chosen[PROVINCE]),
                    chosen[CITY] == -1 ? null : cities.get(chosen[CITY]),
                    chosen[COUNTY] == -1 ? null : counties.get(chosen[COUNTY]),
                    chosen[STREET] == -1 ? null : streets.get(chosen[STREET]));
        }
    }

    /**
     * Shows an area chosen before, by its codes, without telling the listeners. A code that is
     * empty or not found stops the preselection at that level. Each position is where that code
     * is expected in its list; when it points elsewhere the code is searched for.
     */
    public void setDisplaySelectorArea(String provinceCode, int provincePosition, String cityCode, int cityPosition,
                                       String countyCode, int countyPosition, String streetCode, int streetPosition) {
        String[] codes = new String[]{provinceCode, cityCode, countyCode, streetCode};
        int[] positions = new int[]{provincePosition, cityPosition, countyPosition, streetPosition};
        level = PROVINCE;
        for (int i = PROVINCE; i <= STREET; i++) {
            int position = findCode(areaCodes(i), codes[i], positions[i]);
            if (position == -1) {
                break;
            }
            choose(i, position);
            // Show the next level to choose, or stay on this one when nothing is below it.
            if (i < STREET && areaNames(i + 1).size() > 0) {
                level = i + 1;
            } else {
                level = i;
            }
        }
        refresh();
    }

    private static int findCode(List<String> codes, String code, int position) {
        if (code == null || code.isEmpty()) {
            return -1;
        }
        if (position >= 0 && position < codes.size() && code.equals(codes.get(position))) {
            return position;
        }
        return codes.indexOf(code);
    }

    private List<String> areaCodes(int areaLevel) {
        List<String> codes = new ArrayList<>();
        switch (areaLevel) {
            case PROVINCE:
                for (Province province : provinces) codes.add(province.code);
                break;
            case CITY:
                for (City city : cities) codes.add(city.code);
                break;
            case COUNTY:
                for (County county : counties) codes.add(county.code);
                break;
            default:
                for (Street street : streets) codes.add(street.code);
                break;
        }
        return codes;
    }

    private List<String> areaNames(int areaLevel) {
        List<String> names = new ArrayList<>();
        switch (areaLevel) {
            case PROVINCE:
                for (Province province : provinces) names.add(province.name);
                break;
            case CITY:
                for (City city : cities) names.add(city.name);
                break;
            case COUNTY:
                for (County county : counties) names.add(county.name);
                break;
            default:
                for (Street street : streets) names.add(street.name);
                break;
        }
        return names;
    }

    /**
     * Tabs: every level down to the deepest one chosen or shown. The shown level is in the
     * primary color.
     */
    private void refresh() {
        int lastTab = level;
        for (int i = STREET; i > level; i--) {
            if (chosen[i] != -1) {
                lastTab = i;
                break;
            }
        }
        for (int i = PROVINCE; i <= STREET; i++) {
            TextView tab = tabs[i];
            if (i > lastTab) {
                tab.setVisibility(GONE);
                continue;
            }
            tab.setVisibility(VISIBLE);
            tab.setText(chosen[i] == -1 ? getContext().getString(R.string.address_selector_choose) : areaNames(i).get(chosen[i]));
            tab.setTextColor(ContextCompat.getColor(getContext(), i == level ? R.color.colorPrimary : R.color.colorTextPrimary));
        }
        areaAdapter.setNames(areaNames(level), chosen[level]);
    }

    public void setOnAddressSelectedListener(OnAddressSelectedListener onAddressSelectedListener) {
        this.onAddressSelectedListener = onAddressSelectedListener;
    }

    public void setOnDialogCloseListener(OnDialogCloseListener onDialogCloseListener) {
        this.onDialogCloseListener = onDialogCloseListener;
    }

    public void setSelectorAreaPositionListener(onSelectorAreaPositionListener selectorAreaPositionListener) {
        this.selectorAreaPositionListener = selectorAreaPositionListener;
    }

    /**
     * The close button was tapped.
     */
    public interface OnDialogCloseListener {
        void dialogclose();
    }

    /**
     * Told before OnAddressSelectedListener: the chosen position in each level's list, -1 for a
     * level left empty.
     */
    public interface onSelectorAreaPositionListener {
        void selectorAreaPosition(int provincePosition, int cityPosition, int countyPosition, int streetPosition);
    }

    /**
     * Shape of AREA_FILE.
     */
    private static class AreaData {
        List<Province> province = new ArrayList<>();
        List<City> city = new ArrayList<>();
        List<County> county = new ArrayList<>();
        List<Street> street = new ArrayList<>();
    }

    /**
     * Names of the shown level; the chosen one is in the primary color.
     */
    private class AreaAdapter extends BaseAdapter {

        private List<String> names = new ArrayList<>();
        private int chosenPosition = -1;

        void setNames(List<String> names, int chosenPosition) {
            this.names = names;
            this.chosenPosition = chosenPosition;
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return names.size();
        }

        @Override
        public Object getItem(int position) {
            return names.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            TextView item = (TextView) (convertView != null ? convertView
                    : LayoutInflater.from(parent.getContext()).inflate(android.R.layout.simple_list_item_1, parent, false));
            item.setText(names.get(position));
            item.setTextColor(ContextCompat.getColor(getContext(), position == chosenPosition ? R.color.colorPrimary : R.color.colorTextPrimary));
            return item;
        }
    }
}
