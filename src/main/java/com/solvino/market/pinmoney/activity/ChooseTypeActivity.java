/*
 * Bottom dialog with a wheel for picking one entry from a key-to-label map and returning its key.
 * start puts the map and the preselected key into the intent; initDataBundle reads them back, and
 * initWheel fills the wheel with the map's values and turns it to the preselected one. On confirm
 * the shown label is mapped back to its key and returned under "type" with RESULT_OK; close
 * finishes without setting a result.
 */
package com.solvino.market.pinmoney.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;

import com.lanmevio.util.ActivityUtils;
import com.lanmevio.util.SerializableHashMap;
import com.solvino.market.appcommon.utils.DeviceUtils;
import com.solvino.market.pinmoney.R;
import com.solvino.market.pinmoney.view.wheel.OnWheelChangedListener;
import com.solvino.market.pinmoney.view.wheel.WheelView;
import com.solvino.market.pinmoney.view.wheel.adapters.ArrayWheelAdapter;
import com.platform.mvp.TransitionContract;
import com.platform.mvp.TransitionPresenter;
import com.platform.ui.BaseDialogActivity;

import java.util.Map;

public class ChooseTypeActivity extends BaseDialogActivity<TransitionContract.TransitionView> implements View.OnClickListener {
    public WheelView wheelView;
    /**
     * Key-to-label map; the wheel shows labels, and only keys leave the dialog.
     */
    private Map<String, String> map;
    private String selectedKey;
    /**
     * Labels in the order map.values() yields them; wheel positions are indexes into this array.
     */
    private String[] items;
    private ArrayWheelAdapter<String> adapter;

    public static void start(Activity context, Map<String, String> map, String key, int requestCode) {
        Intent intent = new Intent(context, ChooseTypeActivity.class);
        // The map travels wrapped in SerializableHashMap, which initDataBundle casts back and
        // unwraps with getMap.
        intent.putExtra("map", new SerializableHashMap(map));
        intent.putExtra("select", key);
        ActivityUtils.startActivityForResult(context, intent, requestCode);
    }

    public static void start(Fragment fragment, Map<String, String> map, String key, int requestCode) {
        Intent intent = new Intent(fragment.getContext(), ChooseTypeActivity.class);
        intent.putExtra("map", new SerializableHashMap(map));
        intent.putExtra("select", key);
        fragment.startActivityForResult(intent, requestCode);
    }

    /**
     * Finds the wheel position of a key's label; an absent or null key, or a label not found in
     * items, gives 0, the first row.
     */
    public int getIndexOfKey(String key) {
        String value = map.get(key);
        for (int i = 0; i < items.length; i++) {
            if (value != null && value.equals(items[i])) {
                return i;
            }
        }
        return 0;
    }

    public String[] getValuesArray(Map<String, String> map) {
        return this.map.values().toArray(new String[map.size()]);

    }

    /**
     * An index past the end of items gives an empty string.
     */
    public String getItemAt(int index) {
        if (items != null && items.length > index) {
            return items[index];
        }

        return "";
    }

    /**
     * Reverse lookup returns the first key met whose label equals v, so duplicate labels resolve
     * to whichever key the map iterates first; no match gives an empty string.
     */
    public String getKeyByValue(String v) {
        for (String key : map.keySet()) {
            if (map.get(key).equals(v)) {
                return key;
            }
        }

        return "";
    }

    @Override
    public void initViews() {
        wheelView = (WheelView) findViewById(R.id.wheel_type);
        wheelView.setItemHeight(DeviceUtils.dp2px(32f));

        findViewById(R.id.tv_close).setOnClickListener(this);
        findViewById(R.id.tv_confirm).setOnClickListener(this);

        initWheel();
    }

    @Override
    public int getLayoutID() {
        return R.layout.ls_pinmoney_activity_choosetype;
    }

    @Override
    public void initDataBundle(Bundle bundle) {
        if (bundle != null) {
            map = ((SerializableHashMap) bundle.get("map")).getMap();
            selectedKey = bundle.getString("select");
        }
    }


    public void initWheel() {
        // items must be built before getIndexOfKey, which scans it; five rows are visible at once
        // and the wheel is redrawn on every change.
        items = getValuesArray(map);
        int index = getIndexOfKey(selectedKey);
        adapter = new ArrayWheelAdapter<String>(this, items);
        wheelView.setViewAdapter(adapter);
        wheelView.setVisibleItems(5);
        wheelView.setCurrentItem(index);

        wheelView.addChangingListener(new OnWheelChangedListener() {
            @Override
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
                wheel.invalidateWheel(true);
            }
        });
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.tv_close) {
            finish();
        } else if (view.getId() == R.id.tv_confirm) {
            // Example: with map {a: One, b: Two} iterated in that order and the wheel on row 1,
            // item is Two and type is b.
            String item = getItemAt(wheelView.getCurrentItem());
            String type = getKeyByValue(item);
            Intent intent = new Intent();
            intent.putExtra("type", type);
            setResult(RESULT_OK, intent);
            finish();
        }
    }

    /**
     * Pins the window to the bottom of the screen and sets its width to the screen width in
     * pixels.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.gravity = Gravity.BOTTOM;
        //dialog 宽度与屏幕同宽
        params.width = getResources().getDisplayMetrics().widthPixels;
    }

    @Override
    public void setPresenter() {
        presenter = new TransitionPresenter<>(this);
    }
}
