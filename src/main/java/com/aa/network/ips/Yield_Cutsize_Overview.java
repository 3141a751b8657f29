/*
 * Shows a yield dashboard with two tables, a main one and a folio one, each made of item rows plus
 * a totals footer, filled from a JSON reply that arrives as a local broadcast. onCreate registers
 * the CallWebService receiver, sends the first request tagged "GetYieldDay", and shows a progress
 * dialog guarded by a 15-second timeout. m_Runnable sends the request again every 60 seconds while
 * the activity is resumed. onResume also logs the page visit with the tag "IpsLog" and restarts
 * the polling, and onPause stops it. For each section the receiver treats every row of the table
 * except the last as an item row and the last row as the totals footer. It puts the item rows into
 * a StockCustomAdapter on a new ListView sized to its full content height, while the shared
 * stockItems and stockAdapter fields are overwritten by each section in turn.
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
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Yield_Cutsize_Overview extends Activity {

    /**
     * Receives broadcasts with the action IPSWebService, registered in onCreate. The "return"
     * extra is compared against the tags passed to MyUtilities.StartWebService, and "data" holds
     * the JSON body.
     */
    private class CallWebService extends BroadcastReceiver {

        public void onReceive(Context context, Intent intent) {
            String returnType = intent.getStringExtra("return");
            String json = intent.getStringExtra("data");
            if (returnType.equals("GetYieldDay")) {
                // The dialog is dismissed on any GetYieldDay reply, even one that later fails to
                // parse, so the timer in onCreate then finds it not showing and shows no error
                // toast.
                PD.dismiss();
                try {
                    JSONObject jsonEx = new JSONObject(json);
                    final LinearLayout linearLayout = findViewById(R.id.layoutForListView);
                    // Both containers are cleared before any parsing, so a section that fails to
                    // parse ends up empty rather than keeping the rows from the previous refresh.
                    linearLayout.removeAllViews();
                    final LinearLayout linearLayoutFolio = findViewById(R.id.layoutForListViewFolio);
                    linearLayoutFolio.removeAllViews();
                    jsonEx.keys();
                    String[] bgColor = {"#FFD8D8D8", "#FFFBE8D8", "#FFB7CBE3", "#FFD9EDF2", "#FFD7E3BB", "#FFCBBFD9", "#FFA8CFA7", "#FFCFAB61", "#FFC3C3C3", "#FFD8D8D8", "#FFFBE8D8", "#FFB7CBE3", "#FFD9EDF2", "#FFD7E3BB", "#FFCBBFD9"};
                    // Counts get grouping and no decimals, so 1234567.6 becomes "1,234,568".
                    // Percentages keep up to two decimals, so 97.456 becomes "97.46" and 95.0
                    // becomes "95". Both are parsed through Float.parseFloat and so carry float
                    // precision.
                    DecimalFormat formatter = new DecimalFormat("#,###,##0");
                    DecimalFormat formatterPercent = new DecimalFormat("#,###,###.##");
                    try {
                        JSONArray resultTable = jsonEx.getJSONArray("ResultTable");
                        // The section is built only when the first ResultTable row says "OK". Any
                        // other result leaves the cleared container empty with no message.
                        String sResult = resultTable.getJSONObject(0).getString("Result");
                        if (sResult.equals("OK")) {
                            JSONArray Table0 = jsonEx.getJSONArray("Table0");
                            jsonEx.getJSONArray("Table1");
                            // The last row is the totals row, so there is one item less than the
                            // table has rows: 5 rows give 4 items at indexes 0 to 3 and a footer
                            // at index 4. Math.max keeps an empty table at size 0 instead of -1.
                            stockItems = new StockItem[Math.max(0, Table0.length() - 1)];
                            JSONObject jsonObject = null;
                            String updateTime = "";
                            //Loop header section
                            for (int j = 0; j < Table0.length() - 1; j++) {

                                jsonObject = Table0.getJSONObject(j);
                                // Each item row overwrites the label, so it ends up showing the
                                // CREATEDATE of the last item row. The totals row's date is never
                                // read.
                                updateTime = jsonObject.getString("CREATEDATE");
                                TextView updateDisplay = findViewById(R.id.txtUpdate);
                                updateDisplay.setText("Updated:" + updateTime);
                                // Each numeric field falls back to "0" when its text does not
                                // parse as a float. A missing key throws JSONException instead and
                                // abandons the whole section.
                                String InputStr = "0";
                                try {
                                    InputStr = formatter.format(Float.parseFloat(jsonObject.getString("INPUT")));
                                } catch (NumberFormatException e) {

                                }
                                String OutputStr = "0";
                                try {
                                    OutputStr = formatter.format(Float.parseFloat(jsonObject.getString("OUTPUT")));
                                } catch (NumberFormatException e) {

                                }
                                String RepackStr = "0";
                                try {
                                    RepackStr = formatter.format(Float.parseFloat(jsonObject.getString("REPACK")));
                                } catch (NumberFormatException e) {

                                }
                                String YieldStr = "0";
                                try {
                                    YieldStr = formatterPercent.format(Float.parseFloat(jsonObject.getString("YIELD")));
                                } catch (NumberFormatException e) {

                                }
                                String TargetStr = "0";
                                try {
                                    TargetStr = formatterPercent.format(Float.parseFloat(jsonObject.getString("TARGET")));
                                } catch (NumberFormatException e) {

                                }
                                // Field order matters: the header is SHEETERNO, and values 1 to 5
                                // are input, output, repack, yield and target. The adapter shows
                                // them in textViewItemValue1 to textViewItemValue5 in that order.
                                stockItems[j] = new StockItem(jsonObject.getString("SHEETERNO")
                                        , InputStr
                                        , OutputStr
                                        , RepackStr
                                        , YieldStr
                                        , TargetStr);
                            }
                                //Loop footer section
                                jsonObject = Table0.getJSONObject(Table0.length() - 1);
                                // Footer totals come from the last row of Table0. When Table0
                                // holds only the totals row, updateTime stays empty.
                                TextView SheeterNO = findViewById(R.id.tvMCTotal);
                                // An empty Table0 makes the footer index -1, so getJSONObject
                                // throws JSONException. That exception, like a missing SHEETERNO,
                                // skips the remaining footer cells and the list build.
                                SheeterNO.setText(jsonObject.getString("SHEETERNO"));
                                TextView Input = findViewById(R.id.tvInPutTotal);
                                try {
                                    // Footer cells use the same formatters as the item rows and
                                    // show "0" when the value does not parse.
                                    Input.setText(formatter.format(Float.parseFloat(jsonObject.getString("INPUT"))));
                                } catch (NumberFormatException e) {
                                    Input.setText("0");
                                }
                                TextView Output = findViewById(R.id.tvOutPutTotal);
                                try {
                                    Output.setText(formatter.format(Float.parseFloat(jsonObject.getString("OUTPUT"))));
                                } catch (NumberFormatException e) {
                                    Output.setText("0");
                                }
                                TextView Repack = findViewById(R.id.tvRepackTotal);
                                try {
                                    Repack.setText(formatter.format(Float.parseFloat(jsonObject.getString("REPACK"))));
                                } catch (NumberFormatException e) {
                                    Repack.setText("0");
                                }
                                TextView Yield = findViewById(R.id.tvYieldTotal);
                                try {
                                    Yield.setText(formatterPercent.format(Float.parseFloat(jsonObject.getString("YIELD"))));
                                } catch (NumberFormatException e) {
                                    Yield.setText("0");
                                }
                                TextView Target = findViewById(R.id.tvYieldTaget);
                                try {
                                    Target.setText(formatterPercent.format(Float.parseFloat(jsonObject.getString("TARGET"))));
                                } catch (NumberFormatException e) {
                                    Target.setText("0");
                                }
                            // The toast appears after every successful main section, so while the
                            // activity is resumed it shows once a minute.
                            Toast.makeText(Yield_Cutsize_Overview.this, "Update : " + updateTime, Toast.LENGTH_SHORT).show();
                            // A new adapter and a new ListView are created on each reply and
                            // replace the previous list in the container.
                            stockAdapter = new StockCustomAdapter(Yield_Cutsize_Overview.this, R.layout.column_yield_cz, stockItems);
                            GradientDrawable bgShape1 = new GradientDrawable();
                            bgShape1.setCornerRadius(10);
                            bgShape1.setColor(Color.parseColor(bgColor[0]));
                            final ListView itemListView = new ListView(Yield_Cutsize_Overview.this);
                            itemListView.setDivider(null);
                            itemListView.setDividerHeight(0);
                            itemListView.setAdapter(stockAdapter);
                            itemListView.setBackground(bgShape1);
                            // The list is disabled so its rows do not respond to clicks or
                            // selection and serve only as display.
                            itemListView.setEnabled(false);
                            itemListView.setOnTouchListener(new View.OnTouchListener() {
                                @Override
                                public boolean onTouch(View v, MotionEvent event) {
                                    // Asks the parent chain not to intercept this gesture.
                                    // Returning false still lets the list handle the event itself.
                                    v.getParent().requestDisallowInterceptTouchEvent(true);
                                    return false;
                                }
                            });
                            linearLayout.removeAllViews();
                            linearLayout.addView(itemListView);
                            // This must run after setAdapter, since it measures rows through the
                            // adapter. It gives the list the full height of its rows so all of
                            // them show without the list scrolling on its own.
                            setListViewHeightBasedOnChildren(itemListView);
                        }
                    } catch (JSONException e) {
                        // errors in the main section are ignored so the folio section still loads
                    }
                    //Folio Here
                    try {
                        JSONArray resultTable = jsonEx.getJSONArray("ResultTable");
                        String sResult = resultTable.getJSONObject(0).getString("Result");
                        if (sResult.equals("OK")) {
                            JSONArray Table1 = jsonEx.getJSONArray("Table1");
                            // Replacing the field does not affect the main list, because the first
                            // adapter keeps its own reference to the earlier array.
                            stockItems = new StockItem[Math.max(0, Table1.length() - 1)];
                            for (int j = 0; j < Table1.length() - 1; j++) {

                                JSONObject jsonObject = Table1.getJSONObject(j);
                                String InputStr = "0";
                                try {
                                    InputStr = formatter.format(Float.parseFloat(jsonObject.getString("INPUT")));
                                } catch (NumberFormatException e) {

                                }
                                String OutputStr = "0";
                                try {
                                    OutputStr = formatter.format(Float.parseFloat(jsonObject.getString("OUTPUT")));
                                } catch (NumberFormatException e) {

                                }
                                String RepackStr = "0";
                                try {
                                    RepackStr = formatter.format(Float.parseFloat(jsonObject.getString("REPACK")));
                                } catch (NumberFormatException e) {

                                }
                                String YieldStr = "0";
                                try {
                                    YieldStr = formatterPercent.format(Float.parseFloat(jsonObject.getString("YIELD")));
                                } catch (NumberFormatException e) {

                                }
                                // the folio rows show no target per row
                                double targetValue = 0;
                                String TargetStr = "0";
                                try {
                                    // Formatting zero with this pattern gives "0", the same text
                                    // as the default.
                                    TargetStr = formatterPercent.format(targetValue);
                                } catch (NumberFormatException e) {

                                }
                                stockItems[j] = new StockItem(jsonObject.getString("SHEETERNO")
                                        , InputStr
                                        , OutputStr
                                        , RepackStr
                                        , YieldStr
                                        , TargetStr);
                            }
                                //Loop footer section
                                JSONObject jsonObject = Table1.getJSONObject(Table1.length() - 1);
                                // The folio footer uses the Folio view ids. Unlike its item rows,
                                // it does read TARGET from the totals row.
                                TextView SheeterNO = findViewById(R.id.tvMCTotalFolio);
                                SheeterNO.setText(jsonObject.getString("SHEETERNO"));
                                TextView Input = findViewById(R.id.tvInPutTotalFolio);
                                try {
                                    Input.setText(formatter.format(Float.parseFloat(jsonObject.getString("INPUT"))));
                                } catch (NumberFormatException e) {
                                    Input.setText("0");
                                }
                                TextView Output = findViewById(R.id.tvOutPutTotalFolio);
                                try {
                                    Output.setText(formatter.format(Float.parseFloat(jsonObject.getString("OUTPUT"))));
                                } catch (NumberFormatException e) {
                                    Output.setText("0");
                                }
                                TextView Repack = findViewById(R.id.tvRePackTotalFolio);
                                try {
                                    Repack.setText(formatter.format(Float.parseFloat(jsonObject.getString("REPACK"))));
                                } catch (NumberFormatException e) {
                                    Repack.setText("0");
                                }
                                TextView Yield = findViewById(R.id.tvYieldTotalFolio);
                                try {
                                    Yield.setText(formatterPercent.format(Float.parseFloat(jsonObject.getString("YIELD"))));
                                } catch (NumberFormatException e) {
                                    Yield.setText("0");
                                }
                                TextView Target = findViewById(R.id.tvYieldTagetFolio);
                                try {
                                    Target.setText(formatterPercent.format(Float.parseFloat(jsonObject.getString("TARGET"))));
                                } catch (NumberFormatException e) {
                                    Target.setText("0");
                                }

                            // After this, stockAdapter and stockItems refer to the folio data, not
                            // the main data.
                            stockAdapter = new StockCustomAdapter(Yield_Cutsize_Overview.this, R.layout.column_yield_cz, stockItems);
                            GradientDrawable bgShape2 = new GradientDrawable();
                            bgShape2.setCornerRadius(10);
                            bgShape2.setColor(Color.parseColor(bgColor[0]));
                            final ListView itemListView2 = new ListView(Yield_Cutsize_Overview.this);
                            itemListView2.setDivider(null);
                            itemListView2.setDividerHeight(0);
                            itemListView2.setAdapter(stockAdapter);
                            itemListView2.setBackground(bgShape2);
                            itemListView2.setEnabled(false);
                            itemListView2.setOnTouchListener(new View.OnTouchListener() {
                                @Override
                                public boolean onTouch(View v, MotionEvent event) {
                                    v.getParent().requestDisallowInterceptTouchEvent(true);
                                    return false;
                                }
                            });
                            linearLayoutFolio.removeAllViews();
                            linearLayoutFolio.addView(itemListView2);
                            setListViewHeightBasedOnChildren(itemListView2);
                        }
                    } catch (JSONException e) {
                        // A folio parse failure is only logged. The main section built above stays
                        // on screen.
                        Log.d("err", e.getMessage());
                        e.printStackTrace();
                    }
                } catch (JSONException e) {
                    Log.d("err", e.getMessage());
                    e.printStackTrace();
                }
            } else if (returnType.equals("IpsLog")) {
                // The reply to the page-visit log is only logged, and its body is ignored.
                Log.d("IpsLog Record", "IpsLog Recorded");
            }
        }
    }

    /**
     * Caches the six TextViews of an inflated row in its tag, so recycled rows skip findViewById.
     */
    static class ViewHolderStock {
        TextView textViewType, textViewValue1, textViewValue2, textViewValue3, textViewValue4, textViewValue5;
    }
    String StockType = "";
    String StockLand = "";
    CallWebService WSCaller;
    ArrayList<HashMap<String, String>> CheckPointList;
    ListAdapter adapter;
    /**
     * Read by the countdown in onCreate before it shows the network error toast.
     */
    static boolean active = true;
    ArrayAdapter adapterForListview;
    StockCustomAdapter stockAdapter;
    /**
     * Rebuilt by each section in turn, so after a full reply it holds the folio rows.
     */
    StockItem[] stockItems;

    /**
     * One display row: a header plus five strings already formatted for display.
     */
    private class StockItem {

        public StockItem(String header, String value1, String value2, String value3, String value4, String value5) {
            itemValue1 = value1;
            itemHeader = header;
            itemValue2 = value2;
            itemValue3 = value3;
            itemValue4 = value4;
            itemValue5 = value5;
        }

        public String itemValue1;
        public String itemHeader;
        public String itemValue2;
        public String itemValue3;
        public String itemValue4;
        public String itemValue5;
    }

    TextView topLabel;
    TextView totalFreeStock;
    PieChart pieChartDetail;
    /**
     * Replaced in onCreate before the first post. Posting, reposting and removeCallbacks all go
     * through this field, so they must see the same Handler.
     */
    Handler mHandler = new Handler();

    DecimalFormat df = new DecimalFormat("#,###,##0");
    ProgressDialog PD;
    CountDownTimer mCount1;
    /**
     * Sends a refresh request and then posts itself again 60 seconds later. This makes a repeating
     * once-a-minute poll that stops only when removeCallbacks runs in onPause or onResume.
     */
    private final Runnable m_Runnable = new Runnable() {
        public void run() {
            String hostWS = getResources().getString(R.string.hostWSName);
            // Resets the shared session flag IsUpdateData to "0" on each refresh.
            session.IsUpdateData = "0";
            Calendar cal = Calendar.getInstance();
            SimpleDateFormat simpleDate = new SimpleDateFormat("yyyyMMdd");
            String currentDate = simpleDate.format(cal.getTime());
            simpleDate = new SimpleDateFormat("yyyy");
            String currentYear = simpleDate.format(cal.getTime());
            simpleDate = new SimpleDateFormat("HH");
            String currectHour = simpleDate.format(cal.getTime());
            simpleDate = new SimpleDateFormat("mm");
            cal.add(Calendar.MINUTE, -3);
            String currectMin = simpleDate.format(cal.getTime());
            String Url = "http://mobile.example/ws/api/IPS/GetYieldProductionMain/";
            Url = Url + "?AgentId=" + "YOUR_AGENT_ID";
            Url = Url + "&AgentCode=" + "YOUR_AGENT_CODE";
            // Uses the tag "GetYieldDay", so the receiver handles this reply exactly like the
            // first load, including the dismiss call on a dialog that is no longer showing.
            MyUtilities.StartWebService(Yield_Cutsize_Overview.this, Url, "GetYieldDay");
            mHandler.postDelayed(m_Runnable, (60 * 1000L));
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_yield__cutsize__overview);
        ImageView imageView = findViewById(R.id.imgBack);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        WSCaller = new CallWebService();
        IntentFilter mStatusIntentFilter = new IntentFilter("IPSWebService");
        // Pairs with the unregister in onDestroy, so replies broadcast while the activity is
        // paused still reach WSCaller.
        LocalBroadcastManager.getInstance(this).registerReceiver(WSCaller, mStatusIntentFilter);
        mHandler = new Handler();
        // onResume always follows onCreate, and it removes this post and posts again, so the first
        // scheduled refresh lands 60 seconds after onResume.
        mHandler.postDelayed(m_Runnable, (60 * 1000L));
        pieChartDetail = (PieChart) findViewById(R.id.chartFreeStockDetail);
        totalFreeStock = findViewById(R.id.textViewFreeStockDetailTotal);
        topLabel = findViewById(R.id.textViewHeader);
        String hostWS = getResources().getString(R.string.hostWSName);
        String hostService = getResources().getString(R.string.service);
        String agentID = getResources().getString(R.string.agentid);
        String agentCode = getResources().getString(R.string.agentcode);
        // The first request is built from string resources and tagged "GetYieldDay" so the
        // receiver routes its reply to the table builder.
        String Url = hostWS + "/ws/api/IPS/GetYieldProductionMain/";
        Url = Url + "?agentid=" + agentID;
        Url = Url + "&agentcode=" + agentCode;
        MyUtilities.StartWebService(this, Url, "GetYieldDay");
        // The dialog stays up until the receiver dismisses it on the reply or the timer below
        // gives up.
        PD = ProgressDialog.show(this, "Please wait", "Loading data ...");
        // The timer runs 15000 ms with 1000 ms ticks, and onTick does nothing. The later 60-second
        // refreshes show no dialog, so this timeout covers only the first load.
        mCount1 = new CountDownTimer(15000, 1000) {
            @Override
            public void onTick(long leftTimeInMillisecond) {

            }

            @Override
            public void onFinish() {
                if (active) {
                    // If the dialog is still showing after 15 seconds, no GetYieldDay reply has
                    // arrived, which is reported as a network error.
                    if (PD != null && PD.isShowing()) {
                        PD.dismiss();
                        Context context = Yield_Cutsize_Overview.this;
                        CharSequence text = "Network Connection Error";
                        int duration = Toast.LENGTH_SHORT;
                        Toast toast = Toast.makeText(context, text, duration);
                        toast.show();
                    }
                }
            }
        }.start();

    }

    @Override
    protected void onResume() {
        String hostWS = getResources().getString(R.string.hostWSName);
        String agentID = getResources().getString(R.string.agentid);
        String agentCode = getResources().getString(R.string.agentcode);
        // Logs each visit, including every return from the background, with the employee id as is
        // and the account name URI-encoded. Its reply comes back under the tag "IpsLog".
        String Url = hostWS + "/ws/api/IPS/AppLog/";
        Url = Url + "?AppName=" + getResources().getString(R.string.app_name2);
        Url = Url + "&PageName=" + "Yield_Detail";
        Url = Url + "&EmpId=" + session.EmpId;
        Url = Url + "&Account=" + Uri.encode(session.UserAccount);
        Url = Url + "&agentid=" + agentID;
        Url = Url + "&agentcode=" + agentCode;
        MyUtilities.StartWebService(this, Url, "IpsLog");
        // Removing before posting keeps at most one pending run of m_Runnable, however many pause
        // and resume cycles happen.
        mHandler.removeCallbacks(m_Runnable);
        mHandler.postDelayed(m_Runnable, (60 * 1000L));
        super.onResume();
    }

    @Override
    protected void onPause() {
        // Stops polling while the activity is not in the foreground. onResume restarts it with a
        // fresh 60-second delay.
        mHandler.removeCallbacks(m_Runnable);
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // Must pair with the registration in onCreate, so the receiver is never registered twice
        // or left registered after destroy.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(WSCaller);
        // Runs after the receiver is unregistered, so no late reply reaches PD once it has been
        // released.
        MyUtilities.release(mCount1, PD);
        super.onDestroy();
    }

    /**
     * Measures every row through the adapter, adds up their heights, and adds one divider per gap
     * between rows. It sets that total as the list's layout height. The lists here have a divider
     * height of 0, so 4 rows of 60 px give 240 px, and an empty adapter gives 0.
     */
    public static void setListViewHeightBasedOnChildren(ListView listView) {
        ListAdapter listAdapter = listView.getAdapter();
        if (listAdapter == null) {
            // pre-condition
            return;
        }

        int totalHeight = 0;
        // UNSPECIFIED mode lets rows measure at their natural width. A list that was just created
        // and not yet laid out reports a width of 0.
        int desiredWidth = View.MeasureSpec.makeMeasureSpec(listView.getWidth(), View.MeasureSpec.UNSPECIFIED);
        View listItem = null;
        for (int i = 0; i < listAdapter.getCount(); i++) {
            // The previous row is passed back as convertView, so StockCustomAdapter reuses a
            // single view to measure every position. The views measured here are not the ones that
            // get displayed.
            listItem = listAdapter.getView(i, listItem, listView);
            if (i == 0) {
                // Because the same view is reused for every later position, setting its layout
                // params once on the first row covers them all.
                listItem.setLayoutParams(new ViewGroup.LayoutParams(desiredWidth, ViewGroup.LayoutParams.WRAP_CONTENT));
            }
            listItem.measure(desiredWidth, View.MeasureSpec.UNSPECIFIED);
            totalHeight += listItem.getMeasuredHeight();
        }
        ViewGroup.LayoutParams params = listView.getLayoutParams();
        // One divider goes between each pair of rows, so n rows add n - 1 divider heights.
        params.height = totalHeight + (listView.getDividerHeight() * (listAdapter.getCount() - 1));
        listView.setLayoutParams(params);
    }

    /**
     * Binds a StockItem array to column_yield_cz rows. The array passed in is also kept in data
     * and read by position in getView.
     */
    private class StockCustomAdapter extends ArrayAdapter<StockItem> {

        Context mContext;
        int layoutResourceId;
        StockItem data[] = null;

        public StockCustomAdapter(Context mContext, int layoutResourceId, StockItem[] holidayItems) {
            super(mContext, layoutResourceId, holidayItems);
            this.layoutResourceId = layoutResourceId;
            this.mContext = mContext;
            this.data = holidayItems;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {

            View row = convertView;
            final ViewHolderStock viewHolder;
            // When there is no recycled row, a new one is inflated and its holder stored in the
            // tag. Otherwise the holder is taken back from the recycled row's tag.
            if (row == null) {
                LayoutInflater inflater = ((Activity) mContext).getLayoutInflater();
                row = inflater.inflate(layoutResourceId, parent, false);
                viewHolder = new ViewHolderStock();
                viewHolder.textViewType = row.findViewById(R.id.textViewItemHeader);
                viewHolder.textViewValue1 = row.findViewById(R.id.textViewItemValue1);
                viewHolder.textViewValue2 = row.findViewById(R.id.textViewItemValue2);
                viewHolder.textViewValue3 = row.findViewById(R.id.textViewItemValue3);
                viewHolder.textViewValue4 = row.findViewById(R.id.textViewItemValue4);
                viewHolder.textViewValue5 = row.findViewById(R.id.textViewItemValue5);
                row.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolderStock) row.getTag();
            }
            // Positions range over the array length that was passed to the superclass, so indexing
            // data stays in bounds.
            StockItem CRMListDetail = data[position];

            if (CRMListDetail != null) {
                viewHolder.textViewType.setText(CRMListDetail.itemHeader);
                viewHolder.textViewValue1.setText(CRMListDetail.itemValue1);
                viewHolder.textViewValue2.setText(CRMListDetail.itemValue2);
                viewHolder.textViewValue3.setText(CRMListDetail.itemValue3);
                viewHolder.textViewValue4.setText(CRMListDetail.itemValue4);
                viewHolder.textViewValue5.setText(CRMListDetail.itemValue5);

            } else {
                // A null slot only logs, leaving a recycled row showing the texts from its
                // previous item.
                Log.d("Cuscom Adapter", "Object Item is null");
            }

            return row;
        }
    }

    /**
     * A chart value formatter that prints values with grouping and no decimals. DecimalFormat
     * rounds half to even, so 12345.5 becomes "12,346".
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
}
