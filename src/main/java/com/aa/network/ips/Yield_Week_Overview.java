/*
 * Shows a weekly yield screen with two tables, one of CZ rows and one of Folio rows, both built
 * from one web-service reply. onCreate starts the request tagged GetYieldWeek, shows a progress
 * dialog and starts a 15-second timeout. onResume sends a page log request tagged IpsLog. Replies
 * arrive as local broadcasts and are handled by CallWebService, which turns each row into a
 * StockItem, binds the rows through StockCustomAdapter into a ListView, and writes the table's
 * last row into the total text views. setListViewHeightBasedOnChildren then stretches each list so
 * all of its rows show.
 */
package com.aa.network.ips;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.github.mikephil.charting.utils.ViewPortHandler;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Yield_Week_Overview extends Activity {
    /**
     * Receives the web-service replies. The same instance must be passed to the register call in
     * onCreate and the unregister call in onDestroy.
     */
    CallWebService WSCaller ;
    TextView totalFreeStock, topLabel ;
    PieChart pieChartDetail ;
    /**
     * Holds the rows of whichever table was built last. The Folio block replaces the array the CZ
     * block built, but the CZ adapter keeps its own reference to the earlier array, so the first
     * list is not affected.
     */
    StockItem[] stockItems ;
    StockCustomAdapter stockAdapter ;
    String StockType = "";
    String StockLand = "";
    /**
     * Shown while GetYieldWeek is in flight. Either the reply handler or the timeout in mCount1
     * dismisses it, whichever runs first.
     */
    ProgressDialog processDialog;
    /**
     * 15-second timeout started in onCreate. onDestroy passes it to MyUtilities.release together
     * with the dialog.
     */
    CountDownTimer mCount1 ;
    Handler mHandler = new Handler();
    ListAdapter adapter ;
    ArrayAdapter adapterForListview ;
    ArrayList<HashMap<String, String>> CheckPointList;
    DecimalFormat df = new DecimalFormat("#,###,##0");
    /**
     * Checked by the timeout before it dismisses the dialog and shows the error toast.
     */
    static boolean active = true ;

    /**
     * Builds the screen, registers the reply receiver and only then starts the GetYieldWeek
     * request, so a listener exists before any reply can be broadcast.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_yield__week__overview);
        ImageView back = (ImageView) findViewById(R.id.imgBack);
        // The back arrow closes this screen and returns to the previous activity.
        back.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });
        WSCaller = new CallWebService() ;
        // Only broadcasts carrying the IPSWebService action reach WSCaller.
        IntentFilter itf = new IntentFilter("IPSWebService");
        // Pairs with the unregister in onDestroy, so broadcasts sent while the screen is paused
        // still reach WSCaller.
        LocalBroadcastManager.getInstance(Yield_Week_Overview.this).registerReceiver(WSCaller, itf);
        pieChartDetail = (PieChart) findViewById(R.id.chartFreeStockDetail);
        totalFreeStock = (TextView) findViewById(R.id.textViewFreeStockDetailTotal);
        topLabel = (TextView) findViewById(R.id.textViewHeader);

        String hostName =  getResources().getString(R.string.hostWSName);
        getResources().getString(R.string.service);
        String agentid = getResources().getString(R.string.agentid) ;
        String agentcode = getResources().getString(R.string.agentcode) ;

        // The query sends week_id=0 plus the agentid and agentcode string resources. The tag
        // GetYieldWeek passed to StartWebService below is the value onReceive matches to pick this
        // reply.
        String wsAddress = hostName + "/ws/api/IPS/GetYieldProductionWeeklyDetail/"  ;
        wsAddress = wsAddress + "?week_id=" + "0" ;
        wsAddress = wsAddress + "&agentid=" + agentid ;
        wsAddress = wsAddress + "&agentcode=" + agentcode ;

        MyUtilities.StartWebService(Yield_Week_Overview.this, wsAddress, "GetYieldWeek");
        // The dialog appears right after the request starts. The reply handler dismisses it as
        // soon as a GetYieldWeek broadcast arrives.
        processDialog = ProgressDialog.show(Yield_Week_Overview.this, "Please wait", "Loading data ...");
        // adding timer
        mCount1 = new CountDownTimer(15000, 1000) {
            public void onFinish() {
                if (active && processDialog != null && processDialog.isShowing()) {
                    processDialog.dismiss();
                    Toast.makeText(Yield_Week_Overview.this, "Network Connection Error", Toast.LENGTH_SHORT).show();

                }
            }
            public void onTick(long millisUntilFinished) {
            }
        };
        mCount1.start();

    }

    /**
     * Sends a page log request on every resume, including the first one right after onCreate, so
     * each return to this screen is logged once.
     */
    @Override
    protected void onResume() {
        String hostName =  getResources().getString(R.string.hostWSName);
        String agentid = getResources().getString(R.string.agentid) ;
        String agentcode = getResources().getString(R.string.agentcode) ;

        String wsAddress = hostName + "/ws/api/IPS/AppLog/"  ;
        wsAddress = wsAddress + "?AppName=" + getResources().getString(R.string.app_name2) ;
        wsAddress = wsAddress + "&PageName=" + "Yield_Detail"  ;
        wsAddress = wsAddress + "&EmpId=" + session.EmpId ;
        // Only the account is URL-encoded. The other values are appended to the query as they are.
        wsAddress = wsAddress + "&Account=" + Uri.encode(session.UserAccount) ;
        wsAddress = wsAddress + "&agentid=" + agentid ;
        wsAddress = wsAddress + "&agentcode=" + agentcode ;
        // Tagged IpsLog. onReceive only acts on GetYieldWeek, so the reply to this request is
        // ignored.
        MyUtilities.StartWebService(Yield_Week_Overview.this, wsAddress, "IpsLog");

        super.onResume();
    }

    /**
     * Undoes onCreate: stops broadcasts reaching WSCaller, then hands the timer and dialog to
     * MyUtilities.release before the activity is torn down.
     */
    @Override
    protected void onDestroy() {
        // unregister BroadcastReceiver
        LocalBroadcastManager.getInstance(Yield_Week_Overview.this)
                .unregisterReceiver(WSCaller);
        MyUtilities.release(mCount1, processDialog);
        super.onDestroy();
    }

    /**
     * One table row. itemHeader is the row label, and itemValue1 to itemValue5 hold the formatted
     * input, output, repack, yield and target text, in that order, as onReceive fills them.
     */
    private class StockItem {
        public String itemValue1;
        public String itemHeader;
        public String itemValue2;
        public String itemValue3;
        public String itemValue4;
        public String itemValue5;

        /**
         * Takes the header first, then the five values in column order.
         */
        public StockItem(String ItemName, String ItemValue1, String ItemValue2, String ItemValue3, String ItemValue4, String ItemValue5) {
            itemValue1 = ItemValue1;
            itemHeader = ItemName;
            itemValue2 = ItemValue2;
            itemValue3 = ItemValue3;
            itemValue4 = ItemValue4;
            itemValue5 = ItemValue5;

        }
    }

    /**
     * Gets every IPSWebService broadcast but acts only on the reply tagged GetYieldWeek.
     */
    private class CallWebService extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The return extra carries the request tag and the data extra carries the raw JSON
            // body. result must be non-null, because equals is called on it.
            String result = intent.getStringExtra("return");
            String res = intent.getStringExtra("data");
            if (result.equals("GetYieldWeek")) {
                // Dismissed before parsing, so even a malformed reply clears the dialog, and the
                // timeout then finds nothing to do.
                processDialog.dismiss();
                JSONObject StockJA;
                LinearLayout ll;
                LinearLayout ll2;
                String[] mcolor;
                DecimalFormat df;
                DecimalFormat drate;
                // If the body is not a JSON object, the handler logs the error and returns before
                // either layout is cleared.
                try {
                    StockJA = new JSONObject(res);
                    ll = (LinearLayout) findViewById(R.id.layoutForListView);
                    // Both layouts are emptied up front. A reply whose result is not OK therefore
                    // leaves them blank instead of showing old lists.
                    ll.removeAllViews();
                    ll2 = (LinearLayout) findViewById(R.id.layoutForListViewFolio);
                    ll2.removeAllViews();
                    StockJA.keys();
                    // Only mcolor[0] is read below, as the background colour of both lists.
                    mcolor = new String[]{"#FFD8D8D8", "#FFFBE8D8", "#FFB7CBE3", "#FFD9EDF2", "#FFD7E3BB", "#FFCBBFD9", "#FFA8CFA7", "#FFCFAB61","#FFC3C3C3" , "#FFD8D8D8" , "#FFFBE8D8" ,
                            "#FFB7CBE3"   ,
                            "#FFD9EDF2"   ,
                            "#FFD7E3BB"   ,
                            "#FFCBBFD9"   };


                    // df gives grouped whole numbers, so 12345.6 becomes 12,346. drate keeps up to
                    // two decimals and drops trailing zeros, so 95.5 stays 95.5 and 100 becomes
                    // 100.
                    df = new DecimalFormat("#,###,##0");
                    drate = new DecimalFormat("#,###,###.##");
                } catch (JSONException e) {
                    Log.d("err", e.getMessage());
                    e.printStackTrace();
                    return;
                }

                // CZ table
                try {
                    // The CZ list is built only when ResultTable[0].Result is OK. A missing key or
                    // an empty array throws JSONException, which ends this block; the Folio block
                    // below still runs.
                    JSONArray ResultTabPr1 = StockJA.getJSONArray("ResultTable");
                    String result1 = ResultTabPr1.getJSONObject(0).getString("Result").toString();
                    if (result1.equals("OK")) {
                        JSONArray PrjJA = StockJA.getJSONArray("Table0");
                        // Every row but the last becomes a list item, because the last row holds
                        // the totals. Math.max keeps the size at zero for an empty Table0, but
                        // getJSONObject(-1) below then throws and the rest of this block is
                        // skipped.
                        stockItems = new StockItem [Math.max(0, PrjJA.length() -1) ];
                        for (int j = 0; j < PrjJA.length() - 1; j++) {
                            JSONObject jo_inside = PrjJA.getJSONObject(j);
                            String totalInput = "0" ;
                            try {
                                // A value that Float.parseFloat rejects is shown as 0 instead of
                                // failing the row. A missing key still throws JSONException and
                                // ends the whole block.
                                float tmp = Float.parseFloat(jo_inside.getString("CZ_INPUT")) ;
                                totalInput = df.format(tmp) ;
                            }
                            catch (NumberFormatException e) {
                                totalInput = "0" ;
                            }

                            String totalOutput = "0" ;
                            try {
                                float tmp = Float.parseFloat(jo_inside.getString("CZ_OUTPUT")) ;
                                totalOutput = df.format(tmp) ;
                            }
                            catch (NumberFormatException e) {
                                totalOutput = "0" ;
                            }

                            String totalRePack = "0" ;
                            try {
                                float tmp = Float.parseFloat(jo_inside.getString("CZ_REPACK")) ;
                                totalRePack = df.format(tmp) ;
                            }
                            catch (NumberFormatException e) {
                                totalRePack = "0" ;
                            }

                            String totalYield = "0" ;
                            try {
                                float tmp = Float.parseFloat(jo_inside.getString("CZ_YIELD")) ;
                                // Yield uses drate so its decimals are kept; the three counts
                                // above use df.
                                totalYield = drate.format(tmp) ;
                            }
                            catch (NumberFormatException e) {
                                totalYield = "0" ;
                            }

                            String totalTarget = "0" ;
                            try {
                                float tmp = Float.parseFloat(jo_inside.getString("CZ_TARGET")) ;
                                totalTarget = drate.format(tmp) ;
                            }
                            catch (NumberFormatException e) {
                                totalTarget = "0" ;
                            }


                            // The header gets a CZ prefix, so SHEETERNO 3 is shown as CZ 3.
                            stockItems[j] = new StockItem("CZ " + jo_inside.getString("SHEETERNO") ,  totalInput,
                                    totalOutput, totalRePack, totalYield, totalTarget);
                        }

                            // last row of the table holds the totals
                            JSONObject ButtomObject = PrjJA.getJSONObject(PrjJA.length()-1) ;
                            // No total is shown for target.
                            TextView TVMCTotal = (TextView) findViewById(R.id.tvMCTotal) ;
                            // The totals row's SHEETERNO text labels the totals line.
                            TVMCTotal.setText(ButtomObject.getString("SHEETERNO"));

                            TextView TVInPutTotal = (TextView) findViewById(R.id.tvInPutTotal) ;
                            try {
                                float tmp = Float.parseFloat(ButtomObject.getString("CZ_INPUT")) ;
                                TVInPutTotal.setText(df.format(tmp));
                            }
                            catch (NumberFormatException e) {
                                TVInPutTotal.setText( "0" );
                            }

                            TextView TVOutPutTotal = (TextView) findViewById(R.id.tvOutPutTotal) ;
                            try {
                                float tmp = Float.parseFloat(ButtomObject.getString("CZ_OUTPUT")) ;
                                TVOutPutTotal.setText(df.format(tmp));
                            }
                            catch (NumberFormatException e) {
                                TVOutPutTotal.setText( "0" );
                            }

                            TextView TVRepackTotal = (TextView) findViewById(R.id.tvRepackTotal) ;
                            try {
                                float tmp = Float.parseFloat(ButtomObject.getString("CZ_REPACK")) ;
                                TVRepackTotal.setText(df.format(tmp));
                            }
                            catch (NumberFormatException e) {
                                TVRepackTotal.setText( "0" );
                            }


                            TextView TVYieldTotal = (TextView) findViewById(R.id.tvYieldTotal) ;
                            try {
                                float tmp = Float.parseFloat(ButtomObject.getString("CZ_YIELD")) ;
                                TVYieldTotal.setText(drate.format(tmp));
                            }
                            catch (NumberFormatException e) {
                                TVYieldTotal.setText( "0" );
                            }



                        // Both tables use the column_yield_cz row layout and the same adapter
                        // class.
                        stockAdapter = new StockCustomAdapter(Yield_Week_Overview.this, R.layout.column_yield_cz, stockItems);

                        GradientDrawable gd1 = new GradientDrawable();
                        gd1.setCornerRadius(10);
                        gd1.setColor(Color.parseColor(mcolor[0]));

                        ListView listViewItem1 = new ListView(Yield_Week_Overview.this);
                        listViewItem1.setDivider(null);
                        listViewItem1.setDividerHeight(0);
                        listViewItem1.setAdapter(stockAdapter);
                        listViewItem1.setBackground(gd1);
                        listViewItem1.setEnabled(false);
                        // The listener asks the parent not to intercept touches on this list, and
                        // returns false so the list still receives the event.
                        listViewItem1.setOnTouchListener(new View.OnTouchListener() {

                            @Override
                            public boolean onTouch(View v, MotionEvent event) {
                                v.getParent().requestDisallowInterceptTouchEvent(true);
                                return false;
                            }

                        });
                        ll.removeAllViews();
                        ll.addView(listViewItem1);
                        // Must run after setAdapter, because the height is summed from the
                        // adapter's rows. Without it the list is not resized to fit its rows.
                        setListViewHeightBasedOnChildren(listViewItem1);

                    }

                } catch (JSONException e) {
                    Log.d("err", e.getMessage());
                    e.printStackTrace();
                }

                // Folio table
                try {

                    // Reads ResultTable again on its own, so a failure in the CZ block does not
                    // stop this one. A result other than OK returns without building the Folio
                    // list.
                    String result1 = StockJA.getJSONArray("ResultTable").getJSONObject(0).getString("Result");
                    if (!result1.equals("OK"))
                        return ;

                    JSONArray PrjJA = StockJA.getJSONArray("Table0");
                    // Overwrites stockItems. The CZ adapter built above keeps the earlier array,
                    // so its list stays as it was.
                    stockItems = new StockItem [Math.max(0, PrjJA.length() -1) ];
                    for (int j = 0; j < PrjJA.length() - 1; j++) {
                        JSONObject jo_inside = PrjJA.getJSONObject(j);
                        String totalInput = "0" ;
                        try {
                            // As in the CZ block, a value that cannot be parsed is shown as 0,
                            // while a missing FOLIO key throws and ends this block.
                            totalInput = df.format(Float.parseFloat(jo_inside.getString("FOLIO_INPUT"))) ;

                        }
                        catch (NumberFormatException e) {
                            totalInput = "0" ;
                        }

                        String totalOutput = "0" ;
                        try {
                            totalOutput = df.format(Float.parseFloat(jo_inside.getString("FOLIO_OUTPUT"))) ;
                        }
                        catch (NumberFormatException e) {
                            totalOutput = "0" ;
                        }

                        String totalRePack = "0" ;
                        try {
                            totalRePack = df.format(Float.parseFloat(jo_inside.getString("FOLIO_REPACK"))) ;
                        }
                        catch (NumberFormatException e) {
                            totalRePack = "0" ;
                        }

                        String totalYield = "0" ;
                        try {
                            totalYield = drate.format(Float.parseFloat(jo_inside.getString("FOLIO_YIELD"))) ;
                        }
                        catch (NumberFormatException e) {
                            totalYield = "0" ;
                        }

                        String totalTarget = "0" ;
                        try {
                            totalTarget = drate.format(Float.parseFloat(jo_inside.getString("FOLIO_TARGET"))) ;
                        }
                        catch (NumberFormatException e) {
                            totalTarget = "0" ;
                        }


                        // Folio rows are labelled Sheeter plus SHEETERNO, so SHEETERNO 2 is shown
                        // as Sheeter 2.
                        stockItems[j] = new StockItem("Sheeter " + jo_inside.getString("SHEETERNO") ,  totalInput,
                                totalOutput, totalRePack, totalYield, totalTarget);
                    }

                        // Totals come from the last row, as in the CZ block.
                        JSONObject ButtomObject = PrjJA.getJSONObject(PrjJA.length()-1) ;
                        TextView TVMCTotal = (TextView) findViewById(R.id.tvMCTotalFolio) ;
                        TVMCTotal.setText(ButtomObject.getString("SHEETERNO"));

                        TextView TVInPutTotal = (TextView) findViewById(R.id.tvInPutTotalFolio) ;
                        try {
                            // Totals use the same formats as the rows: df for the counts and drate
                            // for yield.
                            TVInPutTotal.setText(df.format(Float.parseFloat(ButtomObject.getString("FOLIO_INPUT"))));
                        }
                        catch (NumberFormatException e) {
                            TVInPutTotal.setText( "0" );
                        }

                        TextView TVOutPutTotal = (TextView) findViewById(R.id.tvOutPutTotalFolio) ;
                        try {
                            TVOutPutTotal.setText(df.format(Float.parseFloat(ButtomObject.getString("FOLIO_OUTPUT"))));
                        }
                        catch (NumberFormatException e) {
                            TVOutPutTotal.setText( "0" );
                        }

                        TextView TVRepackTotal = (TextView) findViewById(R.id.tvRePackTotalFolio) ;
                        try {
                            TVRepackTotal.setText(df.format(Float.parseFloat(ButtomObject.getString("FOLIO_REPACK"))));
                        }
                        catch (NumberFormatException e) {
                            TVRepackTotal.setText( "0" );
                        }


                        TextView TVYieldTotal = (TextView) findViewById(R.id.tvYieldTotalFolio) ;
                        try {
                            TVYieldTotal.setText(drate.format(Float.parseFloat(ButtomObject.getString("FOLIO_YIELD"))));
                        }
                        catch (NumberFormatException e) {
                            TVYieldTotal.setText( "0" );
                        }



                    // Uses the same column_yield_cz row layout as the CZ list, so both tables line
                    // up column for column.
                    stockAdapter = new StockCustomAdapter(Yield_Week_Overview.this, R.layout.column_yield_cz, stockItems);

                    GradientDrawable gd1 = new GradientDrawable();
                    gd1.setCornerRadius(10);
                    gd1.setColor(Color.parseColor(mcolor[0]));

                    ListView listViewItem1 = new ListView(Yield_Week_Overview.this);

                    listViewItem1.setDivider(null);
                    listViewItem1.setDividerHeight(0);
                    listViewItem1.setAdapter(stockAdapter);
                    listViewItem1.setBackground(gd1);
                    listViewItem1.setEnabled(false);
                    listViewItem1.setOnTouchListener(new View.OnTouchListener() {

                        @Override
                        public boolean onTouch(View v, MotionEvent event) {
                            v.getParent().requestDisallowInterceptTouchEvent(true);
                            return false;
                        }

                    });
                    // Adds the list to the Folio layout and then fits its height to all rows, in
                    // the same order as the CZ list.
                    ll2.removeAllViews();
                    ll2.addView(listViewItem1);
                    setListViewHeightBasedOnChildren(listViewItem1);

                } catch (JSONException e)
                {
                    Log.d("err", e.getMessage());
                    e.printStackTrace();
                }

            }
        }
    }

    /**
     * Sets the list's height to the sum of its measured rows plus the dividers between them, so
     * the whole list shows at once. Each row comes from the adapter, reusing the previous row
     * view, and is measured with an unspecified height. For example, three 40 px rows with the
     * zero divider height used here give 120 px. Does nothing if no adapter is set.
     */
    public static void setListViewHeightBasedOnChildren(ListView listView) {
        ListAdapter listAdapter = listView.getAdapter();
        if (listAdapter == null) {
            return;
        }

        // The width comes from the list's current width, which is 0 before the list has been laid
        // out.
        int desiredWidth = View.MeasureSpec.makeMeasureSpec(listView.getWidth(), View.MeasureSpec.UNSPECIFIED);
        int totalHeight = 0;
        View view = null;
        for (int i = 0; i < listAdapter.getCount(); i++) {
            view = listAdapter.getView(i, view, listView);
            // Layout params are set only on the first view. With StockCustomAdapter, later calls
            // return that same view, so it keeps them.
            if (i == 0) {
                view.setLayoutParams(new ViewGroup.LayoutParams(desiredWidth, ViewGroup.LayoutParams.WRAP_CONTENT));
            }
            view.measure(desiredWidth, View.MeasureSpec.UNSPECIFIED);
            totalHeight += view.getMeasuredHeight()  ;
        }
        ViewGroup.LayoutParams params = listView.getLayoutParams();
        // Dividers sit between rows, so there are count - 1 of them. For an empty adapter this
        // adds minus one divider height, which is 0 here.
        params.height = totalHeight + (listView.getDividerHeight() * (listAdapter.getCount() - 1));
        listView.setLayoutParams(params);
    }

    /**
     * Chart value formatter that prints whole numbers with grouping, so 1234.4 becomes 1,234.
     */
    public class MyValueFormatter implements ValueFormatter {
        private DecimalFormat mFormat;

        public MyValueFormatter() {
            mFormat = new DecimalFormat("###,###,##0");
        }

        @Override
        public String getFormattedValue(float value, Entry entry, int dataSetIndex,
                                        ViewPortHandler viewPortHandler) {
            return mFormat.format(value);
        }
    }



    /**
     * Binds StockItem rows to the six text views of the given row layout, caching them in a
     * ViewHolderStock stored in each row's tag.
     */
    private class StockCustomAdapter extends ArrayAdapter<StockItem> {
        Context mContext;
        int layoutResourceId;
        StockItem[] data = null;

        public StockCustomAdapter(Context mContext, int layoutResourceId, StockItem[] data) {
            super(mContext, layoutResourceId, data);
            this.layoutResourceId = layoutResourceId;
            this.mContext = mContext;
            this.data = data;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View row = convertView;
            ViewHolderStock holder = null;
            // A new row is inflated only when there is no view to reuse. Recycled rows keep their
            // holder in the tag, so findViewById runs once per row view.
            if (row == null) {
                LayoutInflater inflater = ((Activity) mContext).getLayoutInflater();
                row = inflater.inflate(layoutResourceId, parent, false);
                holder = new ViewHolderStock();
                holder.textViewType = (TextView) row.findViewById(R.id.textViewItemHeader);
                holder.textViewValue1 = (TextView) row.findViewById(R.id.textViewItemValue1);
                holder.textViewValue2 = (TextView) row.findViewById(R.id.textViewItemValue2);
                holder.textViewValue3 = (TextView) row.findViewById(R.id.textViewItemValue3);
                holder.textViewValue4 = (TextView) row.findViewById(R.id.textViewItemValue4);
                holder.textViewValue5 = (TextView) row.findViewById(R.id.textViewItemValue5);

                row.setTag(holder);
            } else {
                holder = (ViewHolderStock) row.getTag();
            }

            // Reads from data, the array passed in. A null slot leaves the row's text as it was
            // and is only logged.
            StockItem myitem = data[position];
            if (myitem != null) {
                holder.textViewType.setText(myitem.itemHeader);
                holder.textViewValue1.setText(myitem.itemValue1) ;
                holder.textViewValue2.setText(myitem.itemValue2) ;
                holder.textViewValue3.setText(myitem.itemValue3) ;
                holder.textViewValue4.setText(myitem.itemValue4) ;
                holder.textViewValue5.setText(myitem.itemValue5) ;
            } else
                Log.d("Cuscom Adapter", "Object Item is null");
            return row;
        }
    }

    /**
     * Cached text views of one row: the header, then value columns 1 to 5.
     */
    static class ViewHolderStock {
        TextView textViewType;
        TextView textViewValue1;
        TextView textViewValue2;
        TextView textViewValue3;
        TextView textViewValue4;
        TextView textViewValue5;



    }
}
