/*
 * Fetches a reply holding two tables of per-row figures (INPUT, OUTPUT, REPACK and YIELD, keyed by
 * SHEETERNO) and shows each table as a list with a separate totals row. onCreate registers the
 * CallWebService receiver for local "IPSWebService" broadcasts, sends the first GetStockDetail
 * request, shows a progress dialog and schedules m_Runnable, which sends the same request again
 * every 60 seconds. onResume sends a separate IpsLog request. The receiver parses the JSON, writes
 * each totals row into fixed TextViews and builds a full-height, non-scrolling ListView per table
 * through StockCustomAdapter. onDestroy unregisters the receiver, stops the polling and releases
 * the dialog.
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
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Yield_Folio_Overview extends Activity {

    /**
     * Registered in onCreate and unregistered in onDestroy, so both calls must use this same
     * instance for the unregister to match.
     */
    CallWebService WSCaller;
    /**
     * Shown at the end of onCreate and dismissed by every GetStockDetail reply, including the
     * periodic ones that arrive after it is already gone.
     */
    ProgressDialog processDialog;
    /**
     * Replaced on every reply, so after both sections have run it holds the adapter of the second
     * table.
     */
    StockCustomAdapter stockAdapter;
    TextView topLabel;
    TextView totalFreeStock;
    String StockType = "";
    String StockLand = "";
    PieChart pieChartDetail;
    ArrayList<HashMap<String, String>> CheckPointList;
    /**
     * Used by both sections of onReceive: first filled from Table0, then replaced by a new array
     * from Table1. The first list is not affected, because its adapter keeps a reference to the
     * earlier array.
     */
    StockItem[] stockItems;
    ArrayAdapter adapterForListview;
    ListAdapter adapter;

    /**
     * Replaced by a new Handler in onCreate before anything is posted. The first post, the repost
     * inside run and removeCallbacks in onDestroy therefore all use that one instance.
     */
    Handler mHandler = new Handler();

    DecimalFormat df = new DecimalFormat("#,###,##0");

    /**
     * Each run sends a GetStockDetail request and then schedules itself again. The cycle keeps
     * going until onDestroy removes it from mHandler.
     */
    private final Runnable m_Runnable = new Runnable() {

        @Override
        public void run() {
            String hostWebServiceName = getResources().getString(R.string.hostWSName);

            // Resets the shared session flag to "0" on every poll.
            session.IsUpdateData = "0";

            Calendar c = Calendar.getInstance();
            SimpleDateFormat df;

            df = new SimpleDateFormat("yyyyMMdd");
            String StartDate = df.format(c.getTime());

            df = new SimpleDateFormat("yyyy");
            String Year = df.format(c.getTime());

            df = new SimpleDateFormat("HH");
            String hour = df.format(c.getTime());
            df = new SimpleDateFormat("mm");
            // The minute is moved back three minutes only after the hour has been formatted, so
            // the two can disagree. At 10:01, for example, hour is "10" and Minute is "58".
            c.add(Calendar.MINUTE, -3);
            String Minute = df.format(c.getTime());

            // onReceive acts only on a broadcast whose "return" extra equals this name.
            String FunctionName = "GetStockDetail";

            String url = "http://mobiledev.example/ws/api/IPS/GetYieldProductionMain/?AgentId=AGENT_ID_PLACEHOLDER&AgentCode=AGENT_CODE_PLACEHOLDER";

            MyUtilities.StartWebService(Yield_Folio_Overview.this, url, FunctionName);

            // Reposting the same Runnable 60000 ms (one minute) later is what makes the request
            // repeat.
            mHandler.postDelayed(this, 60000L);
        }
    };


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_yield__folio__overview);
        ImageView imgBack = (ImageView) findViewById(R.id.imgBack);
        imgBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Finishing the activity leads to onDestroy, which does the cleanup.
                Yield_Folio_Overview.this.finish();
            }
        });

        WSCaller = new CallWebService();
        // The receiver is registered before the first request is sent at the end of onCreate, so
        // the reply broadcast can reach it.
        LocalBroadcastManager.getInstance(this).registerReceiver(WSCaller, new IntentFilter("IPSWebService"));

        mHandler = new Handler();
        // Only the repeats wait 60 s. The first request is sent straight away below.
        mHandler.postDelayed(m_Runnable, 60000L);

        pieChartDetail = (PieChart) findViewById(R.id.chartFreeStockDetail);
        totalFreeStock = (TextView) findViewById(R.id.textViewFreeStockDetailTotal);
        topLabel = (TextView) findViewById(R.id.textViewHeader);

        String url = "http://mobiledev.example/ws/api/IPS/GetYieldProductionMain/?AgentId=AGENT_ID_PLACEHOLDER&AgentCode=AGENT_CODE_PLACEHOLDER";
        String FunctionName = "GetStockDetail";

        MyUtilities.StartWebService(Yield_Folio_Overview.this, url, FunctionName);

        // The GetStockDetail branch of onReceive closes this dialog.
        processDialog = ProgressDialog.show(this, "Please wait", "Loading data ...");
    }

    @Override
    protected void onResume() {
        // Builds the AppLog query string. Only the account is URI-encoded; the app name, EmpId,
        // agentid and agentcode are appended as they are.
        String hostWebServiceName = getResources().getString(R.string.hostWSName);
        String agentId = getResources().getString(R.string.agentid);
        String agentcode = getResources().getString(R.string.agentcode);

        String url = hostWebServiceName + "/ws/api/IPS/AppLog/";

        String param = "?AppName=" + getResources().getString(R.string.app_name2);
        param += "&PageName=Yield_Detail";
        param += "&EmpId=" + session.EmpId;
        param += "&Account=" + Uri.encode(session.UserAccount);
        param += "&agentid=" + agentId;
        param += "&agentcode=" + agentcode;

        // The reply comes back with "return" set to "IpsLog", and onReceive does nothing with it.
        MyUtilities.StartWebService(Yield_Folio_Overview.this, url + param, "IpsLog");
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        // Unregisters the receiver and removes the pending poll before the activity is destroyed,
        // so no reply or timer touches its views afterwards.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(WSCaller);
        mHandler.removeCallbacks(m_Runnable);
        MyUtilities.release(null, processDialog);
        super.onDestroy();
    }

    private class CallWebService extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String FunctionName = intent.getStringExtra("return");
            String returnData = intent.getStringExtra("data");
            // Any other function name, such as IpsLog, falls through without any effect.
            if (FunctionName.equals("GetStockDetail")) {
                processDialog.dismiss();
                try {
                    JSONObject jsonObj = new JSONObject(returnData);
                    LinearLayout layoutListView = (LinearLayout) findViewById(R.id.layoutForListView);
                    // Both containers are cleared before any parsing. If the reply turns out to be
                    // malformed, the old lists are gone and no new ones appear.
                    layoutListView.removeAllViews();
                    LinearLayout layoutListViewFolio = (LinearLayout) findViewById(R.id.layoutForListViewFolio);
                    layoutListViewFolio.removeAllViews();

                    // get Keys
                    jsonObj.keys();


                    // get result
                    JSONArray result = jsonObj.getJSONArray("ResultTable");

                   // get OutPutMc
                    String[] SRC = {"#FFD8D8D8", "#FFFBE8D8", "#FFB7CBE3", "#FFD9EDF2", "#FFD7E3BB",
                            "#FFCBBFD9", "#FFA8CFA7", "#FFCFAB61", "#FFC3C3C3", "#FFD8D8D8", "#FFFBE8D8",
                            "#FFB7CBE3", "#FFD9EDF2", "#FFD7E3BB", "#FFCBBFD9"};
                    // formatter prints whole numbers with grouping, e.g. 1234567.8 becomes
                    // "1,234,568". formatter3 keeps up to two decimals, e.g. 97.456 becomes
                    // "97.46" and 97.0 becomes "97".
                    DecimalFormat formatter = new DecimalFormat("#,###,##0");
                    DecimalFormat formatter3 = new DecimalFormat("#,###,###.##");
                    // The status comes from the first element of ResultTable. If that array is
                    // empty, getJSONObject(0) throws and control jumps to the outer catch.
                    String status = result.getJSONObject(0).getString("Result");

                    try {
                    if (status.equals("OK")) {
                        JSONArray table0 = jsonObj.getJSONArray("Table0");
                        // Table1 is also read here. If it is missing, this inner try fails before
                        // anything is drawn, and the second section below then fails at the outer
                        // catch, so neither list appears.
                        JSONArray table1 = jsonObj.getJSONArray("Table1");
                        // The last row of Table0 is the totals row, so the array has length-1
                        // entries. Math.max keeps an empty table from asking for a size of -1. For
                        // example, 5 rows give 4 items at indices 0 to 3, and row 4 is the totals
                        // row.
                        stockItems = new StockItem[Math.max(0, table0.length()-1)];
                        String updateDate="";
                        // The loop stops before the totals row. updateDate ends as CREATEDATE of
                        // the last row before the totals, and it stays "" with txtUpdate untouched
                        // when Table0 has fewer than two rows.
                        for (int i = 0; i < table0.length()-1; i++) {
                            JSONObject row = table0.getJSONObject(i);
                            updateDate=row.getString("CREATEDATE");
                            TextView txtUpdate = (TextView) findViewById(R.id.txtUpdate);
                                txtUpdate.setText("Updated:"+updateDate);
                            String itemValueINPUT="0";
                            String itemValueOUTPUT="0";
                            String itemValueREPACK="0";
                            String itemValueYIELD="0";
                            //INPUT

                            try {
                                // A value that Float.parseFloat rejects is shown as "0", but a
                                // missing key throws JSONException and leaves through the inner
                                // catch. Going through float also rounds large values: "16777217"
                                // is shown as "16,777,216".
                                itemValueINPUT=formatter.format(Float.parseFloat(row.getString("INPUT")));
                            } catch (NumberFormatException e) {
                                itemValueINPUT="0";
                            }
                            //OUTPUT
                            try {
                                itemValueOUTPUT=formatter.format(Float.parseFloat(row.getString("OUTPUT")));
                            } catch (NumberFormatException e) {
                                itemValueOUTPUT="0";
                            }

                            //REPACK
                            try {
                                itemValueREPACK=formatter.format(Float.parseFloat(row.getString("REPACK")));
                            } catch (NumberFormatException e) {
                                itemValueREPACK="0";
                            }
                            //YIELD
                            try {
                                itemValueYIELD=formatter3.format(Float.parseFloat(row.getString("YIELD")));
                            } catch (NumberFormatException e) {
                                itemValueYIELD="0";
                            }
                            // SHEETERNO is used as the row header without formatting. INPUT,
                            // OUTPUT, REPACK and YIELD fill itemValue1 to itemValue4 in that
                            // order.
                            stockItems[i] = new StockItem(row.getString("SHEETERNO"), itemValueINPUT, itemValueOUTPUT, itemValueREPACK, itemValueYIELD);





                        }
//                            overall
                            JSONObject rowOverAll = table0.getJSONObject(table0.length() - 1);
                            TextView textView;
                            String SheeterNo = rowOverAll.getString("SHEETERNO");
                            TextView textViewTotal = (TextView)findViewById(R.id.tvMCTotal);

                            // The totals row does not go through the adapter. Its values are
                            // written into the fixed tv*Total views.
                            textViewTotal.setText(SheeterNo);

                            String INPUTDesc="0";
                            try {
                                INPUTDesc= rowOverAll.getString("INPUT");
                                INPUTDesc=formatter.format(Float.parseFloat(INPUTDesc));

                            } catch (NumberFormatException e) {
                                INPUTDesc="0";
                            }
                            textView = (TextView)findViewById(R.id.tvInPutTotal);
                            textView.setText(INPUTDesc);

                            String OUTPUTDesc="0" ;


                            try {
                                OUTPUTDesc= rowOverAll.getString("OUTPUT");
                                OUTPUTDesc=formatter.format(Float.parseFloat(OUTPUTDesc));

                            } catch (NumberFormatException e) {
                                OUTPUTDesc="0";
                            }
                            textView = (TextView)findViewById(R.id.tvOutPutTotal);
                            textView.setText(OUTPUTDesc);

                            String REPACKDesc="0" ;
                            try {
                                REPACKDesc= rowOverAll.getString("REPACK");

                                REPACKDesc=formatter.format(Float.parseFloat(REPACKDesc));
                            } catch (NumberFormatException e) {
                                REPACKDesc="0";
                            }
                            textView = (TextView)findViewById(R.id.tvRepackTotal);
                            textView.setText(REPACKDesc);

                            String tvYieldTotalDesc="0" ;
                            try {
                                tvYieldTotalDesc= rowOverAll.getString("YIELD");
                                tvYieldTotalDesc=formatter3.format(Float.parseFloat(tvYieldTotalDesc));
                            } catch (NumberFormatException e) {
                                tvYieldTotalDesc="0";
                            }
                            textView = (TextView)findViewById(R.id.tvYieldTotal);
                            textView.setText(tvYieldTotalDesc);



                        // The toast shows the same updateDate, which is empty when there were no
                        // rows before the totals row.
                        Toast.makeText(Yield_Folio_Overview.this, "Update : "+updateDate, Toast.LENGTH_SHORT).show();
                        // The adapter inflates column_yield_cz once for each StockItem.
                        stockAdapter = new StockCustomAdapter(Yield_Folio_Overview.this, R.layout.column_yield_cz, stockItems);

                        GradientDrawable gd = new GradientDrawable();
                        gd.setCornerRadius(10);
                        // Only the first SRC entry is used, as the list's background, with rounded
                        // corners of 10 px.
                        gd.setColor(Color.parseColor(SRC[0]));


                        ListView lv = new ListView(Yield_Folio_Overview.this);
                        lv.setDivider(null);
                        lv.setDividerHeight(0);
                        lv.setAdapter(stockAdapter);
                        lv.setBackground(gd);
                        // A disabled list neither scrolls nor reacts to taps, so the height set
                        // below must be large enough for every row to show.
                        lv.setEnabled(false);


                        lv.setOnTouchListener(new View.OnTouchListener() {
                            @Override
                            public boolean onTouch(View v, MotionEvent event) {
                                // Disallow the touch request for parent scroll on touch of child view
                                v.getParent().requestDisallowInterceptTouchEvent(true);
                                // Returning false leaves the event to the list's own handling.
                                return false;
                            }
                        });

                        layoutListView.removeAllViews();
                        layoutListView.addView((lv));
                        // This must come after setAdapter and addView, because the helper reads
                        // the adapter and the layout params the container gave the list.
                        setListViewHeightBasedOnChildren(lv);
                    }
                    } catch (JSONException e) {
                        // a broken first table still lets the folio table load below
                    }
                    // get OutPutFolioMC
                    status = result.getJSONObject(0).getString("Result");

                    if (status.equals("OK")) {
                        JSONArray table1 = jsonObj.getJSONArray("Table1");
                        // The same rule applies to Table1: its last row holds the totals and the
                        // rows before it become list items.
                        stockItems = new StockItem[Math.max(0, table1.length()-1)];
                        for (int i = 0; i < table1.length()-1; i++) {
                            JSONObject row = table1.getJSONObject(i);
                            String itemValueINPUT="0";
                            String itemValueOUTPUT="0";
                            String itemValueREPACK="0";
                            String itemValueYIELD="0";
                            //INPUT

                            try {
                                itemValueINPUT=formatter.format(Float.parseFloat(row.getString("INPUT")));
                            } catch (NumberFormatException e) {
                                itemValueINPUT="0";
                            }
                            //OUTPUT
                            try {
                                itemValueOUTPUT=formatter.format(Float.parseFloat(row.getString("OUTPUT")));
                            } catch (NumberFormatException e) {
                                itemValueOUTPUT="0";
                            }

                            //REPACK
                            try {
                                itemValueREPACK=formatter.format(Float.parseFloat(row.getString("REPACK")));
                            } catch (NumberFormatException e) {
                                itemValueREPACK="0";
                            }
                            //YIELD
                            try {
                                itemValueYIELD=formatter3.format(Float.parseFloat(row.getString("YIELD")));
                            } catch (NumberFormatException e) {
                                itemValueYIELD="0";
                            }
                            stockItems[i] = new StockItem(row.getString("SHEETERNO"), itemValueINPUT, itemValueOUTPUT, itemValueREPACK, itemValueYIELD);





                      }
//                                   overall
                            JSONObject rowOverAll = table1.getJSONObject(table1.length() - 1);
                            TextView textView;
                            String SheeterNo = rowOverAll.getString("SHEETERNO");
                            TextView textViewTotal = (TextView)findViewById(R.id.tvMCTotalFolio);

                            // Folio totals go into the *Folio views, which are separate from the
                            // views used for the first table.
                            textViewTotal.setText(SheeterNo);

                            String INPUTDesc="0";
                            try {
                                INPUTDesc= rowOverAll.getString("INPUT");
                                INPUTDesc=formatter.format(Float.parseFloat(INPUTDesc));

                            } catch (NumberFormatException e) {
                                INPUTDesc="0";
                            }
                            textView = (TextView)findViewById(R.id.tvInPutTotalFolio);
                            textView.setText(INPUTDesc);

                            String OUTPUTDesc="0" ;


                            try {
                                OUTPUTDesc= rowOverAll.getString("OUTPUT");
                                OUTPUTDesc=formatter.format(Float.parseFloat(OUTPUTDesc));

                            } catch (NumberFormatException e) {
                                OUTPUTDesc="0";
                            }
                            textView = (TextView)findViewById(R.id.tvOutPutTotalFolio);
                            textView.setText(OUTPUTDesc);

                            String REPACKDesc="0" ;
                            try {
                                REPACKDesc= rowOverAll.getString("REPACK");

                                REPACKDesc=formatter.format(Float.parseFloat(REPACKDesc));
                            } catch (NumberFormatException e) {
                                REPACKDesc="0";
                            }
                            textView = (TextView)findViewById(R.id.tvRePackTotalFolio);
                            textView.setText(REPACKDesc);

                            String tvYieldTotalDesc="0" ;
                            try {
                                tvYieldTotalDesc= rowOverAll.getString("YIELD");
                                tvYieldTotalDesc=formatter3.format(Float.parseFloat(tvYieldTotalDesc));
                            } catch (NumberFormatException e) {
                                tvYieldTotalDesc="0";
                            }
                            textView = (TextView)findViewById(R.id.tvYieldTotalFolio);
                            textView.setText(tvYieldTotalDesc);




                        // The second list uses the same row layout as the first, placed in
                        // layoutForListViewFolio.
                        stockAdapter = new StockCustomAdapter(Yield_Folio_Overview.this, R.layout.column_yield_cz, stockItems);

                        GradientDrawable gd = new GradientDrawable();
                        gd.setCornerRadius(10);
                        gd.setColor(Color.parseColor(SRC[0]));


                        ListView lv = new ListView(Yield_Folio_Overview.this);
                        lv.setDivider(null);
                        lv.setDividerHeight(0);
                        lv.setAdapter(stockAdapter);
                        lv.setBackground(gd);
                        lv.setEnabled(false);

                        lv.setOnTouchListener(new View.OnTouchListener() {
                            @Override
                            public boolean onTouch(View v, MotionEvent event) {
                                // Disallow the touch request for parent scroll on touch of child view
                                v.getParent().requestDisallowInterceptTouchEvent(true);
                                return false;
                            }
                        });

                        layoutListViewFolio.removeAllViews();
                        layoutListViewFolio.addView((lv));
                        setListViewHeightBasedOnChildren(lv);
                    }

                } catch (JSONException e) {
                    // malformed response is logged and reported
                    Log.e("Yield_Folio_Overview", "GetStockDetail", e);
                    // Anything already drawn before the failure stays on screen; only the message
                    // is shown.
                    Toast.makeText(Yield_Folio_Overview.this, e.getMessage(), Toast.LENGTH_SHORT).show();
                }
            }
        }
    }


    /**
     * A chart label formatter that prints values as grouped whole numbers, e.g. 1234.6f becomes
     * "1,235". It ignores the entry, dataset index and viewport.
     */
    public class MyValueFormatter implements ValueFormatter {
        private DecimalFormat mFormat;

        public MyValueFormatter() {
            mFormat = new DecimalFormat("###,###,##0");
        }

        @Override
        public String getFormattedValue(float value, Entry entry, int dataSetIndex, ViewPortHandler viewPortHandler) {

            return mFormat.format(value);
        }


    }

    /**
     * Binds StockItem entries to rows of the given layout. It keeps its own reference to the array
     * and reads data[position] directly, not through the ArrayAdapter's list.
     */
    private class StockCustomAdapter extends ArrayAdapter<StockItem> {
        Context mContext;
        int layoutResourceId;
        StockItem data[] = null;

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

            // A new row is inflated only when no view can be reused. Storing the holder as the tag
            // lets reused rows skip the findViewById lookups.
            if (row == null) {
                // The cast assumes the context passed in is an Activity; both callers pass this
                // activity.
                LayoutInflater inflater = ((Activity) mContext).getLayoutInflater();
                row = inflater.inflate(layoutResourceId, parent, false);

                holder = new ViewHolderStock();

                holder.textViewType = (TextView) row.findViewById(R.id.textViewItemHeader);
                holder.textViewValue1 = (TextView) row.findViewById(R.id.textViewItemValue1);
                holder.textViewValue2 = (TextView) row.findViewById(R.id.textViewItemValue2);
                holder.textViewValue3 = (TextView) row.findViewById(R.id.textViewItemValue3);
                holder.textViewValue4 = (TextView) row.findViewById(R.id.textViewItemValue4);

                row.setTag(holder);
            } else {
                holder = (ViewHolderStock) row.getTag();
            }

            StockItem stockItem = data[position];

            // A null entry is only logged, so a reused row keeps the text it showed before.
            if (stockItem != null) {
                holder.textViewType.setText(stockItem.itemHeader);
                holder.textViewValue1.setText(stockItem.itemValue1);
                holder.textViewValue2.setText(stockItem.itemValue2);
                holder.textViewValue3.setText(stockItem.itemValue3);
                holder.textViewValue4.setText(stockItem.itemValue4);
            } else {
                Log.d("Cuscom Adapter", "Object Item is null");
            }

            return row;
        }
    }

    /**
     * Holds one row's five TextViews: the header and four values, in the order getView fills them.
     */
    static class ViewHolderStock {
        TextView textViewType;
        TextView textViewValue1;
        TextView textViewValue2;
        TextView textViewValue3;
        TextView textViewValue4;
    }

    /**
     * One list row whose texts are already formatted for display: the header, then four values in
     * the order of the row layout's columns.
     */
    private class StockItem {
        public String itemHeader;
        public String itemValue1;
        public String itemValue2;
        public String itemValue3;
        public String itemValue4;

        public StockItem(String itemHeader, String itemValue1, String itemValue2, String itemValue3, String itemValue4) {
            this.itemValue1 = itemValue1;
            this.itemHeader = itemHeader;
            this.itemValue2 = itemValue2;
            this.itemValue3 = itemValue3;
            this.itemValue4 = itemValue4;
        }
    }
    /**
     * Gives the list a fixed height that fits all rows, so it shows them without scrolling inside
     * its container. It measures each row at its own height and adds the divider gaps. For
     * example, 4 rows of 40 px with divider height 0 give 160 px.
     */
    public static void setListViewHeightBasedOnChildren(ListView listView) {
        ListAdapter listAdapter = listView.getAdapter();
        // Without an adapter there are no rows to measure, so the height is left unchanged.
        if (listAdapter == null) {
            // pre-condition
            return;
        }

        int totalHeight = 0;
        // In UNSPECIFIED mode the width is only a hint, so rows measure at the width they want.
        // That matters because a list created just before this call still has a width of 0.
        int desiredWidth = View.MeasureSpec.makeMeasureSpec(listView.getWidth(), View.MeasureSpec.UNSPECIFIED);
        View listItem = null;

        for (int i = 0; i < listAdapter.getCount(); i++) {
            // The previous row view is passed back as convertView, so a single view is measured
            // again and again instead of inflating one view per row.
            listItem = listAdapter.getView(i, listItem, listView);

            if (i==0){
                // Only the first pass sets layout params, because every later pass reuses that
                // same view.
                listItem.setLayoutParams(new ViewGroup.LayoutParams(desiredWidth, ViewGroup.LayoutParams.WRAP_CONTENT));
            }
            listItem.measure(desiredWidth, View.MeasureSpec.UNSPECIFIED);
            totalHeight += listItem.getMeasuredHeight();
        }

        ViewGroup.LayoutParams params = listView.getLayoutParams();
        // The count-1 term adds the divider gaps, which is 0 for both callers since they set the
        // divider height to 0. An empty adapter with divider height 0 gives a height of 0.
        params.height = totalHeight + (listView.getDividerHeight() * (listAdapter.getCount() - 1));

        // Setting the params applies the new height on the next layout pass.
        listView.setLayoutParams(params);
    }
}
