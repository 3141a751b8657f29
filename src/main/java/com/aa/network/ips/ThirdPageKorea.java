/*
 * Shows a stock-detail screen for one stock type and location. onCreate reads the "StockType" and
 * "StockLocation" extras, sets the header, and for the CZ type in Korea or Shanghai starts the
 * cutsize stock web service behind a progress dialog. The reply arrives as an "IPSWebService"
 * local broadcast at the CallWebService receiver. The receiver parses the JSON tables "Table0",
 * "Table1", and so on into StockItem rows and adds one rounded ListView per table to the layout,
 * each sized to its full height by setListViewHeightBasedOnChildren so the lists stack. onResume
 * sends a page-log request every time the screen comes to the front, and addData builds a donut
 * pie chart from parallel value and name arrays.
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
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Bundle;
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
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.github.mikephil.charting.utils.ColorTemplate;
import com.github.mikephil.charting.utils.ViewPortHandler;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ThirdPageKorea extends Activity {
    /**
     * Rebuilt for every table the receiver parses, so after parsing it holds only the rows of the
     * last table.
     */
    StockItem[] stockItems;
    TextView topLabel, totalFreeStock;
    String StockType, StockLand;
    StockCustomAdapter stockAdapter;
    ArrayList<StockItem> stockItemArrayList;
    ListAdapter adapter;
    ArrayAdapter adapterForListview;
    ArrayList<HashMap<String, String>> CheckPointList;
    CallWebService WSCaller;
    ProgressDialog processDialog;
    DecimalFormat df = new DecimalFormat("#,###,##0");
    PieChart pieChartDetail;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_third_page_korea);

        ImageView imgBack = (ImageView) findViewById(R.id.imgBack);
        imgBack.setOnClickListener (new View.OnClickListener() {
            public void onClick(View v) {
                finish();
            }
        });

        // The same instance is registered here and unregistered in onDestroy, so it must be
        // created before registration and not replaced afterwards.
        WSCaller = new CallWebService();
        // The receiver lives from onCreate to onDestroy, so a reply that arrives while the
        // activity is paused still closes the dialog.
        LocalBroadcastManager.getInstance(this).registerReceiver(WSCaller, new IntentFilter("IPSWebService"));

        pieChartDetail = (PieChart) findViewById(R.id.chartFreeStockDetail);
        totalFreeStock = (TextView) findViewById(R.id.textViewFreeStockDetailTotal);
        topLabel = (TextView) findViewById(R.id.textViewHeader);

        Intent i = getIntent();
        StockType = "FG";
        // The extra replaces the default. If it is absent, StockType is null and the string switch
        // below throws NullPointerException.
        StockType = i.getStringExtra("StockType");

        StockLand = "TH";
        StockLand = i.getStringExtra("StockLocation");
        String StockTypeString = "";

        // A type not listed here leaves StockTypeString empty. For example, "FG" in "Korea" gives
        // the title " - Korea".
        switch (StockType) {
            case ("RollFG"):
                StockTypeString = "Stock - Roll FG";
                break;
            case ("Folio"):
                StockTypeString = "Stock - Folio";
                break;
            case ("CZ"):
                StockTypeString = "Stock - Cutsize";
                break;
            case ("WIP"):
                StockTypeString = "Stock - WIP";
                break;
        }

        // For example, "CZ" and "Korea" give "Stock - Cutsize - Korea".
        String titleLabel = StockTypeString+ " - "+StockLand;
        topLabel.setText(titleLabel);

        String StockTypeWSConnection;

        // Only CZ in Korea or Shanghai requests data. Any other combination shows just the title,
        // and processDialog stays null.
        if (StockType.equals("CZ") && StockLand.equals("Korea")){
            StockTypeWSConnection = "https://ips.example" +
                    "/ws/api/IPS/PaperStockThirdCutsize/?" +
                    "Branch=" + StockLand +
                    "&AgentId=YOUR_AGENT_ID" +
                    "&AgentCode=YOUR_AGENT_CODE";

            // The receiver compares the reply's "return" extra with "GetStockDetail" to decide
            // whether to dismiss the dialog and build the lists.
            MyUtilities.StartWebService(ThirdPageKorea.this, StockTypeWSConnection, "GetStockDetail");
            processDialog = ProgressDialog.show(ThirdPageKorea.this, "Please wait", "Loading data ...");

        }
        else if (StockType.equals("CZ") && StockLand.equals("Shanghai")){
            StockTypeWSConnection = "https://ips.example" +
                    "/ws/api/IPS/PaperStockThirdCutsize/?" +
                    "Branch=" + StockLand +
                    "&AgentId=YOUR_AGENT_ID" +
                    "&AgentCode=YOUR_AGENT_CODE";

            MyUtilities.StartWebService(ThirdPageKorea.this, StockTypeWSConnection, "GetStockDetail");
            processDialog = ProgressDialog.show(ThirdPageKorea.this, "Please wait", "Loading data ...");
        }
    }

    /**
     * Caches the row's TextViews in the row's tag, so a recycled row is rebound without calling
     * findViewById again.
     */
    private static class ViewHolderStock{
        TextView textViewType;
        TextView textViewValue1;
        TextView textViewValue2;
        TextView textViewValue3;
        TextView textViewValue4;
    }

    /**
     * Renders a StockItem array into rows of the given layout. It keeps its own reference to the
     * array and reads data[position] directly.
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
            // A non-null convertView is a recycled row that already carries its ViewHolderStock
            // tag.
            View row = convertView;
            ViewHolderStock holder = null;

            if (row ==null){
                LayoutInflater inflater = ((Activity)mContext).getLayoutInflater();
                row = inflater.inflate(layoutResourceId,parent,false);

                holder = new ViewHolderStock();
                holder.textViewType = (TextView) row.findViewById(R.id.textViewItemHeader);
                holder.textViewValue1   = (TextView) row.findViewById(R.id.textViewItemValue1);
                holder.textViewValue2   = (TextView) row.findViewById(R.id.textViewItemValue2);
                holder.textViewValue3   = (TextView) row.findViewById(R.id.textViewItemValue3);

                row.setTag(holder);
            }
            else {
                holder = (ViewHolderStock) row.getTag();
            }

            StockItem item = data[position];

            if (item !=null){
                holder.textViewType.setText(item.itemHeader);
                holder.textViewValue1.setText(item.itemValue1);
                holder.textViewValue2.setText(item.itemValue2);

                // Min and max are shown as "min/max" only when min is non-empty. For example,
                // "1,200" and "1,500" show as "1,200/1,500". The receiver blanks both for the
                // header row, so that row skips this text.
                if (!item.itemValue3.equals("")){
                    holder.textViewValue3.setText(item.itemValue3 + "/" + item.itemValue4);
                }

                // TonColor is an "#AARRGGBB" string chosen in the receiver. Color.parseColor
                // throws IllegalArgumentException on a string it cannot parse.
                holder.textViewValue1.setTextColor(Color.parseColor(item.TonColor));

            }
            else {
                Log.d("Cuscom Adapter", "Object Item is null");
            }

            return row;
        }
    }

    /**
     * Formats pie values as whole numbers with grouping. With DecimalFormat's default half-even
     * rounding, 1234.6 becomes "1,235".
     */
    public class MyValueFormatter implements ValueFormatter {

        private DecimalFormat mFormat;

        public MyValueFormatter() {
            mFormat = new DecimalFormat("###,###,##0"); // no decimals
        }

        @Override
        public String getFormattedValue(float value, Entry entry, int dataSetIndex,
                                        ViewPortHandler viewPortHandler) {
            return mFormat.format(value);
        }
    }

    /**
     * One list row. The header is the grade name, value1 the stock, value2 the target, value3 and
     * value4 the target min and max, and TonColor the colour of the stock text.
     */
    private static class StockItem {
        public String itemHeader;
        public String itemValue1;
        public String itemValue2;
        public String itemValue3;
        public String itemValue4;
        public String TonColor;

        public StockItem(String z_itemHeader, String z_itemValue1,
                         String z_itemValue2, String z_itemValue3, String z_itemValue4,
                         String z_TonColor){
            this.itemValue1 = z_itemValue1;
            this.itemHeader = z_itemHeader;
            this.itemValue2 = z_itemValue2;
            this.itemValue3 = z_itemValue3;
            this.itemValue4 = z_itemValue4;
            this.TonColor = z_TonColor;
        }

    }

    /**
     * Builds a donut chart that shows percentages, with the legend right of centre, from
     * float_stock and the matching names in stock_name. stock_name must be at least as long as
     * float_stock.
     */
    private void addData(PieChart mChart, float[] float_stock, String[] stock_name, String TonColor) {
        boolean noStockValue = true;
        int stock_length = float_stock.length;

        mChart.setUsePercentValues(true);
        mChart.setDescription("");
        mChart.setDrawSliceText(false);
        Legend legend = mChart.getLegend();
        legend.setEnabled(true);
        legend.setPosition(Legend.LegendPosition.RIGHT_OF_CHART_CENTER);

        // enable hole and configure
        mChart.setDrawHoleEnabled(true);
        mChart.setHoleColorTransparent(true);
        mChart.setHoleRadius(30);
        mChart.setTransparentCircleRadius(35);

        mChart.setRotationAngle(-90); // initial rotation
        mChart.setRotationEnabled(false); // disable rotation of the chart by touch

        ArrayList<Entry> yVals1 = new ArrayList<>();
        ArrayList<String> xVals0 = new ArrayList<>();
        ArrayList<Integer> colors = new ArrayList<>();

        // IMPORTANT: In a PieChart, no values (Entry) should have the same xIndex (even if from different DataSets), since no values can be drawn above each other.
        for (int i = 0; i < stock_length; i++) {
            // Only positive values become slices. The xIndex is xVals0.size(), so indices stay
            // contiguous: {5, 0, 3} gives entries at 0 and 1, named stock_name[0] and
            // stock_name[2].
            if (float_stock[i] > 0){
                yVals1.add(new Entry(float_stock[i], xVals0.size()));

                xVals0.add(stock_name[i]);
                noStockValue = false;
            }
        }

        if (noStockValue == true){  // no positive value: show a single grey "No Record" slice
            yVals1.add(new Entry(100, 0));
            xVals0.add("No Record");

            colors.add(Color.LTGRAY);
            // The single grey placeholder slice is rotated differently from the -90 set above.
            mChart.setRotationAngle(90);
        }
        else
        {
            // Palettes are appended in this order. Slices take colours by index, and
            // MPAndroidChart cycles the list when there are more slices than colours.
            for (int c : ColorTemplate.VORDIPLOM_COLORS)
                colors.add(c);

            for (int c : ColorTemplate.JOYFUL_COLORS)
                colors.add(c);

            for (int c : ColorTemplate.COLORFUL_COLORS)
                colors.add(c);

            for (int c : ColorTemplate.LIBERTY_COLORS)
                colors.add(c);

            for (int c : ColorTemplate.PASTEL_COLORS)
                colors.add(c);

            colors.add(ColorTemplate.getHoloBlue());
        }

        PieDataSet dataSet = new PieDataSet(yVals1, "");
        dataSet.setSliceSpace(2f);
        dataSet.setSelectionShift(5f);
        dataSet.setColors(colors);

        PieData data = new PieData(xVals0, dataSet);
        data.setValueTextSize(11f);
        data.setValueTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        data.setValueTextColor(Color.BLACK);

        // Hides the value label so the placeholder slice does not print 100%.
        if (noStockValue == true){
            data.setDrawValues(false);
        }

        mChart.setData(data);

        // undo all highlights
        mChart.setHighlightPerTapEnabled(false);
        // Clears any selection left from earlier data, now that tapping cannot highlight.
        mChart.highlightValues(null);

        // Forces a redraw with the new data.
        mChart.invalidate();
    }

    /**
     * Runs on every resume, including the first one after onCreate, so each visit to the screen
     * sends a log entry.
     */
    @Override
    protected void onResume() {

        //Save App Log
        String IPS_HostWS = getResources().getString(R.string.hostWSName);
        String AgentID = getResources().getString(R.string.agentid);
        String AgentCode = getResources().getString(R.string.agentcode);

        String IPS_LogWS = IPS_HostWS + "/ws/api/IPS/AppLog/";
        String AppName = "?AppName=" + getResources().getString(R.string.app_name2);
        String PageName = "&PageName=ThirdPageKorea";
        // EmpId and account are URL-encoded because they may contain reserved characters. The
        // agent values from resources are appended as they are.
        String Emp_ID_PageLog = "&EmpId=" + Uri.encode(session.EmpId);
        String User_Account = "&Account=" + Uri.encode(session.UserAccount);
        String AgentID_PageLog = "&agentid=" + AgentID;
        String AgentCode_PageLog = "&agentcode=" + AgentCode;


        String IPS_logWS_URL = IPS_LogWS + AppName + PageName + Emp_ID_PageLog +
                User_Account + AgentID_PageLog + AgentCode_PageLog;

        // The receiver only acts on "GetStockDetail", so the reply tagged "IpsLog" is received but
        // ignored.
        MyUtilities.StartWebService(ThirdPageKorea.this, IPS_logWS_URL, "IpsLog");

        super.onResume();


    }

    @Override
    protected void onDestroy() {
        // Must pass the same instance that onCreate registered.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(WSCaller);
        super.onDestroy();
    }

    /**
     * Gets every "IPSWebService" broadcast and expects a non-null "return" extra. The "data" extra
     * is either a JSON object of tables or error text.
     */
    private class CallWebService extends BroadcastReceiver {
        public void onReceive(Context context, Intent intent) {
            String intentReturn = intent.getStringExtra("return");
            String jsonString = intent.getStringExtra("data");
            if (intentReturn.equals("GetStockDetail")) {
                // Dismissed before parsing, so the dialog also closes when the reply is not JSON.
                processDialog.dismiss();

                try {

                    String wh_stock = "";
                    String wh_target = "";
                    String wh_targetMin = "";
                    String wh_targetMax = "";
                    String tonColor = "";

                    float z_wh_stock = 0;
                    float z_wh_target = 0;
                    float z_wh_targetMin = 0;
                    float z_wh_targetMax = 0;
                    String[] BackColor;

                    JSONObject rootObject = new JSONObject(jsonString);
                    LinearLayout LinearListView = (LinearLayout) findViewById(R.id.layoutForListView);
                    rootObject.keys();

                    // background color of each table's list
                    BackColor = new String[]{"#FFD8D8D8", "#FFFBE8D8", "#FFB7CBE3", "#FFD9EDF2",
                            "#FFD7E3BB", "#FFCBBFD9", "#FFA8CFA7", "#FFCFAB61", "#FFC3C3C3",
                            "#FFD8D8D8", "#FFFBE8D8", "#FFB7CBE3", "#FFD9EDF2", "#FFD7E3BB", "#FFCBBFD9"};

                    JSONArray Table_Data;
                    // For example, a stock of "1234.56" is shown as "1,234.6", and "1000" as
                    // "1,000".
                    DecimalFormat FormatFloat = new DecimalFormat("#,###,##0.#");
                    int totalRoot = rootObject.length();
                    int totalRoot2 = totalRoot-1;

                    // Reads "Table0" up to "Table(n-2)", where n is the number of top-level keys.
                    // With 4 keys, it reads Table0, Table1 and Table2.
                    for (int t = 0; t < totalRoot2; t++){
                        try {
                            // A missing table throws JSONException, which the inner catch turns
                            // into a skip to the next t.
                            Table_Data = rootObject.getJSONArray("Table" +t);
                            stockItems = new StockItem[Table_Data.length()];
                            stockItemArrayList = new ArrayList<StockItem>();
                            JSONObject JObject;

                            int total_check = Table_Data.length();

                            String tempColorValue;

                            for (int k = 0; k < total_check; k++) {
                                JObject = Table_Data.getJSONObject(k);
                                // A missing WH_STOCK key throws JSONException, which abandons the
                                // whole table, not just this row.
                                wh_stock = JObject.getString("WH_STOCK");

                                try {
                                    // Text that does not parse becomes 0 for both the number and
                                    // the displayed value, so the colour test below treats it as
                                    // zero stock.
                                    z_wh_stock = Float.parseFloat(wh_stock);
                                    wh_stock = FormatFloat.format(z_wh_stock);
                                }catch (NumberFormatException nfe)
                                {
                                    z_wh_stock = 0;
                                    wh_stock = "0";
                                }

                                try
                                {
                                    wh_target = JObject.getString("WH_TARGET");
                                    z_wh_target = Float.parseFloat(wh_target);
                                    wh_target = FormatFloat.format(z_wh_target);

                                }catch (NumberFormatException nfe)
                                {
                                    z_wh_target = 0;
                                    wh_target = "0";
                                }

                                try
                                {
                                    wh_targetMin = JObject.getString("WH_TargetMin");
                                    z_wh_targetMin = Float.parseFloat(wh_targetMin);
                                    wh_targetMin = FormatFloat.format(z_wh_targetMin);

                                }catch (NumberFormatException nfe)
                                {
                                    z_wh_targetMin = 0;
                                    wh_targetMin = "0";
                                }

                                try
                                {
                                    wh_targetMax = JObject.getString("WH_TargetMax");
                                    z_wh_targetMax = Float.parseFloat(wh_targetMax);
                                    wh_targetMax = FormatFloat.format(z_wh_targetMax);

                                }catch (NumberFormatException nfe)
                                {
                                    z_wh_targetMax = 0;
                                    wh_targetMax = "0";
                                }

                                // Stock below min is red, above max is green, and otherwise grey.
                                // For example, stock 80 with min 100 is red. If min and max both
                                // fail to parse, they are 0, and any positive stock is green.
                                if (z_wh_stock < z_wh_targetMin){
                                    tonColor = "#FFD64A4A";//red
                                }
                                else if (z_wh_stock > z_wh_targetMax){
                                    tonColor = "#FF14890F";//green
                                }
                                else
                                {
                                    tonColor = "#ff606060";//grey
                                }

                                tempColorValue = tonColor;

                                // first row is the header row
                                if (k == 0) {
                                    tempColorValue = "#ff606060";
                                    wh_target = "";
                                    wh_targetMin = "";
                                    wh_targetMax = "";
                                }

                                // rows without stock and target are only listed for Korea and Shanghai
                                if ((z_wh_target == 0 && z_wh_stock == 0) && k != 0){
                                    // Other locations drop such rows. onCreate only requests data
                                    // for these two locations, so here every row is kept.
                                    if (StockLand.equals("Korea") || StockLand.equals("Shanghai")) {
                                        stockItemArrayList.add(new StockItem(
                                                JObject.getString("ServiceGroupGradeName"),
                                                wh_stock,
                                                wh_target,
                                                wh_targetMin,
                                                wh_targetMax,
                                                tempColorValue));
                                    }

                                }  else {
                                    stockItemArrayList.add(new StockItem(
                                            JObject.getString("ServiceGroupGradeName"),
                                            wh_stock,
                                            wh_target,
                                            wh_targetMin,
                                            wh_targetMax,
                                            tempColorValue));
                                }
                            }

                            // Sized to the rows actually kept, which can be fewer than
                            // Table_Data.length().
                            stockItems = new StockItem[stockItemArrayList.size()];
                            stockItems = stockItemArrayList.toArray(stockItems);

                            stockAdapter = new StockCustomAdapter(ThirdPageKorea.this,
                                    R.layout.third_page_listview_item_template_korea,
                                    stockItems);

                            // Each table gets its own rounded background, with a 10-pixel radius
                            // and a colour taken from BackColor by table number. The array has 15
                            // entries, so t goes from 0 to 14.
                            GradientDrawable shape = new GradientDrawable();
                            shape.setCornerRadius(10);
                            tonColor = BackColor[t];
                            shape.setColor(Color.parseColor(tonColor));

                            ListView listView = new ListView(ThirdPageKorea.this);
                            listView.setDivider(null);
                            listView.setDividerHeight(0);
                            listView.setAdapter(stockAdapter);
                            listView.setBackground(shape);
                            // Disabled so rows do not respond to clicks or show selection.
                            listView.setEnabled(false);

                            listView.setOnTouchListener(new View.OnTouchListener() {
                                @Override
                                public boolean onTouch(View v, MotionEvent ev) {
                                    // Asks the parent not to take over the touch stream. Returning
                                    // false leaves the ListView's own handling in place.
                                    v.getParent().requestDisallowInterceptTouchEvent(true);
                                    return false;
                                }
                            });

                            LinearListView.addView(listView);

                            // Runs after setAdapter and addView, because it reads the adapter and
                            // the layout params that addView supplies.
                            ThirdPageKorea.setListViewHeightBasedOnChildren(listView);
                        }
                        catch (JSONException e) {
                            // skip this table
                        }
                    }

                }
                catch (JSONException e) {
                    // Any reply that is not a JSON object, such as an error message, is shown as a
                    // short toast.
                    e.printStackTrace();
                    // not JSON: "Network Connection Error : ..." and the like
                    Toast.makeText(ThirdPageKorea.this, jsonString, Toast.LENGTH_SHORT).show();
                }
            }
        }
    }

    /**
     * Makes a ListView tall enough to show every row without scrolling. It measures each adapter
     * row and sets the height to their sum plus the dividers. With no adapter, it returns and
     * leaves the height unchanged.
     */
    public static void setListViewHeightBasedOnChildren(ListView listView) {
        ListAdapter listAdapter = listView.getAdapter();
        if (listAdapter == null)
            // pre-condition
            return;

        int totalHeight = 0;
        View view2 = null;
        // The list's current width is passed with UNSPECIFIED mode, so rows are measured without a
        // width limit. The width is 0 before the list is laid out.
        int desiredWidth = View.MeasureSpec.makeMeasureSpec(listView.getWidth(), View.MeasureSpec.UNSPECIFIED);
        for (int i = 0; i < listAdapter.getCount(); i++) {
            // view2 is passed back as convertView, so the adapter rebinds a single row view for
            // each position instead of inflating one per row.
            view2 = listAdapter.getView(i, view2, listView);

            if(i == 0){
                // Only the first row gets explicit params. Later rows reuse this same view and
                // keep them.
                view2.setLayoutParams(new ViewGroup.LayoutParams(desiredWidth, ViewGroup.LayoutParams.WRAP_CONTENT));
            }
            view2.measure(desiredWidth, View.MeasureSpec.UNSPECIFIED);
            totalHeight += view2.getMeasuredHeight();
        }
        ViewGroup.LayoutParams params = listView.getLayoutParams();
        // For example, 3 rows of 60 px with divider height 0 give 180. With no rows, the result is
        // minus one divider height, which is 0 for the lists built here.
        params.height = totalHeight + (listView.getDividerHeight() * (listAdapter.getCount() - 1));
        listView.setLayoutParams(params);
    }
}
