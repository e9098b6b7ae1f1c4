/*
 * Provides a name field for a favorites folder that caps the text at 20 characters, shows a live
 * "n/20" counter and forwards each change to one optional callback. The init block inflates the
 * layout and wires up the filters and the text watcher. setFavoritesEtName and getFavoritesEtName
 * write and read the text.
 */
package com.nd.xst.interact.sdk.widget

import android.content.Context
import android.text.Editable
import android.text.InputFilter
import android.text.TextWatcher
import android.view.LayoutInflater
import android.widget.EditText
import android.widget.RelativeLayout
import android.widget.TextView
import com.nd.smartcan.appfactory.AppFactory
import com.nd.xst.interact.cmp.callback.FavoritesNameEtCallBack
import com.nd.xst.interact.sdk.R
import com.nd.xst.interact.sdk.filter.EmojiFilter

class FavoritesNameEditText(context: Context): RelativeLayout(context) {
    /**
     * Only one callback is held, and addTextChangedListener replaces it rather than adding
     * another.
     */
    private var textWatcher: FavoritesNameEtCallBack? = null
    private var etFavoritesName:EditText
    private var tvFavoritesNameCount:TextView

    init {
        // Inflates with the context from AppFactory's config rather than the constructor's,
        // attaching the layout to this view.
        LayoutInflater.from(AppFactory.instance().apfConfig.context).inflate(R.layout.xst_et_name_create_new_favorites, this, true)
        etFavoritesName = findViewById(R.id.et_favorites_name)
        tvFavoritesNameCount = findViewById(R.id.tv_favorites_name_count)
        // The EmojiFilter runs first, then LengthFilter(20) rejects anything past 20 chars,
        // whether typed or pasted.
        etFavoritesName.filters = arrayOf<InputFilter>(EmojiFilter(), InputFilter.LengthFilter(20))
        etFavoritesName.addTextChangedListener(object: TextWatcher {
            override fun afterTextChanged(s: Editable) {
                // Example: the text "abc" shows "3/20". This also runs after setFavoritesEtName,
                // because setText triggers the watcher.
                tvFavoritesNameCount.text = etFavoritesName.text.length.toString() + "/20"
                textWatcher?.onChange(s.toString())
            }

            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) { }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) { }
        })
    }

    fun addTextChangedListener(watcher: FavoritesNameEtCallBack) {
        this.textWatcher = watcher
    }

    fun setFavoritesEtName(name: String) {
        var favoritesName = name
        // Truncating first keeps the setSelection index inside the text. A 25-char name keeps its
        // first 20.
        if (favoritesName.length > 20) {
            favoritesName = favoritesName.subSequence(0, 20).toString()
        }
        etFavoritesName.setText(favoritesName)
        etFavoritesName.setSelection(favoritesName.length)
    }

    fun getFavoritesEtName(): String {
        return etFavoritesName.text.toString()
    }
}
