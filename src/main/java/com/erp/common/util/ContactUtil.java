/*
 * Looks up phone numbers for an exact display name in the device contacts and on the SIM, and
 * merges the two results. It can also open the dialer with a number already filled in.
 */
package com.erp.common.util;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.text.TextUtils;

import com.nd.sdp.databasemonitor.PlutoSqliteInstrumentation;

import java.util.ArrayList;

public class ContactUtil {
    private static final int PHONES_CONTACT_ID_INDEX = 3;
    private static final int PHONES_DISPLAY_NAME_INDEX = 0;
    private static final int PHONES_NUMBER_INDEX = 1;
    private static final int PHONES_PHOTO_ID_INDEX = 2;
    /**
     * The column order sets the cursor indexes used below: 0 is the display name and 1 is the
     * number.
     */
    private static final String[] PHONES_PROJECTION = new String[]{"display_name", "data1", "photo_id", "contact_id"};
    private ArrayList<String> mContactsName = new ArrayList<>();
    private ArrayList<String> mContactsNumber = new ArrayList<>();

    /**
     * Only opens the dialer with the number filled in; the user still has to place the call.
     */
    public static void startPhone(String cellphone, Context context) {
        context.startActivity(new Intent("android.intent.action.DIAL", Uri.parse("tel:" + cellphone)));
    }

    /**
     * Queries every phone row with no selection and filters in Java. A null cursor gives an empty
     * list, and a number found on two rows is added twice.
     */
    public static ArrayList<String> getPersonPhoneNumsFromContacts(String name, Context context) {
        ArrayList<String> arrayList = new ArrayList<>();
        Cursor cursor = context.getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, PHONES_PROJECTION, null, null, null);
        if (cursor != null) {
            while (cursor.moveToNext()) {
                String phone_num = cursor.getString(1);
                // Empty numbers are skipped, and the name must match exactly, including case.
                if (!TextUtils.isEmpty(phone_num) && cursor.getString(0).equals(name)) {
                    arrayList.add(phone_num);
                }
            }
            PlutoSqliteInstrumentation.cursorClose(cursor);
        }
        return arrayList;
    }

    public static ArrayList<String> getPersonPhoneNumsFromSIM(String name, Context context) {
        ArrayList<String> arrayList = new ArrayList<>();
        Cursor cursor = context.getContentResolver().query(Uri.parse("content://icc/adn"), PHONES_PROJECTION, null, null, null);
        if (cursor != null) {
            while (cursor.moveToNext()) {
                String phone_num = cursor.getString(1);
                if (!TextUtils.isEmpty(phone_num) && cursor.getString(0).equals(name)) {
                    arrayList.add(phone_num);
                }
            }
            PlutoSqliteInstrumentation.cursorClose(cursor);
        }
        return arrayList;
    }

    /**
     * Contacts numbers come first, then the SIM numbers not already among them. For example,
     * contacts [A, B] and SIM [B, C] give [A, B, C].
     */
    public static ArrayList<String> getPersonPhoneNumsFromAll(String name, Context context) {
        ArrayList<String> personPhoneNumsFromContacts = getPersonPhoneNumsFromContacts(name, context);
        ArrayList<String> personPhoneNumsFromSIM = getPersonPhoneNumsFromSIM(name, context);
        ArrayList<String> arrayList = new ArrayList<>();
        arrayList.addAll(personPhoneNumsFromContacts);
        // Add SIM numbers not already found in the contacts
        for (int i = 0; i < personPhoneNumsFromSIM.size(); i++) {
            boolean flag = false;
            String sim_num = personPhoneNumsFromSIM.get(i);
            int j = 0;
            while (true) {
                if (j >= personPhoneNumsFromContacts.size()) {
                    break;
                } else if (sim_num.equals(personPhoneNumsFromContacts.get(j))) {
                    flag = true;
                    break;
                } else {
                    j++;
                }
            }
            if (!flag) {
                arrayList.add(sim_num);
            }
        }
        return arrayList;
    }
}
