/*
 * Shows the lines of one bill's order detail, where each line is either a title/value pair or a
 * three-step progress track. getView inflates a single row layout that holds both forms, caches
 * the child views in a ViewHolder, and uses the item's type string to show one form and hide the
 * other. For type "2", the detail_data text is parsed as a JSON array of objects that give each
 * step's title, description and status. The status then picks the circle drawable, the connector
 * colour and the title colour for that step.
 */
package com.nd.sdp.star.wallet.module.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nd.sdp.star.wallet.R;
import com.nd.sdp.star.wallet.module.entity.BillNoDetailOrderItemDetails;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class BillNoDetailOrderAdapter extends BaseAdapter {
    private List<BillNoDetailOrderItemDetails> items = null;
    private Context context = null;
    private int viewMode = 0;

    public BillNoDetailOrderAdapter(Context context, List<BillNoDetailOrderItemDetails> items, int viewType) {
        this.context = context;
        this.items = items;
        viewMode = viewType;
    }

    @Override
    public int getCount() {
        // items must not be null.
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        try {
            BillNoDetailOrderItemDetails promoData = items.get(position);
            ViewHolder viewHolder = null;
            // First use of a row view: it is inflated without attaching and tagged with its
            // holder. Both the pair views and the step views are looked up, so that either type
            // can be shown when the view is recycled.
            if (convertView == null) {
                viewHolder = new ViewHolder();
                convertView = LayoutInflater.from(context).inflate(R.layout.module_wallet_billno_detail_iteminfo,
                        parent, false);
                convertView.setTag(viewHolder);
                viewHolder.itemsContainer1 = (LinearLayout) convertView.findViewById(R.id.billno_item_info_lin1);
                viewHolder.title1 = (TextView) convertView.findViewById(R.id.billno_title1);
                viewHolder.value1 = (TextView) convertView.findViewById(R.id.billno_value1);
                viewHolder.line1 = convertView.findViewById(R.id.billno_item_info_line1);

                viewHolder.itemsContainer2 = (LinearLayout) convertView.findViewById(R.id.billno_item_info_lin2);
                viewHolder.title2 = (TextView) convertView.findViewById(R.id.billno_title2);
                viewHolder.circle1 = convertView.findViewById(R.id.billno_circle1);
                viewHolder.circleLine1 = convertView.findViewById(R.id.billno_circle_line_1);
                viewHolder.circle2 = convertView.findViewById(R.id.billno_circle2);
                viewHolder.circleLine2 = convertView.findViewById(R.id.billno_circle_line_2);
                viewHolder.circle3 = convertView.findViewById(R.id.billno_circle3);
                viewHolder.circleTitle1 = (TextView) convertView.findViewById(R.id.billno_circle_title1);
                viewHolder.circleTitle2 = (TextView) convertView.findViewById(R.id.billno_circle_title2);
                viewHolder.circleTitle3 = (TextView) convertView.findViewById(R.id.billno_circle_title3);
                viewHolder.circleDesc1 = (TextView) convertView.findViewById(R.id.billno_circle_desc1);
                viewHolder.circleDesc2 = (TextView) convertView.findViewById(R.id.billno_circle_desc2);
                viewHolder.circleDesc3 = (TextView) convertView.findViewById(R.id.billno_circle_desc3);
                viewHolder.line2 = convertView.findViewById((R.id.billno_item_info_line2));

            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }

            // getType must be non-null, or the exception is caught and printed below. Each branch
            // sets visibility in both directions because a recycled view may last have shown the
            // other type.
            if (promoData.getType().equals("1")) {
                viewHolder.itemsContainer2.setVisibility(View.GONE);
                viewHolder.line2.setVisibility(View.GONE);
                viewHolder.itemsContainer1.setVisibility(View.VISIBLE);
                viewHolder.line1.setVisibility(View.VISIBLE);
                viewHolder.title1.setText(promoData.getTitle());
                viewHolder.value1.setText(promoData.getDetail_data());
            }

            // A type other than "1" or "2" matches neither branch, so the row keeps whatever
            // visibility and text its recycled view already had.
            if (promoData.getType().equals("2")) {
                viewHolder.itemsContainer1.setVisibility(View.GONE);
                viewHolder.line1.setVisibility(View.GONE);
                viewHolder.itemsContainer2.setVisibility(View.VISIBLE);
                viewHolder.line2.setVisibility(View.VISIBLE);
                // detail_data must be JSON array text here. Only elements 0 to 2 are drawn, and
                // any further elements are ignored. A missing element is drawn as an empty step.
                JSONArray dta = new JSONArray(promoData.getDetail_data());
                // The loop always runs three times, so every step view is rewritten on each bind.
                // Each element is re-parsed from its toString and so must be a JSON object. For
                // example, an array of two objects leaves the third step with an empty title and
                // description and the disabled look.
                for (int i = 0; i < 3; i++) {
                    // An index past the end of the array gets an empty JSONObject, for which
                    // optString returns "" and optInt returns 0.
                    JSONObject device = i < dta.length() ? new JSONObject(dta.get(i).toString()) : new JSONObject();
                    // The first step has only a circle and a title colour to set, because no
                    // connector comes before it.
                    if (i == 0) {
                        viewHolder.circleTitle1.setText(device
                                .optString("title_str"));
                        viewHolder.circleDesc1.setText(device
                                .optString("desc"));
                        // optInt yields 0 for a missing status, so such a step is drawn as
                        // disabled. Status 4 is drawn as failed and 8 as enabled. Any other value
                        // is also drawn as disabled.
                        switch (device.optInt("status")) {
                            case 0:
                            default:
                                viewHolder.circle1
                                        .setBackgroundResource(R.drawable.module_wallet_circle_disable);
                                viewHolder.circleTitle1.setTextColor(context
                                        .getResources().getColor(R.color.module_wallet_text_color5));
                                break;
                            case 4:
                                viewHolder.circle1
                                        .setBackgroundResource(R.drawable.module_wallet_circle_fail);
                                viewHolder.circleTitle1.setTextColor(context
                                        .getResources().getColor(R.color.module_wallet_color16));
                                break;
                            case 8:
                                viewHolder.circle1
                                        .setBackgroundResource(R.drawable.module_wallet_circle_enable);
                                viewHolder.circleTitle1.setTextColor(context
                                        .getResources().getColor(R.color.module_wallet_text_color3));
                                break;
                        }
                    } else if (i == 1) {
                        // The second step also colours circleLine1 with the colour for its own
                        // status, so the connector leading into this step follows this step rather
                        // than the previous one.
                        viewHolder.circleTitle2.setText(device
                                .optString("title_str"));
                        viewHolder.circleDesc2.setText(device
                                .optString("desc"));
                        switch (device.optInt("status")) {
                            case 0:
                            default:
                                viewHolder.circle2
                                        .setBackgroundResource(R.drawable.module_wallet_circle_disable);
                                // A colour resource id works here because setBackgroundResource
                                // accepts any drawable resource, and a colour resource resolves to
                                // a colour drawable.
                                viewHolder.circleLine1
                                        .setBackgroundResource(R.color.module_wallet_text_color5);
                                viewHolder.circleTitle2.setTextColor(context
                                        .getResources().getColor(R.color.module_wallet_text_color5));
                                break;
                            case 4:
                                viewHolder.circle2
                                        .setBackgroundResource(R.drawable.module_wallet_circle_fail);
                                viewHolder.circleLine1
                                        .setBackgroundResource(R.color.module_wallet_color16);
                                viewHolder.circleTitle2.setTextColor(context
                                        .getResources().getColor(R.color.module_wallet_color16));
                                break;
                            case 8:
                                viewHolder.circle2
                                        .setBackgroundResource(R.drawable.module_wallet_circle_enable);
                                viewHolder.circleLine1
                                        .setBackgroundResource(R.color.module_wallet_text_color3);
                                viewHolder.circleTitle2.setTextColor(context
                                        .getResources().getColor(R.color.module_wallet_text_color3));
                                break;
                        }
                    } else if (i == 2) {
                        // The third step mirrors the second, colouring circleLine2 by its own
                        // status.
                        viewHolder.circleTitle3.setText(device
                                .optString("title_str"));
                        viewHolder.circleDesc3.setText(device
                                .optString("desc"));
                        switch (device.optInt("status")) {
                            case 0:
                            default:
                                viewHolder.circle3
                                        .setBackgroundResource(R.drawable.module_wallet_circle_disable);
                                viewHolder.circleLine2
                                        .setBackgroundResource(R.color.module_wallet_text_color5);
                                viewHolder.circleTitle3.setTextColor(context
                                        .getResources().getColor(R.color.module_wallet_text_color5));
                                break;
                            case 4:
                                viewHolder.circle3
                                        .setBackgroundResource(R.drawable.module_wallet_circle_fail);
                                viewHolder.circleLine2
                                        .setBackgroundResource(R.color.module_wallet_color16);
                                viewHolder.circleTitle3.setTextColor(context
                                        .getResources().getColor(R.color.module_wallet_color16));
                                break;
                            case 8:
                                viewHolder.circle3
                                        .setBackgroundResource(R.drawable.module_wallet_circle_enable);
                                viewHolder.circleLine2
                                        .setBackgroundResource(R.color.module_wallet_text_color3);
                                viewHolder.circleTitle3.setTextColor(context
                                        .getResources().getColor(R.color.module_wallet_text_color3));
                                break;
                        }
                    }
                }
            }


        } catch (Exception e) {
            // A JSON parse error, a null value or a cast error is printed, and the row is returned
            // with whatever had been bound before the failure.
            e.printStackTrace();
        }
        return convertView;
    }


    /**
     * Holds the views of both forms: the first four fields belong to the type "1" pair, and the
     * rest belong to the type "2" step track.
     */
    private class ViewHolder {
        private LinearLayout itemsContainer1;
        private TextView title1;
        private TextView value1;
        private View line1;

        private LinearLayout itemsContainer2;
        private TextView title2;
        private View circle1;
        private View circleLine1;
        private View circle2;
        private View circleLine2;
        private View circle3;
        private TextView circleTitle1;
        private TextView circleTitle2;
        private TextView circleTitle3;
        private TextView circleDesc1;
        private TextView circleDesc2;
        private TextView circleDesc3;
        private View line2;

    }


}
