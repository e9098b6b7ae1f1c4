// Stand-in for the maker's common resource library (com.nd.sdp.android.common.res): the base activity of its skinned pages.
package com.nd.sdp.android.common.res;

import androidx.appcompat.app.AppCompatActivity;

public class CommonBaseCompatActivity extends AppCompatActivity {
}
