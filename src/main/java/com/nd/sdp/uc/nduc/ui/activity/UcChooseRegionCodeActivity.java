package com.nd.sdp.uc.nduc.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.nd.sdp.star.wallet.utils.WalletRegionCodeUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Picks the country of a mobile number: the list shows each country with its region code, and
 * the choice goes back as "RegionCode" (86) and "RegionDisplayName".
 */
public class UcChooseRegionCodeActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final List<String> entries = WalletRegionCodeUtil.getCountryNameAndSmscode(this);
        List<String> shown = new ArrayList<>();
        for (String entry : entries) {
            shown.add(entry.replace("#", "  "));
        }
        ListView list = new ListView(this);
        list.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, shown));
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                String[] nameAndCode = entries.get(position).split("#\\+");
                Intent data = new Intent();
                data.putExtra("RegionDisplayName", nameAndCode[0]);
                data.putExtra("RegionCode", Integer.parseInt(nameAndCode[1]));
                setResult(RESULT_OK, data);
                finish();
            }
        });
        setContentView(list);
    }
}
