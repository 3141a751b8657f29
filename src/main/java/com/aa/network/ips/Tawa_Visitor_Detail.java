/*
 * Loads a room report from a web service and shows it as a per-room table, a four-series bar chart
 * and running totals. onCreate sets up the toolbar and starts the report request. The request's
 * success callback fills the shared MyArrList, which ImageAdapter reads to draw the table rows; it
 * then builds the chart through addDataBar4. onResume and onPause toggle isActive, which gates the
 * logging and toasts in late network callbacks. onResume also sends a page-visit record to a
 * separate log endpoint through IpsLog.
 */
package com.aa.network.ips;

import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.github.mikephil.charting.utils.ColorTemplate;
import com.github.mikephil.charting.utils.ViewPortHandler;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import cz.msebera.android.httpclient.Header;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Tawa_Visitor_Detail extends AppCompatActivity {
    private static final String TAG = Tawa_Visitor_Detail.class.getSimpleName();
    ProgressDialog PD;
    ProgressDialog PD2;
    /**
     * Backing rows for ImageAdapter, one string map per report row. A successful response replaces
     * it with a new list before any adapter is attached, so it must be filled before getCount is
     * called.
     */
    ArrayList<HashMap<String, String>> MyArrList;
    ArrayList<float[]> yDataArrayList;
    ArrayList<float[]> zDataArrayList;
    ArrayList<float[]> yDataArrayListMaster;
    ArrayList<float[]> zDataArrayListMaster;
    ArrayList<float[]> yDataArrayListClick;
    CountDownTimer mCount1;
    /**
     * Set true in onResume and false in onPause. The network callbacks read it to decide whether
     * to log and show toasts.
     */
    boolean isActive=false;

    int year=0;
    int month=0;

    static boolean active = true;

    /**
     * Builds the screen and starts the report request right away. The data arrives later in
     * GetViewTaWaReport's callback, so the list, totals and chart stay empty until then.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tawa__visitor__detail);
        Toolbar mToolbar = (Toolbar) findViewById(R.id.toolbar);
        // The title comes from the shared session value, so that value must be set before this
        // activity starts or the title reads "null Detail".
        mToolbar.setTitle(session.Production_Name+" Detail");
        setSupportActionBar(mToolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        mToolbar.setNavigationIcon(R.drawable.ic_action_back);
        String yyyy;
        String dd;
        String mm;
        final String HH2;
        final String mm2;
        final String threeMinutesAgo;
        yyyy = new SimpleDateFormat("yyyy").format(Calendar.getInstance().getTime());
        dd = new SimpleDateFormat("dd").format(Calendar.getInstance().getTime());
        mm = new SimpleDateFormat("MM").format(Calendar.getInstance().getTime());
        HH2 = new SimpleDateFormat("HH").format(Calendar.getInstance().getTime());
        mm2 = new SimpleDateFormat("mm").format(Calendar.getInstance().getTime());
        Calendar c = Calendar.getInstance();
        SimpleDateFormat df = new SimpleDateFormat("dd-MM-yyyy HH:mm");
        String formattedDate = df.format(c.getTime());
        // threeMinutesAgo holds the time three minutes before now in the same "dd-MM-yyyy HH:mm"
        // form, e.g. 10:05 gives 10:02.
        c.add(Calendar.MINUTE, -3);
        threeMinutesAgo = df.format(c.getTime());

        // Fires the asynchronous report request; it returns at once and the views are filled from
        // its callback.
        GetViewTaWaReport("");
    }


    /**
     * Sizes a ListView to the full height of all its rows, so the list can sit inside a scrolling
     * parent without scrolling on its own. It measures every row the adapter gives, adds up their
     * heights, adds the dividers between them, and writes the sum into the list's layout params.
     */
    public static void setListViewHeightBasedOnChildren(ListView listView) {
        ListAdapter listAdapter = listView.getAdapter();
        if (listAdapter == null) {
            // pre-condition
            return;
        }

        int totalHeight = 0;
        // The list's current width is used with an AT_MOST mode, so rows report the height they
        // need when wrapped to the list width.
        int DesiredWidth = View.MeasureSpec.makeMeasureSpec(listView.getWidth(), View.MeasureSpec.AT_MOST);
        View mView = null;
        // The same row view is passed back as the recycled view, so an adapter that reuses
        // convertView measures every row through one view object.
        for (int i = 0; i < listAdapter.getCount(); i++) {
            mView = listAdapter.getView(i, mView, listView);
            if (i == 0) {
                // Only the first row gets explicit layout params. Later rows are the same recycled
                // view when the adapter reuses it, so they keep these params.
                mView.setLayoutParams(new ViewGroup.LayoutParams(DesiredWidth, ViewGroup.LayoutParams.WRAP_CONTENT));
            }
            // The height is unconstrained so each row reports its full natural height rather than
            // a height clipped to the list.
            mView.measure(DesiredWidth, View.MeasureSpec.UNSPECIFIED);
            totalHeight += mView.getMeasuredHeight();
        }
        ViewGroup.LayoutParams params = listView.getLayoutParams();
        // n rows have n-1 dividers between them. For example, 3 rows of 40 px with a 2 px divider
        // give 120 + 2*2 = 124 px.
        params.height = totalHeight + (listView.getDividerHeight() * (listAdapter.getCount() - 1));
        listView.setLayoutParams(params);
    }

    /**
     * Draws a grouped bar chart with one data set per float array in yDataArrayList. Each value's
     * position in its array becomes its bar's x index. Entry i of xDataArrayList names data set i,
     * so that array must be at least as long as yDataArrayList. Every x-axis label is the same
     * legend string.
     */
    private void addDataMultiBar(BarChart barChart, ArrayList<float[]> yDataArrayList, String[] xDataArrayList, String legend) {
        Log.d("addDataMultiBar","yDataArrayList="+String.valueOf(yDataArrayList.size()));
        Log.d("addDataMultiBar=","xDataArrayList="+String.valueOf(xDataArrayList.length));

        Legend l = barChart.getLegend();
        l.setEnabled(true);
        barChart.setDragEnabled(false);  //ไม่ให้กดลาก
        barChart.setScaleEnabled(false); //ไม่ให้ย่อขยาย

        // Data set i takes colors.get(i). The fixed colors come first and the library's template
        // palettes are appended after them, so the number of data sets must stay below the list's
        // size.
        ArrayList<Integer> colors = new ArrayList<Integer>();
        colors.add(Color.rgb(0, 128, 255));
        colors.add(Color.rgb(255, 0, 0));
        colors.add(Color.rgb(0, 153, 0));
        colors.add(Color.rgb(255, 140, 0));
        colors.add(Color.rgb(186, 85, 211));
        colors.add(Color.rgb(128,128,0));
        colors.add(Color.rgb(255,0,255));
        colors.add(Color.rgb(0,0,139));
        colors.add(Color.rgb(255,215,0));
        colors.add(Color.rgb(250,128,114));
        colors.add(Color.rgb(0,250,154));

        //1
        for (int c : ColorTemplate.PASTEL_COLORS)
            colors.add(c);

        //2
        for (int c : ColorTemplate.PASTEL_COLORS)
            colors.add(c);

        //3
        for (int c : ColorTemplate.JOYFUL_COLORS)
            colors.add(c);

        //6
        for (int c : ColorTemplate.VORDIPLOM_COLORS)
            colors.add(c);

        //7
        for (int c : ColorTemplate.PASTEL_COLORS)
            colors.add(c);

        //8
        for (int c : ColorTemplate.LIBERTY_COLORS)
            colors.add(c);


        // One label is made per entry of xDataArrayList, and every label has the same text. The
        // chart's x labels are matched to bar x indexes by position.
        ArrayList<String> labels = new ArrayList<String>();
        for (int i = 0; i < xDataArrayList.length; i++)
            labels.add(legend);

        //label which holds the values
        ArrayList<BarEntry> entries = new ArrayList<BarEntry>();
        ArrayList<BarDataSet> dataSets = new ArrayList<BarDataSet>();

        // A new entry list is built for each data set, so data sets do not share entries.
        for (int i = 0; i < yDataArrayList.size(); i++) {
            float[] yData = yDataArrayList.get(i);
            entries = new ArrayList<BarEntry>();
            for (int j = 0; j < yData.length; j++) {
                entries.add(new BarEntry(yData[j], j));
            }
            BarDataSet barDataSet = new BarDataSet(entries, xDataArrayList[i]);
            barDataSet.setColor(colors.get(i));
            dataSets.add(barDataSet);
        }

        // The x labels and the data sets are combined here. A bar whose x index has no matching
        // label is drawn without a label.
        BarData data = new BarData(labels, dataSets);
        data.setValueFormatter(new MyValueFormatter());

        data.setValueTextSize(9f);//ขนาดข้อความ
        data.setValueTextColor(Color.BLACK);//สีข้อความ

        Legend legend2 = barChart.getLegend();
        legend2.setEnabled(true);
        legend2.setPosition(Legend.LegendPosition.BELOW_CHART_LEFT);
        barChart.getLegend().setWordWrapEnabled(true);//สำหรับขึ้นบรรทัดใหม่ถ้าตัวใหญ่ๆจะได้ไม่ทับกัน

        barChart.setData(data);

        XAxis xAxis = barChart.getXAxis();
        xAxis.setLabelsToSkip(0); //แสดงชื่อแกนตามจำนวน index 0 = 0,1,2,3,4,5 1=0,2,4,6
        xAxis.setPosition(XAxis.XAxisPosition.TOP); //เป็นการกำหนดให้ชื่อแกน X อยู่ด้านบน
        xAxis.setLabelRotationAngle(0);

        barChart.setExtraBottomOffset(15);
        barChart.setExtraRightOffset(20); //กำหนดให้ ผลรวมขยับไปทางขวา ไม่ทับแกนที่ขวามือ

        barChart.getAxisRight().setEnabled(false); //เป็นเปิดการแสดงผลแกน y ด้านขวาถ้า True



        barChart.highlightValues(null);

        barChart.setDescription("");
        barChart.setPinchZoom(true); //กำหนดให้สามารถใช้นิ้วจิ้มได้
        barChart.setDoubleTapToZoomEnabled(false);

        barChart.animateXY(500, 500);

        barChart.invalidate();
    }

    /**
     * Draws a grouped bar chart with four data sets, one per float array, in the order they are
     * passed. In each array, value i is the bar at x index i, and xDataArrayString[i] labels that
     * slot. legendText4 must hold at least four names, one per data set. The report callback
     * passes sold, available, not-used and total counts, with room types as labels.
     */
    private void addDataBar4(BarChart barChart, float[] yDataArrayList,float[] zDataArrayList,float[] xDataArrayList, float[] mDataArrayList, String[] xDataArrayString , String[] legendText4) {

         //add the legend
        Legend l = barChart.getLegend();
        l.setEnabled(true);
        barChart.setDragEnabled(false);  //ไม่ให้กดลาก
        barChart.setScaleEnabled(false); //ไม่ให้ย่อขยาย

        barChart.setBorderWidth(400);
        barChart.setSelected(true);

        ArrayList<BarEntry> yValues = new ArrayList<BarEntry>();

        // The four arrays are expected to be the same length as xDataArrayString, so the bars in
        // each group line up under one label.
        for (int i = 0; i < yDataArrayList.length; i++)
            yValues.add(new BarEntry(yDataArrayList[i], i));

        ArrayList<BarEntry> yValues2 = new ArrayList<BarEntry>();

        for (int i = 0; i < zDataArrayList.length; i++)
            yValues2.add(new BarEntry(zDataArrayList[i], i));

        ArrayList<BarEntry> yValues3 = new ArrayList<BarEntry>();

        for (int i = 0; i < xDataArrayList.length; i++)
            yValues3.add(new BarEntry(xDataArrayList[i], i));

        ArrayList<BarEntry> yValues4_1 = new ArrayList<BarEntry>();
        for (int i = 0; i < mDataArrayList.length; i++){
            yValues4_1.add(new BarEntry(mDataArrayList[i], i));
        }

        ArrayList<String> xVals = new ArrayList<String>();

        for (int i = 0; i < xDataArrayString.length; i++){
            xVals.add(xDataArrayString[i]);
        }

        // The legend text for each data set comes from legendText4 by fixed position: 0 is the
        // first series and 3 is the fourth.
        BarDataSet set1 = new BarDataSet(yValues, legendText4[0]);
        set1.setColor(Color.rgb(0, 128, 255));

        BarDataSet set2 = new BarDataSet(yValues2, legendText4[1]);
        set2.setColor(Color.rgb(255, 140, 0));


        BarDataSet set3 = new BarDataSet(yValues3, legendText4[2]);
        set3.setColor(Color.rgb(220, 220, 220));



        BarDataSet set4 = new BarDataSet(yValues4_1, legendText4[3]);
        set4.setColor(Color.rgb(255, 255, 0));


        ArrayList<BarDataSet> dataSets = new ArrayList<BarDataSet>();
        
        dataSets.add(set1);
        dataSets.add(set2);
        dataSets.add(set3);
        dataSets.add(set4);

        // The x labels and the four data sets are paired by index here. Bars from all four sets
        // that share an x index are drawn side by side as one group.
        BarData data = new BarData(xVals, dataSets);
        data.setValueTextSize(8f);//ขนาดข้อความ
        data.setValueTextColor(Color.BLACK);//สีข้อความ
        data.setValueFormatter(new MyValueFormatter()); //ใช้เพื่อให้มี ,

        Legend legend = barChart.getLegend();
        legend.setEnabled(true);
        legend.setPosition(Legend.LegendPosition.ABOVE_CHART_LEFT);
        barChart.getLegend().setWordWrapEnabled(true);//สำหรับขึ้นบรรทัดใหม่ถ้าตัวใหญ่ๆจะได้ไม่ทับกัน
        barChart.setDescription("");
        barChart.setData(data);//ใส่ข้อมูล

        XAxis xAxis = barChart.getXAxis();
        xAxis.setLabelsToSkip(0); //แสดงชื่อแกนตามจำนวน index 0 = 0,1,2,3,4,5 1=0,2,4,6
        // The labels sit below the bars and are tilted 50 degrees so long room-type names overlap
        // less. The extra bottom offset leaves room for the tilted text.
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM); //เป็นการกำหนดให้ชื่อแกน X อยู่ด้านล่าง
        xAxis.setLabelRotationAngle(50);//ความเอียงของชื่อ
        xAxis.setTextSize(8f); //ขนาดข้อความแกน x

        barChart.setExtraBottomOffset(30);
        barChart.setExtraRightOffset(5); //กำหนดให้ ผลรวมขยับไปทางขวา ไม่ทับแกนที่ขวามือ

        barChart.getAxisRight().setEnabled(false); //เป็นเปิดการแสดงผลแกน y ด้านขวาถ้า True

        barChart.highlightValues(null);
        barChart.setPinchZoom(false);
        barChart.setDoubleTapToZoomEnabled(false);

        barChart.animateXY(500, 500);
        barChart.invalidate();
    }


    /** class of ImageAdapter**/
    public class ImageAdapter extends BaseAdapter
    {
        private Context context;
        public ImageAdapter(Context c) {
            context = c;
        }
        /**
         * The row count is the current size of MyArrList, so the list must be assigned before this
         * adapter is attached to a ListView.
         */
        public int getCount() {
            return MyArrList.size();
        }
        public Object getItem(int position) {
            return position;
        }

        public long getItemId(int position) {
            return position;
        }

        /**
         * Fills one table row from MyArrList: the room name, then the Tot, Let, Avl and NotUse
         * values, each put into its own column.
         */
        public View getView(int position, View convertView, ViewGroup parent) {
            LayoutInflater mInflater = (LayoutInflater)
                    context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

            View vi = convertView;

            // A row layout is inflated only when no recycled view is given; otherwise the recycled
            // view's text is overwritten.
            if (convertView == null)
                vi = mInflater.inflate( R.layout.column_tawa_visitor_daily_detail, null);

            TextView textViewCol1 = (TextView) vi.findViewById(R.id.Col1);
            textViewCol1.setText(MyArrList.get(position).get("RoomName"));

            TextView textViewCol2 = (TextView) vi.findViewById(R.id.Col2);
            // An empty value is shown as it is, which is how the placeholder "No Data" row leaves
            // its number columns blank. Any other value is parsed as a float and grouped with no
            // decimals, for example "12345" becomes "12,345".
            if ( MyArrList.get(position).get("Tot").equals("") )
                textViewCol2.setText(MyArrList.get(position).get("Tot"));
            else
            {
                DecimalFormat formatter = new DecimalFormat("#,###,##0");
                String total_sales = formatter.format(Float.valueOf(MyArrList.get(position).get("Tot")));
                textViewCol2.setText(total_sales);
            }

            TextView textViewCol3 = (TextView) vi.findViewById(R.id.Col3);
            if ( MyArrList.get(position).get("Let").equals("") )
                textViewCol3.setText(MyArrList.get(position).get("Let"));
            else
            {
                DecimalFormat formatter = new DecimalFormat("#,###,##0");
                String total_sales = formatter.format(Float.valueOf(MyArrList.get(position).get("Let")));
                textViewCol3.setText(total_sales);
            }

            TextView textViewCol4 = (TextView) vi.findViewById(R.id.Col4);
            if ( MyArrList.get(position).get("Avl").equals("") )
                textViewCol4.setText(MyArrList.get(position).get("Avl"));
            else
            {
                DecimalFormat formatter = new DecimalFormat("#,###,##0");
                String total_sales = formatter.format(Float.valueOf(MyArrList.get(position).get("Avl")));
                textViewCol4.setText(total_sales);
            }

            TextView textViewCol5 = (TextView) vi.findViewById(R.id.Col5);
            if ( MyArrList.get(position).get("NotUse").equals("") )
                textViewCol5.setText(MyArrList.get(position).get("NotUse"));
            else
            {
                DecimalFormat formatter = new DecimalFormat("#,###,##0");
                String total_sales = formatter.format(Float.valueOf(MyArrList.get(position).get("NotUse")));
                textViewCol5.setText(total_sales);
            }

            return vi;
        }

    }

    /**
     * Each time the activity comes to the front, it marks itself active and sends a new visit
     * record.
     */
    @Override
    protected void onResume(){
        super.onResume();
        isActive=true;
        IpsLog();
    }
    @Override
    protected void onPause(){
        super.onPause();
        // After this, callbacks that arrive late skip their logging and their error toast.
        isActive=false;
    }

    /**
     * The toolbar's Up/Home button closes this screen the same way the Back key does.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Respond to the action bar's Up/Home button
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        finish();
    }

    /**
     * Formats the numbers printed on the bars with thousands grouping and no decimal places.
     * DecimalFormat rounds half-even, so 1234.5 prints as "1,234" and 1235.5 as "1,236".
     */
    public class MyValueFormatter implements ValueFormatter {

        private DecimalFormat mFormat;

        public MyValueFormatter() {
            mFormat = new DecimalFormat("#,###,###"); //รูปแบบของตัวเลข
        }

        @Override
        public String getFormattedValue(float value, Entry entry, int dataSetIndex, ViewPortHandler viewPortHandler) {
            return mFormat.format(value); //รูปแบบของตัวเลข
        }
    }
    /**
     * Requests the report, then on success fills MyArrList, the table, the total text views and
     * the chart. The success path only goes ahead when the first ResultTable entry's Result is
     * exactly "OK". Any other value is shown as a toast and nothing on screen changes.
     */
    protected void GetViewTaWaReport(String PostText)
    {
        String xWSName = getResources().getString(R.string.hostWSName);
        String agentid = getResources().getString(R.string.agentid);
        String agentcode = getResources().getString(R.string.agentcode);

        // YearMM is sent with an empty value. The agent id and code come from string resources,
        // not from the session.
        String url = xWSName + "/ws/api/ITOWN/GetViewTaWaReport/";
        url = url + "?YearMM=";
        url = url + "&agentid=" + agentid;
        url = url + "&agentcode=" + agentcode;
        final String story_URL = url;
        RequestParams params = new RequestParams();
        AsyncHttpClient client = new AsyncHttpClient();
        // The client retries up to 2 times with a 10-second timeout. The locale header tells the
        // service which language the session uses.
        client.setMaxRetriesAndTimeout(2, 10000);
        client.addHeader("locale", session.lang);
        client.get(url, new JsonHttpResponseHandler() {
            @Override
            public void onStart()
            {
                // called before request is started
                super.onStart();
                if (isActive)
                    Log.d(TAG, "URL=" + story_URL);

            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                super.onFailure(statusCode, headers, throwable, errorResponse);
                // Failures are reported only while the activity is in the foreground and only when
                // a throwable is given.
                if (isActive)
                {
                    if ( throwable != null )
                    {
                        Log.d(TAG, "HTTP Failed=" + throwable.toString());
                        Toast.makeText(Tawa_Visitor_Detail.this, throwable.toString(), Toast.LENGTH_SHORT).show();
                    }
                }
            }
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject jsonObject)
            {
                super.onSuccess(statusCode, headers, jsonObject);
                Log.d(TAG, "HTTP Success");
                try
                {
                    JSONObject json = new JSONObject(jsonObject.toString());
                    JSONArray ResultTable = json.getJSONArray("ResultTable");
                    // The status is read from the first element of ResultTable. A missing array or
                    // an empty array throws JSONException, which the catch at the end turns into a
                    // toast.
                    JSONObject j = ResultTable.getJSONObject(0);
                    String Result = j.getString("Result");
                    if (!(Result.equals("OK")))
                    {
                        Toast.makeText(Tawa_Visitor_Detail.this, json.getJSONArray("ResultTable").getJSONObject(0).getString("Result"), Toast.LENGTH_SHORT).show();
                        return;
                    }
                    // Table1 holds one object per room row. Each object must carry the string
                    // fields read below, and the numeric ones must parse as floats.
                    JSONArray dataJsonArr = json.getJSONArray("Table1");

                    int xTotal=dataJsonArr.length();
                    if ( xTotal > 0 )
                    {
                        // A new list replaces the old one, so a repeated response does not add its
                        // rows onto earlier ones.
                        MyArrList = new ArrayList<HashMap<String, String>>();
                        // These starting texts are overwritten in the first loop pass, so the
                        // chart legend always shows the running totals when there is at least one
                        // row.
                        String legend []={"Room Sold[Room]","Avail[Room]","NotUse[Room]","Avail[Room]"};
                        String xValues [] = new String [dataJsonArr.length()];
                        float yValues [] = new float [dataJsonArr.length()];
                        float zValues [] = new float [dataJsonArr.length()];
                        float xValues2 [] = new float [dataJsonArr.length()];
                        float yValues2 [] = new float [dataJsonArr.length()];
                        float zValues2 [] = new float [dataJsonArr.length()];
                        float total_avalable = 0;
                        float total_sold = 0;
                        float total_tot = 0;
                        float total_notuse = 0;
                        int i = 0;
                        // Each pass adds one row and updates the running totals. The list, the
                        // legend and the total views are refreshed on every pass, so after the
                        // loop they all show the values from the last pass, which are the full
                        // sums.
                        while (i < dataJsonArr.length())
                        {
                            JSONObject c = dataJsonArr.getJSONObject(i);
                            String StDate=c.getString("DDate");

                            // Every row writes its own DDate, so the update label ends up showing
                            // the DDate of the last row.
                            TextView textViewTotalMonthly = (TextView) findViewById(R.id.txtUpdate);
                            textViewTotalMonthly.setText("Update:"+StDate);
                            HashMap<String, String> map = new HashMap<String, String>();

                            int c2 = i + 1;
                            // adding each child node to HashMap key => value
                            map.put("No", String.valueOf(c2));
                            map.put("RoomName", c.getString("RoomName"));
                            map.put("Avl", c.getString("Avl"));
                            map.put("Let", c.getString("Let"));
                            map.put("Occ", c.getString("Occ"));
                            map.put("Slprs", c.getString("Slprs"));
                            map.put("NotUse", c.getString("NotUse"));

                            map.put("Tot", c.getString("Tot"));
                            //parsing and calculate total avalable
                            total_avalable = total_avalable + Float.valueOf(c.getString("Avl"));
                            //parsing and calculate total sold
                            total_sold = total_sold + Float.valueOf(c.getString("Let"));
                            //parsing and calculate total tot
                            float occ_slprs = Float.valueOf(c.getString("Occ")) + Float.valueOf(c.getString("Slprs"));
                            // Tot and NotUse are summed the same way as Avl and Let. With two rows
                            // whose Let values are "10" and "5", total_sold ends at 15.
                            total_tot = total_tot + Float.valueOf(c.getString("Tot"));
                            total_notuse = total_notuse + Float.valueOf(c.getString("NotUse"));

                            // adding HashList to ArrayList
                            MyArrList.add(map);

                            // The legend texts carry the running sums. With the two rows above,
                            // legend[0] ends as "Room Sold=15".
                            DecimalFormat formatter = new DecimalFormat("#,###,##0");
                            legend[0] ="Room Sold="+formatter.format(total_sold);
                            legend[1] ="Avail="+formatter.format(total_avalable);
                            legend[2] ="NotUse="+formatter.format(total_notuse);
                            legend[3] ="Total="+formatter.format(total_tot);

                            ListView lv;
                            // The adapter is attached again and the list resized on each pass, so
                            // the table grows one row at a time and ends showing every row.
                            lv = (ListView)findViewById(R.id.listViewDailyDetail);
                            lv.setAdapter(new ImageAdapter(Tawa_Visitor_Detail.this));
                            Tawa_Visitor_Detail.this.registerForContextMenu(lv);
                            lv.setEnabled(false);
                            Tawa_Visitor_Detail.setListViewHeightBasedOnChildren(lv);
                            DecimalFormat formatter2 = new DecimalFormat("#,###,##0");
                            textViewTotalMonthly = (TextView) findViewById(R.id.textViewTotalSoldDaily);
                            // The four summary views get the grouped totals, for example 12345
                            // shows as "12,345".
                            textViewTotalMonthly.setText(formatter2.format(total_sold));

                            textViewTotalMonthly = (TextView) findViewById(R.id.textViewAvalableDaily);
                            textViewTotalMonthly.setText(formatter2.format(total_avalable));

                            textViewTotalMonthly = (TextView) findViewById(R.id.textViewTotalDaily);
                            textViewTotalMonthly.setText(formatter2.format(total_tot));

                            textViewTotalMonthly = (TextView) findViewById(R.id.textViewNotUseDaily);
                            textViewTotalMonthly.setText(formatter2.format(total_notuse));

                            String No =  String.valueOf(c2);
                            // The chart's x labels use RoomType, while the table's first column
                            // uses RoomName.
                            String Name = c.getString("RoomType");
                            String Avl = c.getString("Avl");
                            String Let = c.getString("Let");
                            String Tot2 = c.getString("Tot");
                            String Ser = c.getString("Slprs");
                            String NotUse = c.getString("NotUse");
                            // Each row's values go to slot i of the parallel chart arrays, which
                            // keeps label and bars aligned by index.
                            xValues [i] = Name;
                            xValues2 [i] = Float.parseFloat(Ser);
                            yValues [i] = Float.parseFloat(Let);
                            zValues [i] = Float.parseFloat(Avl);
                            yValues2 [i] = Float.parseFloat(NotUse);
                            zValues2 [i] = Float.parseFloat(Tot2);;
                            i ++;

                        }
                        // The chart is built once, after all rows are read, from the sold,
                        // available, not-used and total arrays in that order.
                        BarChart barChart6 = (BarChart) findViewById(R.id.chartBarVisitorDailyDetail);
                        addDataBar4(barChart6, yValues, zValues, yValues2, zValues2, xValues , legend);

                    }
                    else
                    {
                        // With an empty Table1, one placeholder row reading "No Data" is shown
                        // with blank number fields, and every total is set to "0". The chart is
                        // not touched in this case.
                        MyArrList = new ArrayList<HashMap<String, String>>();
                        Log.d("AgencyName=","No Data");
                        HashMap<String, String> map = new HashMap<String, String>();
                        map.put("No", "");
                        map.put("RoomName", "No Data");
                        map.put("Avl", "");
                        map.put("Let", "");
                        map.put("Occ", "");
                        map.put("Slprs", "");
                        map.put("NotUse", "");
                        map.put("Tot", "");
                        MyArrList.add(map);

                        ListView lv;
                        lv = (ListView)findViewById(R.id.listViewSaleServiceMonthly);
                        lv.setAdapter(new ImageAdapter(Tawa_Visitor_Detail.this));
                        Tawa_Visitor_Detail.this.registerForContextMenu(lv);
                        lv.setEnabled(false);
                        Tawa_Visitor_Detail.setListViewHeightBasedOnChildren(lv);
                        TextView textViewTotalMonthly = (TextView) findViewById(R.id.textViewTotalSoldDaily);
                        textViewTotalMonthly.setText("0");
                        textViewTotalMonthly = (TextView) findViewById(R.id.textViewAvalableDaily);
                        textViewTotalMonthly.setText("0");
                        textViewTotalMonthly = (TextView) findViewById(R.id.textViewTotalDaily);
                        textViewTotalMonthly.setText("0");
                        textViewTotalMonthly = (TextView) findViewById(R.id.textViewNotUseDaily);
                        textViewTotalMonthly.setText("0");
                    }
                }//try
                catch (JSONException e)
                {
                    // A malformed or incomplete response ends processing at the field that failed.
                    // Views already filled before that point keep their new values.
                    e.printStackTrace();
                    if (isActive)
                        Toast.makeText(Tawa_Visitor_Detail.this, e.getMessage(), Toast.LENGTH_SHORT).show();
                }//catch
            }//onSuccess
        });
    }

    /**
     * Sends a page-visit record for this screen to the app-log endpoint. It passes the app name,
     * this page's name, the employee id and the account from the session, plus the agent id and
     * code.
     */
    protected void IpsLog() {

        String xWSName = getResources().getString(R.string.hostWSName);
        String agentid = getResources().getString(R.string.agentid);
        String agentcode = getResources().getString(R.string.agentcode);

        String url = xWSName + "/ws/api/IPS/AppLog/";
        url = url + "?AppName=" + getResources().getString(R.string.app_name2);
        url = url + "&PageName=" + "Tawa_Visitor_Detail";
        url = url + "&EmpId=" + session.EmpId;
        // The account is URL-encoded because it is user text placed straight into the query
        // string. The other values are appended as they are.
        url = url + "&Account=" + Uri.encode(session.UserAccount);
        url = url + "&agentid=" + agentid;
        url = url + "&agentcode=" + agentcode;

        final String story_URL = url;
        RequestParams params = new RequestParams();
        AsyncHttpClient client = new AsyncHttpClient();
        client.setMaxRetriesAndTimeout(2, 10000);
        client.addHeader("locale", session.lang);
        client.get(url, new JsonHttpResponseHandler() {

            @Override
            public void onStart() {
                // called before request is started
                super.onStart();
                if (isActive)
                    Log.d(TAG, "URL=" + story_URL);

            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                super.onFailure(statusCode, headers, throwable, errorResponse);
                if (isActive) {
                    if (throwable != null) {
                        Log.d(TAG, "HTTP Failed=" + throwable.toString());
                        Toast.makeText(Tawa_Visitor_Detail.this, throwable.toString(), Toast.LENGTH_SHORT).show();
                    }
                }
            }

            // This override handles a JSON array body. It does not read the content; it only logs
            // that the visit was recorded.
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONArray jsonArray) {
                super.onSuccess(statusCode, headers, jsonArray);
                Log.d(TAG, "HTTP Success");
                {
                    try {

                        Log.d("IpsLog Record", "IpsLog Recorded");

                    } catch (Exception e)
                    {
                        e.printStackTrace();
                        Toast.makeText(Tawa_Visitor_Detail.this, e.getMessage(), Toast.LENGTH_SHORT).show();
                    }

                }
            }
        });
    }
}
