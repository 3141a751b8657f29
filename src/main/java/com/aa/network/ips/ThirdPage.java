/*
 * Shows a breakdown of one stock type at one location. onCreate reads the type and location from
 * the launching intent, sets the header and starts a web service request. The reply comes back as
 * a local broadcast tagged "GetStockDetail". The inner receiver is registered for the activity's
 * whole lifetime. It parses the JSON reply table by table, and each table becomes a non-scrolling
 * ListView of grade, stock and target rows with its own rounded background, sized to fit its rows.
 * The shared processDialog field is set when a request starts and dismissed by the receiver when
 * the matching reply arrives. onResume sends a usage-log request each time the page resumes, and
 * the e-mail button requests an exported report whose reply text is shown as a toast.
 */
package com.aa.network.ips;

import android.annotation.SuppressLint;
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
import android.widget.ImageButton;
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

/**
 * Each request started here is answered through the CallWebService receiver, so any new request
 * tag needs a matching branch in onReceive.
 */
public class ThirdPage extends Activity {

    /**
     * Taken from the intent extras in onCreate. It is used in the header, in the request URLs, in
     * the usage-log page name and, for the location, in the row filter.
     */
    String StockType;
    String StockLand;
    CallWebService WSCaller;
    ArrayList<HashMap<String, String>> CheckPointList;
    ArrayAdapter adapterForListview;
    PieChart pieChartDetail;
    TextView topLabel;
    TextView totalFreeStock;
    /**
     * Set whenever a request starts and dismissed by the receiver, so it always refers to the most
     * recently shown dialog.
     */
    ProgressDialog processDialog;
    ListAdapter adapter;
    DecimalFormat df = new DecimalFormat("#,###,##0");

