package com.nd.im.friend.ui.activity;

import androidx.appcompat.app.AppCompatActivity;

/** The base of the friend pages. */
public class BaseFriendCompatActivity extends AppCompatActivity {
}
