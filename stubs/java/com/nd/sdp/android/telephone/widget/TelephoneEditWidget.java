// Stand-in for the maker's telephone input widget (not served by any registry): a phone number
// field that can be filled from a picked contact and shows where the number is registered.
package com.nd.sdp.android.telephone.widget;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.provider.ContactsContract;
import android.text.InputFilter;
import android.text.InputType;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

public class TelephoneEditWidget extends LinearLayout {
    private final EditText phoneEdit;
    private final TextView locationText;
    private int requestCode;

    private TelephoneEditWidget(Context context, final Builder builder) {
        super(context);
        setOrientation(VERTICAL);
        phoneEdit = new EditText(context);
        phoneEdit.setInputType(InputType.TYPE_CLASS_PHONE);
        phoneEdit.setHint(builder.contentHint);
        if (builder.maxTextLength != null) {
            phoneEdit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(builder.maxTextLength)});
        }
        locationText = new TextView(context);
        addView(phoneEdit);
        addView(locationText);
        requestCode = builder.requestCode;
        phoneEdit.setOnFocusChangeListener(new OnFocusChangeListener() {
            @Override
            public void onFocusChange(android.view.View v, boolean hasFocus) {
                if (!hasFocus && builder.needAttribution && builder.readIdentifyAttribution != null) {
                    builder.readIdentifyAttribution.read(getPhoneContent());
                }
            }
        });
    }

    public String getPhoneContent() {
        return phoneEdit.getText().toString();
    }

    public int getReqeustCode() {
        return requestCode;
    }

    /**
     * Shows where the number is registered; an empty text hides it.
     */
    public void getMobileUserAndLocation(String location) {
        locationText.setText(location);
        locationText.setVisibility(location == null || location.isEmpty() ? GONE : VISIBLE);
    }

    /**
     * The number is kept in the field; this stand-in keeps no history list.
     */
    public void saveNumAsHistory(String location) {
        getMobileUserAndLocation(location);
    }

    /**
     * Fills the field from a contact picked in the address book.
     */
    public void setPhoneContent(Intent data) {
        if (data == null || data.getData() == null) {
            return;
        }
        Cursor cursor = getContext().getContentResolver().query(data.getData(),
                new String[]{ContactsContract.CommonDataKinds.Phone.NUMBER}, null, null, null);
        if (cursor == null) {
            return;
        }
        try {
            if (cursor.moveToFirst()) {
                phoneEdit.setText(cursor.getString(0).replace(" ", ""));
            }
        } finally {
            cursor.close();
        }
    }

    public interface ReadIdentifyAttribution {
        void read(String editContent);
    }

    public static class Builder {
        private boolean mustFill;
        private String contentHint;
        private Integer maxTextLength;
        private int requestCode;
        private boolean needAttribution;
        private boolean matchAddressBook;
        private ReadIdentifyAttribution readIdentifyAttribution;

        public Builder setMustFill(boolean mustFill) {
            this.mustFill = mustFill;
            return this;
        }

        public Builder setContentHint(String contentHint) {
            this.contentHint = contentHint;
            return this;
        }

        public Builder setMaxTextLength(Integer maxTextLength) {
            this.maxTextLength = maxTextLength;
            return this;
        }

        public Builder setRequestCode(int requestCode) {
            this.requestCode = requestCode;
            return this;
        }

        public Builder setReadIdentifyAttribution(ReadIdentifyAttribution readIdentifyAttribution) {
            this.readIdentifyAttribution = readIdentifyAttribution;
            return this;
        }

        public Builder setNeedAttribution(boolean needAttribution) {
            this.needAttribution = needAttribution;
            return this;
        }

        public Builder setMatchAddressBook(boolean matchAddressBook) {
            this.matchAddressBook = matchAddressBook;
            return this;
        }

        public TelephoneEditWidget createWidgetView(Context context) {
            return new TelephoneEditWidget(context, this);
        }
    }
}
