/*
 * Shows a plant's power cost figures as two lists and two bar charts. onCreate registers a local
 * broadcast receiver and only then starts the "GetOverAll" request through
 * MyUtilities.StartWebService, showing a progress dialog while it waits. The reply reaches
 * CallWebService, which dismisses the dialog, checks that the first "ResultTable" row says "OK",
 * and passes each JSON array to a builder. Each builder turns its array into rows or chart entries
 * and binds them to a view in the layout. The receiver stays registered from onCreate until
 * onDestroy, and onResume sends a separate page-log request each time the screen comes to the
 * front.
 */
package com.aa.network.ips;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.LimitLine;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PowerCost extends Activity implements View.OnClickListener {

    /**
     * Kept as a field so that onDestroy unregisters the same receiver instance that onCreate
     * registered.
     */
    CallWebService WSCaller;
    /**
     * Created at the end of onCreate and dismissed by the receiver on either handled tag, before
     * any JSON parsing, so a bad reply still closes it.
     */
    ProgressDialog processDialog;
    /**
     * Replaced by each list builder, so after a full reply it holds the adapter of the list built
     * last.
     */
    StockCustomAdapter stockAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_power_cost);

        ImageView img = (ImageView) findViewById(R.id.imgBack);
        img.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });

        WSCaller = new CallWebService();
        // The plant name fills the header as it is and also feeds the request query.
        String pName = session.Production_Name;
        setTextView(R.id.PlantHeader, pName);

        // Hyphens are stripped only for the query parameter, so a plant named "A-1" is sent as
        // "A1" while the header still shows "A-1".
        String sURL = "https://ws.example/ws/api/IPS/PowerCostGetAll/?Plant=" + pName.replace("-", "") + "&AgentId=AGENT_ID&AgentCode=AGENT_CODE";
        // The tag "GetOverAll" comes back in the broadcast's "return" extra, and that extra is
        // what the receiver switches on.
        // The receiver gets "IPSWebService" broadcasts from this registration until the
        // unregister in onDestroy.
        IntentFilter iff = new IntentFilter("IPSWebService");
        LocalBroadcastManager.getInstance(this).registerReceiver(WSCaller, iff);
        // The request starts after the receiver is registered, so a receiver is already listening
        // for the broadcast that carries the reply.
        MyUtilities.StartWebService(PowerCost.this,sURL, "GetOverAll");
        processDialog = ProgressDialog.show(this, "Please wait", "Loading data ...");

    }

    @Override
    protected void onResume() {

        // Runs on every resume, so each return to this screen sends one more log request.
        String sWebapiUrl = getResources().getString(R.string.hostWSName);
        String sAgentId = getResources().getString(R.string.agentid);
        String sAgentCode = getResources().getString(R.string.agentcode);

        String sPage = "PowerCost";
        String myURL = sWebapiUrl + "/ws/api/IPS/AppLog/";
        myURL += "?AppName=" + getResources().getString(R.string.app_name2);
        myURL += "&PageName=" + sPage;
        myURL += "&EmpId=" + session.EmpId;
        // Only the account is URI-encoded; the other values are appended to the query as they are.
        myURL += "&Account=" + Uri.encode(session.UserAccount);
        myURL += "&agentid=" + sAgentId;
        myURL += "&agentcode=" + sAgentCode;

        // The receiver has no branch for the "IpsLog" tag, so whatever this request broadcasts
        // back is ignored by this screen.
        MyUtilities.StartWebService(PowerCost.this,myURL, "IpsLog");

        super.onResume();
    }

    @Override
    protected void onDestroy() {
        // Pairs with the registration in onCreate, so no broadcasts reach this receiver after the
        // activity is destroyed.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(WSCaller);
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {

    }

    /**
     * The id must exist in the current layout; otherwise findViewById returns null and setText
     * throws a NullPointerException.
     */
    protected void setTextView(int id, String name) {
        TextView tvname = (TextView) findViewById(id);
        tvname.setText(name);
    }

    /**
     * Builds one stacked bar per JSON object, with five float segments taken from the "WH ..."
     * fields. sType chooses the x label: "week" reformats the first ten characters of "DateI" from
     * yyyy-MM-dd to day and short month name, "year" uses "MonthName", and any other value gives
     * "Error". Any JSON, number or substring failure returns before the chart is touched, so the
     * view keeps whatever it showed before.
     */
    private void BuildBarGroupFromJson(final int intResId, JSONArray jsonArr, float fXLabelAngle, float fXBottomSpace, int iLimitValue, String sType) {

        ArrayList<BarEntry> entries = new ArrayList<>();
        ArrayList<String> xVals = new ArrayList<>();

        SimpleDateFormat simDate = new SimpleDateFormat("yyyy-MM-dd");
        SimpleDateFormat sdf = new SimpleDateFormat("dd-MMM");                //Output 17-Feb

        float fValue1 = 0, fValue2 = 0, fValue3 = 0, fValue4 = 0, fValue5 = 0;

        try {
            int size = jsonArr.length();
            for (int i = 0; i < size; i++) {
                JSONObject obj = jsonArr.getJSONObject(i);

                String sValue1 = obj.getString("WH (Free Dom)");
                String sValue2 = obj.getString("WH Free Exp");
                String sValue3 = obj.getString("WH Exp Without SA");
                String sValue4 = obj.getString("WH Exp With SA");
                String sValue5 = obj.getString("WH in Container");

                fValue1 = Float.parseFloat(sValue1);
                fValue2 = Float.parseFloat(sValue2);
                fValue3 = Float.parseFloat(sValue3);
                fValue4 = Float.parseFloat(sValue4);
                fValue5 = Float.parseFloat(sValue5);

                // The entry's x index is i, and each branch below adds exactly one label per row,
                // so the labels stay aligned with the bars.
                entries.add(new BarEntry(new float[]{fValue1, fValue2, fValue3, fValue4, fValue5}, i));

                if (sType.equals("week")) {
                    try {
                        // DateI must be at least ten characters long; a shorter value throws
                        // StringIndexOutOfBoundsException, which the outer catch handles by
                        // abandoning the whole chart.
                        Date dd = simDate.parse(obj.getString("DateI").substring(0, 10));
                        String sDate = sdf.format(dd);  //Output 17-Feb
                        xVals.add(sDate);
                    } catch (ParseException e) {
                        e.printStackTrace();
                        // If the date text cannot be parsed, the raw first ten characters are used
                        // as the label instead.
                        xVals.add(obj.getString("DateI").substring(0, 10));
                    }
                }else if (sType.equals("year")) {
                    xVals.add(obj.getString("MonthName"));
                }else {
                    xVals.add("Error");
                }
            }
        }catch (JSONException e) {
            e.printStackTrace();
            return;
        }
        catch (Exception ex) {
            ex.printStackTrace();
            return;
        }

        // The five colours are applied to the stack segments in the same order as the values in
        // each entry's array.
        final ArrayList<Integer> barColors = new ArrayList<>();
        barColors.add(Color.parseColor("#FDC107"));
        barColors.add(Color.parseColor("#FFDB5B"));
        barColors.add(Color.parseColor("#F8FE94"));
        barColors.add(Color.parseColor("#64FCA0"));
        barColors.add(Color.parseColor("#06FB1F"));

        BarDataSet barDataSet = new BarDataSet(entries, "Target");
        barDataSet.setColors(barColors);
        barDataSet.setDrawValues(false);
        barDataSet.setStackLabels(new String[]{ "WH (Free Dom)", "WH in Container", "WH Exp With SA","WH Exp Without SA","WH Free Exp"});
        barDataSet.setBarSpacePercent(25);

        ArrayList<BarDataSet> dataSets = new ArrayList<>();
        dataSets.add(barDataSet);
        BarChart chart = (BarChart) findViewById(intResId);
        // BarData pairs each label in xVals with the entry of the same index.
        BarData data = new BarData(xVals, dataSets);
        data.setHighlightEnabled(false);
        chart.setData(data);
        chart.setMinimumHeight(100);
        chart.setDescription("");
        chart.setDescriptionTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        chart.setExtraBottomOffset(fXBottomSpace);
        chart.animateXY(2000, 2000);
        chart.getAxisRight().setEnabled(false);

        XAxis xAxis = chart.getXAxis();
        xAxis.setLabelsToSkip(0);
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setLabelRotationAngle(fXLabelAngle);

        Legend legend  = chart.getLegend();
        legend.setEnabled(false);

        //Add Limit
        LimitLine llXAxis = new LimitLine(iLimitValue,"");
        chart.getAxisLeft().addLimitLine(llXAxis);

        chart.invalidate();
    }

    //Power Cost Weekly, Yearly
    private void BuildBarChart(final int intResId, JSONArray jsonArr) {

        // Builds grouped Peak and Off-Peak bars, one pair per JSON object, labelled by
        // "DateLabel". It is used for both the weekly and the yearly trend.
        ArrayList<BarEntry> entries1 = new ArrayList<>();
        ArrayList<BarEntry> entries2 = new ArrayList<>();
        ArrayList<String> xVals = new ArrayList<>();
        BarEntry barEntry = new BarEntry(110, 0);
        float fLimitValue = 0;

        try {
            int size = jsonArr.length();
            for (int i = 0; i < size; i++) {
                JSONObject obj = jsonArr.getJSONObject(i);

                String sXLabel = obj.getString("DateLabel");
                String sTemp = obj.getString("PeakValue");
                String sTemp2 = obj.getString("OffPeakValue");

                // A field value that is not a number throws NumberFormatException, which the
                // generic catch below turns into an early return with the chart left as it was.
                float fPeak = Float.parseFloat(sTemp);
                float fOffPeak = Float.parseFloat(sTemp2);

                entries1.add(new BarEntry(fPeak, i));
                entries2.add(new BarEntry(fOffPeak, i));
                xVals.add(sXLabel);

                sTemp = obj.getString("LimitValue");
                // Each row overwrites the value, so the last row's "LimitValue" is the one used.
                // An empty array leaves it at 0, and then no limit line is drawn.
                fLimitValue = Float.parseFloat(sTemp);

            }
        }catch (JSONException e) {
            e.printStackTrace();
            return;
        }
        catch (Exception ex) {
            ex.printStackTrace();
            return;
        }

        BarDataSet barDataSet1 = new BarDataSet(entries1, "Peak");
        barDataSet1.setColor(Color.parseColor("#FF325ED9"));
        barDataSet1.setDrawValues(false);

        BarDataSet barDataSet2 = new BarDataSet(entries2, "Off-Peak");
        barDataSet2.setColor(Color.parseColor("#FF29CC6A"));
        barDataSet2.setDrawValues(false);

        ArrayList<BarDataSet> dataSets = new ArrayList<>();
        dataSets.add(barDataSet1);
        dataSets.add(barDataSet2);

        BarChart chart = (BarChart) findViewById(intResId);
        // Both data sets share the same x indices, so each label gets a Peak bar and an Off-Peak
        // bar side by side.
        BarData data = new BarData(xVals, dataSets);

        chart.setData(data);
        chart.setDescription("");
        chart.setDescriptionTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        chart.setExtraBottomOffset(20);
        chart.setExtraTopOffset(5);
        chart.animateXY(2000, 2000);
        chart.invalidate();
        chart.getAxisRight().setEnabled(false);

        //Add Limit
        if(fLimitValue != 0) {
            LimitLine llXAxis = new LimitLine(fLimitValue,"");
            llXAxis.setLineColor(Color.parseColor("#FFFF0000"));
            chart.getAxisLeft().addLimitLine(llXAxis);
        }

        XAxis xAxis = chart.getXAxis();
        // A skip count of 0 draws every label; the 30° rotation below keeps long date labels from
        // overlapping.
        xAxis.setLabelsToSkip(0);
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setLabelRotationAngle(30);

        Legend legend  = chart.getLegend();
        legend.setEnabled(true);
        legend.setDirection(Legend.LegendDirection.LEFT_TO_RIGHT);
        legend.setPosition(Legend.LegendPosition.BELOW_CHART_CENTER);
        legend.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
    }

    /**
     * Parses the same Peak and Off-Peak fields as BuildBarChart, but draws two plain lines, and
     * the caller supplies the limit instead of reading it from the rows. A zero limit draws no
     * line.
     */
    private void BuildLineChart(final int intResId, JSONArray jsonArr, float fLimitLine) {

        ArrayList<Entry> entries1 = new ArrayList<>();
        ArrayList<Entry> entries2 = new ArrayList<>();
        ArrayList<String> xVals = new ArrayList<>();

        try {
            int size = jsonArr.length();
            for (int i = 0; i < size; i++) {
                JSONObject obj = jsonArr.getJSONObject(i);
                String sXLabel = obj.getString("DateLabel");
                String sTemp = obj.getString("PeakValue");
                String sTemp2 = obj.getString("OffPeakValue");

                float fPeak = Float.parseFloat(sTemp);
                float fOffPeak = Float.parseFloat(sTemp2);

                entries1.add(new Entry(fPeak, i));
                entries2.add(new Entry(fOffPeak, i));

                xVals.add(sXLabel);
            }
        }catch (JSONException e) {
            e.printStackTrace();
            return;
        }
        catch (Exception ex) {
            ex.printStackTrace();
            return;
        }

        LineDataSet lineDataSet1 = new LineDataSet(entries1, "Peak");
        lineDataSet1.setColor(Color.parseColor("#FF325ED9"));
        lineDataSet1.setDrawValues(false);
        lineDataSet1.setDrawCircleHole(false);
        lineDataSet1.setDrawCircles(false);
        lineDataSet1.setDrawCubic(false);
        lineDataSet1.setDrawFilled(false);

        LineDataSet lineDataSet2 = new LineDataSet(entries2, "Off-Peak");
        lineDataSet2.setColor(Color.parseColor("#FF29CC6A"));
        lineDataSet2.setDrawValues(false);
        lineDataSet2.setDrawCircleHole(false);
        lineDataSet2.setDrawCircles(false);
        lineDataSet2.setDrawCubic(false);
        lineDataSet2.setDrawFilled(false);

        ArrayList<LineDataSet> dataSets = new ArrayList<>();
        dataSets.add(lineDataSet1);
        dataSets.add(lineDataSet2);

        LineChart chart = (LineChart) findViewById(intResId);
        LineData data = new LineData(xVals, dataSets);

        chart.setData(data);
        chart.setDescription("");
        chart.setDescriptionTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        chart.setExtraBottomOffset(20);
        chart.setExtraTopOffset(5);
        chart.animateXY(2000, 2000);
        chart.invalidate();
        chart.getAxisRight().setEnabled(false);

        //Add Limit
        if(fLimitLine != 0) {
            LimitLine llXAxis = new LimitLine(fLimitLine,"");
            llXAxis.setLineColor(Color.parseColor("#FFFF0000"));
            chart.getAxisLeft().addLimitLine(llXAxis);
        }

        XAxis xAxis = chart.getXAxis();
        // Skipping one label means that only every other point is labelled; with six points,
        // labels appear at indices 0, 2 and 4.
        xAxis.setLabelsToSkip(1);
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setLabelRotationAngle(30);

        Legend legend  = chart.getLegend();
        legend.setEnabled(true);
        legend.setDirection(Legend.LegendDirection.LEFT_TO_RIGHT);
        legend.setPosition(Legend.LegendPosition.BELOW_CHART_CENTER);
        legend.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
    }

    /**
     * Both list builders rebuild these shared fields, so after a full reply they hold the rows of
     * whichever list was built last.
     */
    ListItem[] stockItems;
    ArrayList<ListItem> stockItemArrayList;
    /**
     * Fills the list with one row per material, showing "MaterialName", "Price", "Usage" and
     * "Cost". The list is disabled, so its rows do not respond to touch, and it is sized to its
     * full content height. A JSONException is only logged, and the rows parsed before it are
     * dropped because no adapter is set.
     */
    private void BuildLatestRecord(final int intResId, JSONArray jArr) {
        try {
            stockItems = new ListItem[jArr.length()];
            stockItemArrayList = new ArrayList<ListItem>();
            for (int i = 0; i < jArr.length(); i++) {
                JSONObject obj = jArr.getJSONObject(i);
                String xHeader = obj.getString("MaterialName");
                String xValue1 = obj.getString("Price");
                String xValue2 = obj.getString("Usage");
                String xValue3 = obj.getString("Cost");
                stockItemArrayList.add(new ListItem(xHeader, xValue1, xValue2, xValue3));
            }
            // The array has exactly the list's size, so toArray fills it and returns it instead of
            // allocating a new one.
            stockItems = new ListItem[stockItemArrayList.size()];
            stockItems = stockItemArrayList.toArray(stockItems);
            stockAdapter = new StockCustomAdapter(this, R.layout.power_cost_listview_latest_record_item, stockItems);

            ListView lv = (ListView) findViewById(intResId);
            lv.setDivider(null);
            lv.setDividerHeight(0);
            lv.setAdapter(stockAdapter);
            // Disabling the list stops its rows from responding to touch; the rows are shown for
            // display only.
            lv.setEnabled(false);
            setListViewHeightBasedOnChildren(lv);
        } catch (JSONException e) {
            Log.d("BuildListView", "Error : " + e.getMessage());
        }
    }

    /**
     * Fills the daily list with "TimeLabel", "Cost", "Stream" and "CostPerStream" columns, and
     * uses the first row to fill the summary text views as well.
     */
    private void BuildListView(final int intResId, JSONArray jArr) {
        try {
            stockItems = new ListItem[jArr.length()];
            stockItemArrayList = new ArrayList<ListItem>();
            for (int i = 0; i < jArr.length(); i++) {
                JSONObject obj = jArr.getJSONObject(i);
                String xHeader = obj.getString("TimeLabel");
                String xValue1 = obj.getString("Cost");
                String xValue2 = obj.getString("Stream");
                String xValue3 = obj.getString("CostPerStream");
                stockItemArrayList.add(new ListItem(xHeader, xValue1, xValue2, xValue3));

                // Only the first row feeds the summary fields. An empty array leaves them with
                // whatever text the layout already holds, and a missing field throws, ending the
                // whole build.
                if(i == 0) {
                    setTextView(R.id.textTopDate, obj.getString("TopDate"));
                    setTextView(R.id.textTopTimeBegin, obj.getString("TopTimeBegin"));
                    setTextView(R.id.textTopTimeEnd, obj.getString("TopTimeEnd"));
                    setTextView(R.id.textIsPeak,obj.getString("isPeak"));
                    setTextView(R.id.textLatestCostPerStream, obj.getString("CostPerStream") );
                }

            }
            stockItems = new ListItem[stockItemArrayList.size()];
            stockItems = stockItemArrayList.toArray(stockItems);
            // Uses the daily-record row layout, which must contain the four text view ids that the
            // adapter looks up.
            stockAdapter = new StockCustomAdapter(this, R.layout.power_cost_listview_daily_record_item, stockItems);

            ListView lv = (ListView) findViewById(intResId);
            lv.setDivider(null);
            lv.setDividerHeight(0);
            lv.setAdapter(stockAdapter);
            lv.setEnabled(false);
            setListViewHeightBasedOnChildren(lv);
        } catch (JSONException e) {
            Log.d("BuildListView", "Error : " + e.getMessage());
        }
    }

    /**
     * Sets the list's height to the sum of all its row heights plus its dividers, so that the list
     * no longer needs to scroll itself. Each row is produced through the adapter and measured one
     * at a time.
     */
    public static void setListViewHeightBasedOnChildren(ListView listView) {
        ListAdapter listAdapter = listView.getAdapter();
        if (listAdapter == null) {
            // pre-condition
            return;
        }

        int totalHeight = 0;
        // A width spec of AT_MOST the list width makes each row report its wrapped height.
        int desiredWidth = View.MeasureSpec.makeMeasureSpec(listView.getWidth(), View.MeasureSpec.AT_MOST);
        View view = null;
        for (int i = 0; i < listAdapter.getCount(); i++) {
            // Passing the previous view back as convertView lets the adapter refill one row view
            // through its cached holder, instead of inflating a new view for every row.
            view = listAdapter.getView(i, view, listView);
            if (i == 0)
                view.setLayoutParams(new ViewGroup.LayoutParams(desiredWidth, ViewGroup.LayoutParams.WRAP_CONTENT));
            view.measure(desiredWidth, View.MeasureSpec.UNSPECIFIED);
            totalHeight += view.getMeasuredHeight();
        }
        ViewGroup.LayoutParams params = listView.getLayoutParams();
        // For example, four rows of 50 px with a 2 px divider give 200 + 2 × 3 = 206. Both lists
        // here set their divider height to 0, so only the row heights count.
        params.height = totalHeight + (listView.getDividerHeight() * (listAdapter.getCount() - 1));
        listView.setLayoutParams(params);
    }

    /* View holder for a list row */
    static class ViewHolderStock
    {
        /**
         * Kept in the row's tag, so a reused row skips the four findViewById lookups.
         */
        TextView textViewType;
        TextView textViewValue1;
        TextView textViewValue2;
        TextView textViewValue3;
    }

    /**
     * Receives the web-service broadcasts and dispatches on the "return" extra, which is the tag
     * given when the request was started. The "data" extra carries the raw JSON text.
     */
    private class CallWebService extends BroadcastReceiver {
        public CallWebService() {
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            // The "return" extra must be present; if it is missing, getStringExtra gives null and
            // toString throws.
            String Error = intent.getStringExtra("return").toString();
            String jsonRec = intent.getStringExtra("data");
            String sResult = "";

            if (Error.equals("GetOverallData")) {
                processDialog.dismiss();

            }
            else if (Error.equals("GetOverAll")) {
                processDialog.dismiss();
                try {

                    // The reply must be an object with a "ResultTable" array, plus the
                    // "LatestRecord", "GraphDaily", "GraphWeekly" and "GraphYearly" arrays. If an
                    // array is missing, a JSONException skips the builders after it, while the
                    // ones already run keep their output.
                    JSONObject jsonObj = new JSONObject(jsonRec);
                    JSONArray jResult = jsonObj.getJSONArray("ResultTable");
                    // An empty ResultTable, or a first Result other than "OK", leaves every list
                    // and chart unfilled; the dialog has already been dismissed.
                    if (jResult.length() > 0) {
                        JSONObject json_obj = jResult.getJSONObject(0);
                        sResult = json_obj.getString("Result");

                        if (sResult.equals("OK")) {

                            JSONArray jLatestRecord = jsonObj.getJSONArray("LatestRecord");
                            // The latest-record list must be built before the daily list, because
                            // both write the shared stockItems fields and the daily list is
                            // expected to hold them last.
                            BuildLatestRecord(R.id.listViewLatestRecord, jLatestRecord);

                            JSONArray jGraphDaily = jsonObj.getJSONArray("GraphDaily");
                            BuildListView(R.id.listViewDailyRecord, jGraphDaily);

                            JSONArray jGraphWeekly = jsonObj.getJSONArray("GraphWeekly");
                            BuildBarChart(R.id.chartTrendWeekly, jGraphWeekly);

                            JSONArray jGraphYearly = jsonObj.getJSONArray("GraphYearly");
                            BuildBarChart(R.id.chartTrendYearly, jGraphYearly);
                        }
                    }

                } catch (JSONException e) {
                    Log.d("CallWSReturn", "JSON Error " + e.getMessage());
                }
            }

        }
    }

    /* Data Model for a list row */
    private class ListItem {
        /**
         * One display row: a header and three values, all kept as the strings read from the JSON
         * and shown as they are.
         */
        public String itemValue1;
        public String itemHeader;
        public String itemValue2;
        public String itemValue3;

        public ListItem(String sItemHeader,String sItemValue1,String sItemValue2 , String sItemValue3)
        {
            this.itemValue1 = sItemValue1;
            this.itemHeader = sItemHeader;
            this.itemValue2 = sItemValue2;
            this.itemValue3 = sItemValue3;
        }
    }

    /* ListView Custom Adapter*/
    private class StockCustomAdapter extends ArrayAdapter<ListItem> {
        /**
         * The layout id differs for each list, so one adapter class serves both the latest-record
         * rows and the daily rows.
         */
        int layoutResourceId;
        Context mContext;
        ListItem data[] = null;

        public StockCustomAdapter(Context mContext, int layoutResourceId, ListItem[]  data)
        {
            super(mContext, layoutResourceId, data);
            this.layoutResourceId = layoutResourceId;
            this.mContext = mContext;
            this.data = data;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View row = convertView;
            PowerCost.ViewHolderStock holder;
            ListItem objectItem;

            // Inflating with attachToRoot false applies the XML layout params from the parent
            // without adding the row to it; the list adds the row itself.
            if (row == null) {
                LayoutInflater inflater = ((Activity) mContext).getLayoutInflater();
                row = inflater.inflate(layoutResourceId, parent, false);
                holder = new PowerCost.ViewHolderStock();
                holder.textViewType = (TextView) row.findViewById(R.id.textViewItemHeader);
                holder.textViewValue1= (TextView) row.findViewById(R.id.textViewItemValue1);
                holder.textViewValue2= (TextView) row.findViewById(R.id.textViewItemValue2);
                holder.textViewValue3= (TextView) row.findViewById(R.id.textViewItemValue3);
                row.setTag(holder);
            } else {
                holder = (PowerCost.ViewHolderStock) row.getTag();
            }

            // Reads from its own copy of the array reference, which is the same array passed to
            // the superclass, so position matches getCount.
            objectItem = data[position];
            if (objectItem != null) {
                holder.textViewType.setText(objectItem.itemHeader);
                holder.textViewValue1.setText(objectItem.itemValue1);
                holder.textViewValue2.setText(objectItem.itemValue2);
                holder.textViewValue3.setText(objectItem.itemValue3);
            } else {
                Log.d("Cuscom Adapter", "Object Item is null");
            }
            return row;
        }
    }
}