    /**
     * Both are rebuilt for every table in the reply, so after parsing they hold only the last
     * table's rows.
     */
    StockItem[] stockItems;
    ArrayList<StockItem> stockItemArrayList;
    StockCustomAdapter stockAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_third_page);

        ImageView editText = (ImageView) findViewById(R.id.imgBack);
        editText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        WSCaller = new CallWebService();
        // Registered until onDestroy, so a reply that comes while the page is paused still
        // closes the progress dialog.
        LocalBroadcastManager.getInstance(this).registerReceiver(WSCaller, new IntentFilter("IPSWebService"));

        pieChartDetail = (PieChart) findViewById(R.id.chartFreeStockDetail);
        totalFreeStock = (TextView) findViewById(R.id.textViewFreeStockDetailTotal);
        topLabel = (TextView) findViewById(R.id.textViewHeader);

        Intent intent = getIntent();
        StockType = "FG";
        StockType = intent.getStringExtra("StockType");
        StockLand = "TH";
        StockLand = intent.getStringExtra("StockLocation");

        String Headline = "Stock - ";
        // Maps the type code to header text. For example, "CZ" at "TH" gives "Stock - Cutsize -
        // TH". Any other code clears the prefix, leaving " - " plus the location.
        switch (StockType) {
            case "RollFG":
                Headline = Headline + "Roll FG";
                break;
            case "Folio":
                Headline = Headline + "Folio";
                break;
            case "CZ":
                Headline = Headline + "Cutsize";
                break;
            case "WIP":
                Headline = Headline + "WIP";
                break;
            default:
                Headline = "";
                break;
        }
        Headline = Headline + " - " + StockLand;
        topLabel.setText(Headline);

        ImageButton buttonSendReportByEmail = (ImageButton) findViewById(R.id.buttonSendReportByEmail);
        // The e-mail export button is hidden for three named locations and shown for every other
        // location.
        switch (StockLand) {
            case "Shanghai":
                buttonSendReportByEmail.setVisibility(View.GONE);
                break;
            case "Alizay":
                buttonSendReportByEmail.setVisibility(View.GONE);
                break;
            case "Korea":
                buttonSendReportByEmail.setVisibility(View.GONE);
                break;
            default:
                buttonSendReportByEmail.setVisibility(View.VISIBLE);
        }

        String queryURL = "";
        String strAgent_id = "YOUR_AGENT_ID";
        String strAgent_code = "YOUR_AGENT_CODE";
        // Each of the four stock types has its own endpoint with the same query parameters. All
        // four tag the reply "GetStockDetail", so one parsing path in the receiver handles them
        // alike. A type matching none of them starts no request and shows no dialog.
        if (StockType.equals("CZ")) {
            queryURL = "https://api.paperstock.example/ws/api/IPS/PaperStockThirdCutsize/"
                    + "?Branch=" + StockLand
                    + "&AgentId=" + strAgent_id
                    + "&AgentCode=" + strAgent_code;
            // The third argument is the name the receiver compares against the "return" extra of
            // the broadcast.
            MyUtilities.StartWebService(ThirdPage.this, queryURL, "GetStockDetail");       // Start WebService "WSName"

            //start showing the process dialog
            processDialog = ProgressDialog.show(ThirdPage.this, "Please wait", "Loading data ...");
        } else if (StockType.equals("Folio")) {
            queryURL = "https://api.paperstock.example/ws/api/IPS/PaperStockThirdFolio/"
                    + "?Branch=" + StockLand
                    + "&AgentId=" + strAgent_id
                    + "&AgentCode=" + strAgent_code;
            MyUtilities.StartWebService(ThirdPage.this, queryURL, "GetStockDetail");       // Start WebService "WSName"

            //start showing the process dialog
            processDialog = ProgressDialog.show(ThirdPage.this, "Please wait", "Loading data ...");
        } else if (StockType.equals("WIP")) {
            queryURL = "https://api.paperstock.example/ws/api/IPS/PaperStockThirdWIP/"
                    + "?Branch=" + StockLand
                    + "&AgentId=" + strAgent_id
                    + "&AgentCode=" + strAgent_code;
            MyUtilities.StartWebService(ThirdPage.this, queryURL, "GetStockDetail");       // Start WebService "WSName"

            //start showing the process dialog
            processDialog = ProgressDialog.show(ThirdPage.this, "Please wait", "Loading data ...");
        } else if (StockType.equals("RollFG")) {
            queryURL = "https://api.paperstock.example/ws/api/IPS/PaperStockThirdRollFG/"
                    + "?Branch=" + StockLand
                    + "&AgentId=" + strAgent_id
                    + "&AgentCode=" + strAgent_code;
            MyUtilities.StartWebService(ThirdPage.this, queryURL, "GetStockDetail");       // Start WebService "WSName"

            //start showing the process dialog
            processDialog = ProgressDialog.show(ThirdPage.this, "Please wait", "Loading data ...");
        }

        findViewById(R.id.buttonSendReportByEmail).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String queryURL = "";
                // The employee id is URI-encoded; the stock type and location are appended as they
                // are.
                String strEmpId = session.EmpId;
                queryURL = "https://api.paperstock.example/ws/api/DCSReport/GetExportStockExcelToUserByEmail/"
                        + "?EmpId=" + Uri.encode(strEmpId)
                        + "&StockType=" + StockType
                        + "&Branch=" + StockLand
                        + "&agentid=" + "YOUR_REPORT_AGENT_ID"
                        + "&agentcode=" + "YOUR_REPORT_AGENT_CODE";
                // The reply is tagged "SendReportEmail", and the receiver dismisses this dialog
                // and shows the reply text as a long toast.
                MyUtilities.StartWebService(ThirdPage.this, queryURL, "SendReportEmail");       // Start WebService "WSName"
                //start showing the process dialog
                processDialog = ProgressDialog.show(ThirdPage.this, "Please wait", "Exporting to your e-mail...");
            }
        });
    }

    /**
     * Builds a donut chart from parallel value and label arrays, keeping only positive values. The
     * labels array must be at least as long as the values array. Each Entry takes the current
     * label count as its x index before the label is appended, so entry and label stay paired. For
     * example, values {5, 0, 3} with labels {A, B, C} give entries (5, 0) and (3, 1) and labels
     * [A, C]. Because percent values are on, each slice shows its share of the kept total, here
     * 62.5% and 37.5%.
     */
    private void addData(PieChart chartDetail, float[] floatStockData, String [] StockLableData, String strCenterText) {
        chartDetail.setUsePercentValues(true);
        chartDetail.setDescription("");

        chartDetail.setDrawSliceText(false);
        Legend l = chartDetail.getLegend();
        l.setEnabled(true);
        l.setPosition(Legend.LegendPosition.RIGHT_OF_CHART_CENTER);

        chartDetail.setDrawHoleEnabled(true);
        chartDetail.setHoleColorTransparent(true);
        chartDetail.setHoleRadius(30f);
        chartDetail.setTransparentCircleRadius(35f);

        chartDetail.setRotationAngle(-90);
        chartDetail.setRotationEnabled(false);

        ArrayList<Entry> yVals1 = new ArrayList<Entry>();
        ArrayList<String> yLables = new ArrayList<String>();
        ArrayList<Integer> colors = new ArrayList<>();
        boolean noRecord = true;
        for (int i = 0; i < floatStockData.length; i++) {
            if(floatStockData[i]>0) {
                yVals1.add(new Entry(floatStockData[i],yLables.size()));
                yLables.add(StockLableData[i]);
                noRecord = false;
            }
        }

        //if all data are zero,
        if (noRecord) {
            // An empty array or one with no positive value gets a single full grey slice labelled
            // "No Record". Its value text is turned off further down, so no percentage appears.
            yVals1.add(new Entry(100f, 0));
            yLables.add("No Record");
            colors.add(Color.LTGRAY);
            chartDetail.setRotationAngle(90f);
        }
        else {
            // Several template palettes are chained so that many slices get distinct colours
            // before colours start repeating.
            for (int c : ColorTemplate.VORDIPLOM_COLORS) colors.add(c);
            for (int c : ColorTemplate.JOYFUL_COLORS) colors.add(c);
            for (int c : ColorTemplate.COLORFUL_COLORS) colors.add(c);
            for (int c : ColorTemplate.LIBERTY_COLORS) colors.add(c);
            for (int c : ColorTemplate.PASTEL_COLORS) colors.add(c);
            colors.add(ColorTemplate.getHoloBlue());
        }

        PieDataSet dataSet = new PieDataSet(yVals1, "");
        dataSet.setSliceSpace(2f);
        dataSet.setSelectionShift(5f);
        dataSet.setColors(colors);

        // The label list is passed alongside the data set, which is how this chart API pairs x
        // indices with the legend labels.
        PieData data = new PieData(yLables, dataSet);    // set data labels
        data.setValueTextSize(11f);
        data.setValueTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        data.setValueTextColor(Color.BLACK);

        if (noRecord) data.setDrawValues(false);

        chartDetail.setData(data);
        chartDetail.setHighlightPerTapEnabled(false);
        // undo all highlights
        chartDetail.highlightValues(null);
        chartDetail.invalidate();
    }

    /**
     * Reports each visit, including the first, to the usage log. It runs after onCreate, so
     * StockType is already set. For example, a WIP page is logged as "ThirdPage_WIP". The reply is
     * tagged "IpsLog" and is only written to the debug log.
     */
    @Override
    protected void onResume() {

        //Record the page visit in the app usage log.
        String strHostName = getResources().getString(R.string.hostWSName);
        String strAgent_id = getResources().getString(R.string.agentid);
        String strAgent_code = getResources().getString(R.string.agentcode);
        String Path_IpsLog = "/ws/api/IPS/AppLog/";

        String Parament_URL = strHostName + Path_IpsLog;
        Parament_URL = Parament_URL + "?AppName=" + getResources().getString(R.string.app_name2);
        Parament_URL = Parament_URL + "&PageName=" + "ThirdPage_" + StockType;
        // The employee id and account are URI-encoded because they are user data; the resource
        // strings are appended as they are.
        Parament_URL = Parament_URL + "&EmpId=" + Uri.encode(session.EmpId);
        Parament_URL = Parament_URL + "&Account=" + Uri.encode(session.UserAccount);
        Parament_URL = Parament_URL + "&agentid=" + strAgent_id;
        Parament_URL = Parament_URL + "&agentcode=" + strAgent_code;
        MyUtilities.StartWebService(ThirdPage.this, Parament_URL, "IpsLog");       // Start WebService "WSName"

        super.onResume();
    }

    @Override
    protected void onDestroy() {
        // Must mirror the registration in onCreate.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(WSCaller);
        super.onDestroy();
    }

    //===  Start WebServcie Class  ================
    private class CallWebService extends BroadcastReceiver {

        @SuppressLint("NewApi")
        @Override
        public void onReceive(Context context, Intent intent) {
            // Dispatches on the "return" tag set when the request was started, with the response
            // body in "data".
            String strReturnName = intent.getStringExtra("return");
            String strResult = intent.getStringExtra("data");

            if (strReturnName.equals("GetStockDetail")) {       //get  stock  details
                // Dismissed before parsing so that a body that is not JSON still closes the dialog
                // before the toast.
                processDialog.dismiss();        //close The Progress_Dialog
                try {

                    JSONObject jsonObj = new JSONObject(strResult);
                    LinearLayout linearLayout = (LinearLayout) findViewById(R.id.layoutForListView);

                    jsonObj.keys();

                    // Table number i gets background colour i, so the reply's table order decides
                    // the colours.
                    String arryColors[] = {"#FFD8D8D8", "#FFFBE8D8", "#FFB7CBE3",
                            "#FFD9EDF2", "#FFD7E3BB", "#FFCBBFD9", "#FFA8CFA7",
                            "#FFCFAB61", "#FFC3C3C3", "#FFD8D8D8", "#FFFBE8D8",
                            "#FFB7CBE3", "#FFD9EDF2", "#FFD7E3BB", "#FFCBBFD9"};
                    // Keeps at most one decimal digit with grouping. For example, 1234.56 becomes
                    // "1,234.6" and 500 becomes "500".
                    DecimalFormat df_num = new DecimalFormat("#,###,##0.#");

                    int i;
                    // For a reply with n top-level keys, this reads "Table0" through "Table(n-2)".
                    // For example, four keys give Table0, Table1 and Table2.
                    for (i = 0; i < jsonObj.length() - 1; i++) {
                        try {
                            // A missing table, or a row missing a field read with getString,
                            // throws a JSONException. The inner catch then skips just that table,
                            // and nothing is added for it.
                            JSONArray jsonObjStock = jsonObj.getJSONArray("Table" + i);
                            stockItems = new StockItem[jsonObjStock.length()];
                            stockItemArrayList = new ArrayList<StockItem>();

                            for (int j = 0; j < jsonObjStock.length(); j++) {
                                JSONObject e = jsonObjStock.getJSONObject(j);

                                // Values that fail to parse keep the defaults 0 and "0", so such a
                                // row counts as empty for the filter below.
                                float fTarget = 0f, fStock = 0f;
                                String strTarget = "0", strStock = "0";
                                try {
                                    fStock = Float.parseFloat(e.getString("WH_STOCK"));
                                    strStock = df_num.format(fStock);
                                } catch (NumberFormatException nfe3) {
                                    fStock = 0f;
                                }
                                try {
                                    fTarget = Float.parseFloat(e.getString("WH_TARGET"));
                                    strTarget = df_num.format(fTarget);
                                } catch (NumberFormatException nfe4) {
                                    fTarget = 0f;
                                }

                                //show only those stock containing value in stock or in target fields
                                if (fTarget != 0 || fStock != 0 || j==0 || StockLand.equals("Korea")) {
                                    // The grade name goes in the header, the stock in the first
                                    // value column and the target in the second.
                                    stockItemArrayList.add(new StockItem(e.getString("ServiceGroupGradeName"), strStock, strTarget));
                                }
                            }

                            //generate an array which prepare to populate to an adapter linking to a listview
                            stockItems = new StockItem[stockItemArrayList.size()];
                            // Because the array is already sized to the list, toArray fills it in
                            // place.
                            stockItems = stockItemArrayList.toArray(stockItems);

                            stockAdapter = new StockCustomAdapter(ThirdPage.this, R.layout.third_page_listview_item_template, stockItems);

                            // Each table gets its own rounded, coloured background.
                            GradientDrawable gd = new GradientDrawable();
                            gd.setCornerRadius(10);
                            gd.setColor(Color.parseColor(arryColors[i]));

                            // create listview and show on screen
                            ListView show_listView = new ListView(ThirdPage.this);
                            show_listView.setDivider(null);   // remove separator line
                            show_listView.setDividerHeight(0);
                            show_listView.setAdapter(stockAdapter);
                            show_listView.setBackground(gd);
                            // Disabled so the rows do not respond to taps as list items.
                            show_listView.setEnabled(false);
                            // prevent scroll view stole all touch event
                            show_listView.setOnTouchListener(new View.OnTouchListener() {

                                @Override
                                public boolean onTouch(View v, MotionEvent event) {
                                    // Returning false still lets the list handle the touch after
                                    // the parent is told not to intercept.
                                    v.getParent().requestDisallowInterceptTouchEvent(true);
                                    return false;
                                }
                            });

                            // Adding the view first gives it layout params from the LinearLayout,
                            // which the height helper reads and changes.
                            linearLayout.addView(show_listView);
                            setListViewHeightBasedOnChildren(show_listView);


                        } catch (JSONException e) {
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    // not JSON: "Network Connection Error : ..." and the like
                    Toast.makeText(ThirdPage.this, strResult, Toast.LENGTH_SHORT).show();
                }
            } else if (strReturnName.equals("IpsLog")) {       // Get Ips app Usage Log.
                // The log request needs no feedback to the user.
                Log.d("IpsLog Record","IpsLog Recorded");
            } else if (strReturnName.equals("SendReportEmail")) {       //Send stock report excel file to user email.
                //close The Progress_Dialog
                if (processDialog.isShowing()) processDialog.dismiss();
                // The server's reply text is shown as it arrives, whether it reports success or an
                // error.
                Toast.makeText(ThirdPage.this, strResult, Toast.LENGTH_LONG).show();
            }
        }
    }
    //===  End WebServcie Class  =====================

    static class ViewHolderStock {
        /**
         * Holds a row's three text views so a recycled row can skip the findViewById lookups.
         */
        TextView textViewType;
        TextView textViewValue1;
        TextView textViewValue2;
    }

    /**
     * One list row, holding the already-formatted strings. The constructor takes the header first,
     * then the stock value and the target value.
     */
    private class StockItem {
        public String itemValue1;
        public String itemHeader;
        public String itemValue2;

        public StockItem(String ph, String v1, String v2) {
            itemValue1 = v1;
            itemHeader = ph;
            itemValue2 = v2;
        }
    }

    /**
     * Keeps its own reference to the item array, and getView indexes it directly by position.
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

            // A row is inflated only when there is no recycled view. It is not attached to the
            // parent because the ListView adds rows itself.
            if (row == null) {
                LayoutInflater inflater = ((Activity) mContext).getLayoutInflater();
                row = inflater.inflate(layoutResourceId, parent, false);

                holder = new ViewHolderStock();
                holder.textViewType = (TextView) row.findViewById(R.id.textViewItemHeader);
                holder.textViewValue1 = (TextView) row.findViewById(R.id.textViewItemValue1);
                holder.textViewValue2 = (TextView) row.findViewById(R.id.textViewItemValue2);

                row.setTag(holder);
            } else {
                holder = (ViewHolderStock) row.getTag();
            }

            StockItem stockitem = data[position];
            // A null entry is only logged, so the row keeps whatever text it already had.
            if(stockitem !=null) {
                holder.textViewType.setText(stockitem.itemHeader);
                holder.textViewValue1.setText(stockitem.itemValue1);
                holder.textViewValue2.setText(stockitem.itemValue2);
            }else {
                Log.d("Cuscom Adapter", "Object Item is null");
            }
            return row;
        }
    }

    /**
     * Formats chart values as whole numbers with grouping. For example, 12345.6 becomes "12,346".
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
     * Measures every row and sets the list's height to the sum of the row heights plus the
     * dividers, so the list shows all its rows inside an outer layout without scrolling itself.
     * For example, three rows of 40 px with 2 px dividers give 120 + 2 × 2 = 124 px. In this
     * activity the divider height is 0, so the height is just the row total.
     */
    public static void setListViewHeightBasedOnChildren(ListView listView) {
        ListAdapter listAdapter = listView.getAdapter();
        if (listAdapter == null) {
            return;
        }

        // The list's width may still be 0 right after addView. With UNSPECIFIED mode that width
        // does not constrain the measured rows.
        int desiredWidth = View.MeasureSpec.makeMeasureSpec(listView.getWidth(), View.MeasureSpec.UNSPECIFIED);
        int totalHeight = 0;
        View view = null;
        for (int i = 0; i < listAdapter.getCount(); i++) {
            // The previous view is passed back as the recycled view, so with this adapter a single
            // row view is rebound and measured for each position in turn.
            view = listAdapter.getView(i, view, listView);
            // Layout params are set only on the first pass because the same view is reused for
            // every later position.
            if (i == 0)
                view.setLayoutParams(new ViewGroup.LayoutParams(desiredWidth, ViewGroup.LayoutParams.WRAP_CONTENT));

            view.measure(desiredWidth, View.MeasureSpec.UNSPECIFIED);
            totalHeight += view.getMeasuredHeight();
        }
        ViewGroup.LayoutParams params = listView.getLayoutParams();
        // Dividers sit only between rows, hence one fewer divider than the number of rows.
        params.height = totalHeight + (listView.getDividerHeight() * (listAdapter.getCount() - 1));
        listView.setLayoutParams(params);
    }
}
