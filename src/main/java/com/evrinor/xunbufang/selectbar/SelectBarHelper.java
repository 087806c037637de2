/*
 * Builds filter tabs on a SelectBar from a FilterResult and turns clicks in those tabs into edits
 * of one shared FilterParam. The constructor loads the filter definitions, so it runs before any
 * add tab method. Each add method converts Label lists into SelectItemModel lists, adds a tab and
 * registers a listener. Each listener sets one FilterParam field, usually relabels its tab, hides
 * the popup and passes the same FilterParam object to the OnParamChangeListener.
 */
package com.evrinor.xunbufang.selectbar;

import android.widget.ListView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.evrinor.xunbufang.MyApplication;
import com.evrinor.xunbufang.R;
import com.evrinor.xunbufang.api.response.FilterResult;
import com.evrinor.xunbufang.model.Label;
import com.evrinor.xunbufang.selectbar.listener.OnItemClickListener;
import com.evrinor.xunbufang.selectbar.listener.OnSubItemClickListener;
import com.evrinor.xunbufang.tools.CommonUtils;
import com.evrinor.xunbufang.tools.SPUtilsExt;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class SelectBarHelper {
    /**
     * A single instance that every tab listener mutates and passes on, so a receiver holding it
     * sees later edits.
     */
    private FilterParam filterParam;

    private SelectBar selectBar;
    private FilterResult result;

    private OnParamChangeListener onParamChangeListener;

    public interface OnParamChangeListener {
        void onParamChange(FilterParam filterParam);
    }

    public SelectBarHelper(SelectBar selectBar, OnParamChangeListener onParamChangeListener) {
        this.selectBar = selectBar;
        this.onParamChangeListener = onParamChangeListener;
        init();
    }

    private void init() {
        filterParam = new FilterParam();

        // Stored filter definitions take precedence; the bundled asset JSON is parsed only when
        // nothing is stored under this key.
        result = SPUtilsExt.getObject(MyApplication.getInstance(), "filter_result", FilterResult.class, "building_filter");
        if (result == null) {
            String filtersJson = CommonUtils.getBuildingFiltersFromAssets(MyApplication.getInstance());
            result = JSONObject.parseObject(filtersJson, FilterResult.class);
        }

        selectBar.setIndicatorColor(selectBar.getResources().getColor(R.color.colorAccent));
    }

    public void addDistrictTab() {
        // The tab count before adding is the index the new tab gets if SelectBar appends it, and
        // listeners use that index to relabel their own tab.
        final int tabIndex = selectBar.getTabCount();

        List<SelectItemModel> leftSelectItems = new ArrayList<>();
        List<List<SelectItemModel>> rightSelectItems = new ArrayList<>();

        // Only the first top-level area entry is read; its sub-list supplies the districts shown
        // in the left column.
        List<Label> districts = result.getArea_id_list().get(0).getSub_list();
        leftSelectItems.addAll(translateList(districts));
        // The right column starts with one empty list, followed by one block list for each
        // district that has blocks; a district with a null sub-list adds no list.
        rightSelectItems.add(new LinkedList<SelectItemModel>());
        for (Label district : districts) {
            List<Label> blocks = district.getSub_list();
            if (blocks != null) {
                List<SelectItemModel> blockItems = translateList(blocks);
                rightSelectItems.add(blockItems);
            }
        }

        selectBar.addTabDoubleList("区域", leftSelectItems, rightSelectItems, new OnSubItemClickListener() {
            SelectItemModel currentModel;

            @Override
            public void OnItemClick(ListView lv, SelectItemModel item, int position) {
                // Position 0 shows the district recorded by the last group click in currentModel,
                // so it relies on a group click having happened first.
                if (position == 0) {
                    selectBar.getTab(tabIndex).setText(currentModel.getName());
                } else {
                    selectBar.getTab(tabIndex).setText(item.getName());
                }
                item.setSelected(true);
                // The filter takes a single id in brackets, so id 12 becomes "[12]".
                filterParam.block_id_list = "[" + item.getId() + "]";
                selectBar.hidePopup();
                if (onParamChangeListener != null) {
                    onParamChangeListener.onParamChange(filterParam);
                }
            }

            @Override
            public void OnGroupItemClick(ListView lv, SelectItemModel item, int position) {
                currentModel = item;
                // Picking the first district applies its id at once and resets the tab title; any
                // other district only records currentModel and waits for a block click.
                if (position == 0) {
                    filterParam.block_id_list = "[" + item.getId() + "]";
                    selectBar.getTab(tabIndex).setText("区域");
                    selectBar.hidePopup();
                    if (onParamChangeListener != null) {
                        onParamChangeListener.onParamChange(filterParam);
                    }
                }
            }
        });
    }

    public void addAreaTab() {
        final int tabIndex = selectBar.getTabCount();
        List<SelectItemModel> selectItems = new ArrayList<>();
        List<Label> areas = result.getArea();
        selectItems.addAll(translateList(areas));
        selectBar.addTabSingleList("面积", selectItems, new OnItemClickListener() {
            @Override
            public void OnItemClick(ListView lv, SelectItemModel item, int position) {
                // Position 0 resets the title to the tab name, while any other item shows its own
                // name; the item's id becomes the area filter either way.
                if (position == 0) {
                    selectBar.getTab(tabIndex).setText("面积");
                } else {
                    selectBar.getTab(tabIndex).setText(item.getName());
                }
                filterParam.area = item.getId();
                item.setSelected(true);
                selectBar.hidePopup();
                if (onParamChangeListener != null) {
                    onParamChangeListener.onParamChange(filterParam);
                }
            }
        });
    }

    public void addPriceTab() {
        final int tabIndex = selectBar.getTabCount();
        List<SelectItemModel> selectItems = new ArrayList<>();
        List<Label> prices = result.getPrice();
        selectItems.addAll(translateList(prices));
        selectBar.addTabSingleList("价格", selectItems, new OnItemClickListener() {
            @Override
            public void OnItemClick(ListView lv, SelectItemModel item, int position) {
                // Same pattern as the area tab, writing the chosen id into price.
                if (position == 0) {
                    selectBar.getTab(tabIndex).setText("价格");
                } else {
                    selectBar.getTab(tabIndex).setText(item.getName());
                }
                filterParam.price = item.getId();
                item.setSelected(true);
                selectBar.hidePopup();
                if (onParamChangeListener != null) {
                    onParamChangeListener.onParamChange(filterParam);
                }
            }
        });
    }

    /**
     * No tab index is captured here, so this tab's title is never changed after a click.
     */
    public void addExtraTab() {
        List<SelectItemModel> leftSelectItems = new ArrayList<>();
        List<List<SelectItemModel>> rightSelectItems = new ArrayList<>();

        List<Label> mores = result.getExtra();
        leftSelectItems.addAll(translateExtraList(mores));
        // Each right-hand list comes from a group's value_list; a group whose value_list is null
        // adds no list.
        for (Label more : mores) {
            List<Label> moreContent = more.getValue_list();
            if (moreContent != null) {
                List<SelectItemModel> items = translateList(moreContent);
                rightSelectItems.add(items);
            }
        }

        // Key of the first group, used when a value is clicked before any group click has set
        // currentModel; this needs at least one extra group.
        final String default_extra = mores.get(0).getKey();

        selectBar.addTabDoubleList("更多", leftSelectItems, rightSelectItems, new OnSubItemClickListener() {
            SelectItemModel currentModel;
            // Keeps one chosen value per group key across clicks, so choices made in earlier
            // groups stay in extra.
            Map<String, String> selectItems = new HashMap<>();

            @Override
            public void OnItemClick(ListView lv, SelectItemModel item, int position) {
                if (position == 0) {
                    item.setSelected(true);
                }

                if (currentModel != null) {
                    // Group models carry the Label key as their id, through translateExtraList, so
                    // the map key is the group key.
                    selectItems.put(currentModel.getId(), item.getId());
                } else {
                    selectItems.put(default_extra, item.getId());
                }
                filterParam.extra = getExtraParam(selectItems);
                selectBar.hidePopup();
                if (onParamChangeListener != null) {
                    onParamChangeListener.onParamChange(filterParam);
                }
            }

            @Override
            public void OnGroupItemClick(ListView lv, SelectItemModel item, int position) {
                currentModel = item;
            }
        }, true);
    }

    /**
     * Builds one SelectItemModel per Label from its id and label text, keeping the Label order.
     */
    private static List<SelectItemModel> translateList(List<Label> items) {
        List<SelectItemModel> selectItemModels = new LinkedList<>();
        for (Label item : items) {
            selectItemModels.add(new SelectItemModel(item.getId(), item.getLabel()));
        }
        return selectItemModels;
    }

    /**
     * Uses the Label key rather than its id, which is what lets OnItemClick key the selection map
     * by group.
     */
    private static List<SelectItemModel> translateExtraList(List<Label> items) {
        List<SelectItemModel> selectItemModels = new LinkedList<>();
        for (Label item : items) {
            selectItemModels.add(new SelectItemModel(item.getKey(), item.getLabel()));
        }
        return selectItemModels;
    }

    /**
     * Serializes the map as a JSON list with one KeyValueObj per entry, in HashMap order, which is
     * not fixed; an empty map returns "[]" without calling fastjson.
     */
    private String getExtraParam(Map<String, String> selectItems) {
        String transResult = "[]";
        List<KeyValueObj> objs = new ArrayList<>();
        for (String key : selectItems.keySet()) {
            KeyValueObj obj = new KeyValueObj();
            obj.setKey(key);
            obj.setValue(selectItems.get(key));
            objs.add(obj);
        }

        if (!objs.isEmpty()) {
            transResult = JSON.toJSONString(objs);
        }

        return transResult;
    }
}
