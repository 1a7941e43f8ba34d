/*
 * Presents a dialog for choosing the API base address: each preset name and URL becomes a radio
 * button, the preset equal to ApiClient.baseUrl is drawn in blue, and picking one copies its URL
 * into an editable field. Pressing confirm reads whatever the field then holds and hands it to the
 * registered listener. Applying the choice is left to that listener, since onClick only notifies
 * it.
 */
package com.lanmevio.ui.custom;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.lanmevio.net.ApiClient;
import com.solvino.market.appcommon.R;
import com.solvino.market.appcommon.utils.DeviceUtils;

public class SwitchIpFragment
        extends DialogFragment
        implements View.OnClickListener {


    /**
     * Indexed in parallel with envUrls: the loop runs over this array's length and reads envUrls
     * at the same index, so both arrays must stay the same length.
     */
    final String[] envNames = {"线上", "测试机", "张三", "李四"};

    final String[] envUrls = {
            "http://api.example/supfront/",
            "http://192.168.2.199:8080/supfront/",
            "http://192.168.2.192:8080/supfront/",
            "http://192.168.2.198:8080/supfront/"
    };

    int padding;

    EditText customUrlInput;

    SwitchIpFragment.IpSelectListener listener;

    String currentUrl;

    /**
     * Last chosen address: set to a preset URL when a radio button is clicked, then overwritten
     * with the edited field text on confirm.
     */
    String inputUrl;

    private void buildEnvRadioGroup(
            LinearLayout rootLayout) {

        RadioGroup group = new RadioGroup(rootLayout.getContext());

        for (int i = 0, length = envNames.length; i < length; i++) {
            addEnvButton(group, i);
        }

        // Inserting at index 0 places the radio group above the layout's existing children.
        rootLayout.addView(group,
                0,
                new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT
                )
        );
    }

    private void addEnvButton(RadioGroup group, final int index) {
        RadioButton radioButton = new RadioButton(getActivity());
        radioButton.setText(envNames[index] + ":  " + envUrls[index]);
        radioButton.setTextSize(15.0f);
        // Needs currentUrl to be set beforehand, which onCreateView does before building the
        // group; a null value would throw here.
        radioButton.setTextColor(currentUrl.equals(envUrls[index]) ? Color.argb(255, 0, 0, 250) : Color.argb(255, 33, 33, 33));
        radioButton.setPadding(0, padding, 0, padding);
        radioButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (index <= envUrls.length - 1) {
                    customUrlInput.setText(envUrls[index]);
                    customUrlInput.setTextColor(Color.argb(255, 33, 33, 33));
                }
                inputUrl = envUrls[index];
            }
        });

        RadioGroup.LayoutParams params =
                new RadioGroup.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT);

        params.setMargins(padding, 0, padding, 0);
        group.addView(radioButton, params);
    }

    private void notifyIpSelected(String ip) {
        if (listener != null) {
            listener.onIpSelected(ip);
        }
    }

    public void setListener(SwitchIpFragment.IpSelectListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Only the confirm view is handled; the field text is sent even if it is empty or
        // unchanged.
        if (R.id.v_confirm == id) {
            inputUrl = customUrlInput.getText().toString();
            notifyIpSelected(inputUrl);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        getDialog().setTitle("切换环境");

        // dp2px converts 10 dp to pixels; this value pads each radio button vertically and sets
        // its left and right margins.
        padding = DeviceUtils.dp2px(10.0f);

        currentUrl = ApiClient.baseUrl;
        inputUrl = ApiClient.baseUrl;
        View v = inflater.inflate(R.layout.xg_dialog_switch_ip, container);
        v.findViewById(R.id.v_confirm).setOnClickListener(this);

        customUrlInput = (EditText) v.findViewById(R.id.et_custom);
        // The field starts with the current address in blue, matching the highlighted radio
        // button; choosing a preset resets the text to dark grey.
        customUrlInput.setText(currentUrl);
        customUrlInput.setTextColor(Color.argb(255, 0, 0, 250));

        LinearLayout rootLayout = (LinearLayout) v.findViewById(R.id.v_root);
        buildEnvRadioGroup(rootLayout);
        return v;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    public static interface IpSelectListener {

        void onIpSelected(String selectedIp);

    }

}
