/*
 * Shows six pie charts of wood-log and chip stock figures for three sites, filled from web service
 * replies that arrive as local broadcasts. onCreate sends the GetWoodStockAll and
 * GetWoodChipStockAll requests through MyUtilities.StartWebService and shows a progress dialog.
 * The chip reply or a five-second timer dismisses that dialog. MyReceiver is registered in
 * onResume and unregistered in onPause, and it routes each reply by its "return" extra. Stock
 * replies are parsed into per-site strings and drawn by addDataPie or addDataPieWoodChip, while a
 * GetChanelType reply opens a pick list that writes the choice to session and opens
 * Stock_Wood_Detail. A Runnable on mHandler repeats both stock requests every 60 seconds until
 * removeCallbacks stops it on pause, back, up or a site click.
 */
package com.aa.network.ips;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.formatter.DefaultValueFormatter;
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.github.mikephil.charting.utils.ColorTemplate;
import com.github.mikephil.charting.utils.ViewPortHandler;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The handler and m_Runnable drive the refresh loop, PD and mCount1 cover the first load, and
 * ChanelId and Chaneltype_str hold the last choice made in the pick dialog.
 */
public class Stock_Wood_Overview1 extends AppCompatActivity {

    /**
     * Static, so it is shared by every instance of this activity; onResume sets it to true, and
     * the countdown started in onCreate dismisses PD only while it is true.
     */
    static boolean active;

    LinearLayout LinearLayout11;
    /**
     * Created once in onCreate and used for both register and unregister, so the same object
     * reaches LocalBroadcastManager in onResume and in onPause.
     */
    MyReceiver myReceiverObj;

    /**
     * Replaced by a fresh Handler in onCreate; every removeCallbacks call goes through this field,
     * so it cancels only posts made on the current Handler.
     */
    Handler mHandler = new Handler();
    /**
     * Shown in onCreate and closed by the GetWoodChipStockAll branch of MyReceiver or by mCount1,
     * whichever comes first; onDestroy passes it to MyUtilities.release.
     */
    ProgressDialog PD ;
    /**
     * One-shot five-second timer started in onCreate as a fallback for closing PD when no chip
     * reply has come back.
     */
    CountDownTimer mCount1;

    TextView txtAvgD;
    TextView txtAvgW;
    TextView txtEGAT;
    TextView txtLeaveType;
    TextView txtMaxW;
    TextView txtMinW;
    TextView txtPP5Dif;
    TextView txtPP5DifPercent;
    TextView txtPP5Value;
    TextView txtPP5_01;
    TextView txtPP5_02;
    TextView txtPP6_01;
    TextView txtPP6_02;
    /**
     * Set from the pick dialog in MyReceiver and copied into session.Chanel_Id before
     * Stock_Wood_Detail starts.
     */
    private String ChanelId;
    String Chaneltype_str = "";


    /**
     * Slice value formatter for both chart builders. The pattern groups thousands and keeps at
     * most two decimals without trailing zeros, so 12345.5 shows as "12,345.5" and the gray
     * placeholder value 100 shows as "100".
     */
    public class MyValueFormatter implements ValueFormatter {

        private DecimalFormat mFormat;
        public MyValueFormatter() {
            mFormat = new DecimalFormat("#,###,###.##");
        }
        @Override
        public String getFormattedValue(float value, Entry entry, int dataSetIndex, ViewPortHandler viewPortHandler) {

            return mFormat.format(value);
        }
    }

    /**
     * Turns a month number given as text into a three-letter English name. Integer.valueOf parses
     * "07" to 7, giving "Jul". A number outside 1 to 12 falls through the switch and returns the
     * empty string. Non-numeric text makes Integer.valueOf throw NumberFormatException, which is
     * not caught here.
     */
    public String CheckMonth(String Month_txt){
        String Month_str = "";
        int m = Integer.valueOf(Month_txt);
        switch(m) {
            case 1:
                Month_str = "Jan";
                break;
            case 2:
                Month_str = "Feb";
                break;
            case 3:
                Month_str = "Mar";
                break;
            case 4:
                Month_str = "Apr";
                break;
            case 5:
                Month_str = "May";
                break;
            case 6:
                Month_str = "Jun";
                break;
            case 7:
                Month_str = "Jul";
                break;
            case 8:
                Month_str = "Aug";
                break;
            case 9:
                Month_str = "Sep";
                break;
            case 10:
                Month_str = "Oct";
                break;
            case 11:
                Month_str = "Nov";
                break;
            case 12:
                Month_str = "Dec";
                break;
        }
        return Month_str;
    }


    /**
     * Fills one log pie chart. Each figure that is not "0", "0.0" or empty becomes a slice with a
     * fixed x-index and colour, and the label list grows in step with the entries. Slices are
     * added in the order input1, input3, input2, input4, input5. MyReceiver passes TotalReceive,
     * Stock, Reject, Transfers, TotalProduce, so the Reject slice is added before the Stock slice.
     * Each kept figure must parse with Float.valueOf, which otherwise throws
     * NumberFormatException.
     */
    private void addDataPie( PieChart mChart,String title,String input1,String input2,String input3,String input4,String input5) {

        // Chart settings are applied again on every refresh before new data is set; touch is off,
        // so slices cannot be selected or spun by the user.
        mChart.getLegend().setEnabled(false);
        mChart.setHoleRadius(40f);
        mChart.setTransparentCircleRadius(45f);
        mChart.setCenterText("LOG\r\n" + title);
        mChart.setTouchEnabled(false);

        ArrayList<Entry> valsComp1 = new ArrayList<>();
        ArrayList<String> datas = new ArrayList<String>();
        ArrayList<String> val1 = new ArrayList<>();
        ArrayList<Integer> colors = new ArrayList<>();

        // Only exact matches count as missing; "0.00", for example, passes this test and becomes a
        // zero-sized slice.
        if(!input1.equals("0") && !input1.equals("0.0") && !input1.equals("")) {
            valsComp1.add(new Entry(Float.valueOf(input1), 0));
            val1.add(input1);
            datas.add("รับเข้า");
            colors.add(Color.rgb(178, 255, 102));
        }


        // The third parameter, Reject by the caller's order, takes x-index 1 and is added second.
        if(!input3.equals("0") && !input3.equals("0.0") && !input3.equals("")) {
            valsComp1.add(new Entry(Float.valueOf(input3), 1));
            val1.add(input3);
            datas.add("Reject");
            colors.add(Color.rgb(102, 255, 255));
        }



        // The second parameter, Stock by the caller's order, takes x-index 2 and is added third.
        if(!input2.equals("0") && !input2.equals("0.0") && !input2.equals("")) {
            valsComp1.add(new Entry(Float.valueOf(input2), 2));
            val1.add(input2);
            datas.add("ลงสต๊อค");
            colors.add(Color.rgb(255, 255, 102));
        }


        if(!input4.equals("0") && !input4.equals("0.0") && !input4.equals("")) {
            valsComp1.add(new Entry(Float.valueOf(input4), 3));
            val1.add(input4);
            datas.add("โอนย้าย");
            colors.add(Color.rgb(255, 204, 204));
        }


        if(!input5.equals("0") && !input5.equals("0.0") && !input5.equals("")) {
            valsComp1.add(new Entry(Float.valueOf(input5), 4));
            // Only the fifth figure is rounded to two fixed decimals for the text list, so
            // "12.345" becomes "12.35"; the slice keeps the full float value.
            DecimalFormat f = new DecimalFormat("######0.00");
            String dec = f.format(Float.valueOf(input5));
            val1.add(dec);
            datas.add("เข้าผลิต");
            colors.add(Color.rgb(255,104,153));
        }

        // The gray placeholder slice of value 100 is added only when all five figures are "0" or
        // "0.0". An empty string fails this test, so a set of all-empty figures gives a chart with
        // no slices at all.
        if((input1.equals("0") || input1.equals("0.0")) && (input3.equals("0") || input3.equals("0.0"))
                && (input2.equals("0") || input2.equals("0.0"))  && (input4.equals("0")  || input4.equals("0.0")) && (input5.equals("0") || input5.equals("0.0"))){
            valsComp1.add(new Entry(100, 0));
            datas.add("ไม่มีข้อมูลรับเข้า");
            colors.add(Color.GRAY);
        }

        // setColors takes the list by position; entries and colours stay aligned because each
        // branch above adds to both lists together.
        PieDataSet xValues = new PieDataSet(valsComp1, "");
        xValues.setColors(colors);
        PieData data = null;


        data = new PieData(datas,xValues);
        data.setValueFormatter(new MyValueFormatter());
        // The description text labels the units of the slice values.
        mChart.setDescription("Unit/Ton");

        data.setValueTextSize(10f);

        data.setValueTextColor(Color.BLACK);
        mChart.setData(data);
        // Clears any slice highlight left from earlier data; the 500 ms Y animation and invalidate
        // then redraw the chart with the new values.
        mChart.highlightValues(null);
        mChart.animateY(500);
        mChart.invalidate();

    }

    /**
     * Chip version of addDataPie with four figures and a "CHIP" centre caption. Here slices are
     * added in argument order with x-indexes 0 to 3. MyReceiver passes TotalReceive, ChipBuy,
     * ChipTransferIn, ChipTransferOut.
     */
    private void addDataPieWoodChip( PieChart mChart,String title,String input1,String input2,String input3,String input4) {
        mChart.getLegend().setEnabled(false);

        mChart.setHoleRadius(40f);
        mChart.setTransparentCircleRadius(45f);
        mChart.setCenterText("CHIP\r\n" + title);
        mChart.setSelected(false);
        mChart.setTouchEnabled(false);

        ArrayList<Entry> valsComp1 = new ArrayList<>();
        ArrayList<String> datas = new ArrayList<String>();
        ArrayList<String> val1 = new ArrayList<>();
        ArrayList<Integer> colors = new ArrayList<>();

        // Only "0", "0.0" and "" count as no value here. Every other text goes to Float.valueOf.
        if(!input1.equals("0") && !input1.equals("0.0") && !input1.equals("")) {
            valsComp1.add(new Entry(Float.valueOf(input1), 0));
            val1.add(input1);
            datas.add("รับเข้าทั้งหมด");
            colors.add(Color.rgb(178, 255, 102));
        }
        if(!input2.equals("0") && !input2.equals("0.0") && !input2.equals("")) {
            valsComp1.add(new Entry(Float.valueOf(input2), 1));
            val1.add(input2);
            datas.add("ซื้อเข้า");
            colors.add(Color.rgb(255,128,0));
        }
        if(!input3.equals("0") && !input3.equals("0.0") && !input3.equals("")) {
            valsComp1.add(new Entry(Float.valueOf(input3), 2));
            val1.add(input3);
            datas.add("ย้ายเข้า");
            colors.add(Color.rgb(153,255,153));
        }

        if(!input4.equals("0") && !input4.equals("0.0") && !input4.equals("")) {
            valsComp1.add(new Entry(Float.valueOf(input4), 3));
            val1.add(input4);
            datas.add("ย้ายออก");
            colors.add(Color.rgb(155,153,255));
        }
        // As in the log chart, the placeholder appears only when all four figures are exactly "0"
        // or "0.0"; empty strings give an empty chart.
        if((input1.equals("0") || input1.equals("0.0")) && (input2.equals("0") || input2.equals("0.0"))
                && (input3.equals("0") || input3.equals("0.0"))  && (input4.equals("0")  || input4.equals("0.0"))){
            valsComp1.add(new Entry(100, 0));
            datas.add("ไม่มีข้อมูลรับเข้า");
            colors.add(Color.GRAY);
        }

        PieDataSet xValues = new PieDataSet(valsComp1, "");
        xValues.setColors(colors);
        PieData data = null;


        data = new PieData(datas,xValues);
        // A later setValueFormatter call installs MyValueFormatter, and the last formatter set is
        // the one used to draw slice values.
        data.setValueFormatter(new DefaultValueFormatter(2));

        mChart.setDescription("Unit/Ton");

        data.setValueFormatter(new MyValueFormatter());
        data.setValueTextSize(10f);

        data.setValueTextColor(Color.BLACK);
        mChart.setData(data);
        mChart.highlightValues(null);
        mChart.animateY(500);
        mChart.invalidate();

    }

    /**
     * Copies the first five colours of ColorTemplate.VORDIPLOM_COLORS into a new array; the
     * template must hold at least five colours or the loop throws ArrayIndexOutOfBoundsException.
     */
    private int[] getColors() {

        int stacksize = 5;

        // have as many colors as stack-values per entry
        int[] colors = new int[stacksize];

        for (int i = 0; i < colors.length; i++) {
            colors[i] = ColorTemplate.VORDIPLOM_COLORS[i];
        }

        return colors;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The layout must provide the toolbar, txtUpdate and all six chart ids, since later
        // findViewById results are used without null checks.
        setContentView(R.layout.activity_stock__wood__overview1);
        Toolbar myToolbar = (Toolbar) findViewById(R.id.toolbar);
        myToolbar.setTitle("Wood Overview");

        setSupportActionBar(myToolbar);
        // Enables the up arrow; its press reaches onOptionsItemSelected as android.R.id.home.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        myToolbar.setNavigationIcon(R.drawable.ic_action_back);


        myReceiverObj = new MyReceiver();

        // The first refresh is posted here, and onResume, which runs after onCreate, posts
        // m_Runnable again with the same delay.
        mHandler = new Handler();
        // Start repetitive calls in 60 seconds
        mHandler.postDelayed(m_Runnable,60000);


        String strKeyHost = this.getResources().getString(R.string.hostWSName);
        Calendar now = Calendar.getInstance();
        SimpleDateFormat formatter_day = new SimpleDateFormat("yyyyMMdd");
        String Date = formatter_day.format(now.getTime());

        SimpleDateFormat formatter_year = new SimpleDateFormat("yyyy");
        String Year = formatter_year.format(now.getTime());

        SimpleDateFormat formatter_hour = new SimpleDateFormat("HH");
        String Hour = formatter_hour.format(now.getTime());


        SimpleDateFormat formatter_min = new SimpleDateFormat("mm");
        // The three-minute shift comes after day, year and hour are formatted, so only Minute is
        // moved back: at 10:01, Hour is "10" and Minute is "58".
        now.add(Calendar.MINUTE, -3);
        String Minute = formatter_min.format(now.getTime());


        String strKeyFunWS2 = "" +
                "https://wms.example/WS2/api/IPS/MainWoodReceive";

        // MyReceiver's branches compare the "return" extra of each reply with the names given as
        // the third argument here.
        MyUtilities.StartWebService(this,strKeyFunWS2,"GetWoodStockAll");

        String strKeyFunWS3 = ""+
                "https://wms.example/WS2/api/IPS/MainChipReceive";

        MyUtilities.StartWebService(this,strKeyFunWS3,"GetWoodChipStockAll");
        // The dialog covers the screen while both requests run.
        PD   = ProgressDialog.show(this, "IPS Wood", "Connecting server....");


        // The interval equals the total time, so onTick has no work and onFinish runs once after
        // five seconds; if active is false then, PD stays up.
        mCount1 = new CountDownTimer(5000, 5000) {
            public void onTick(long millisUntilFinished) {
                // millisUntilFinished    The amount of time until finished.
            }
            public void onFinish() {
                if (Stock_Wood_Overview1.active) {
                    if(PD != null && PD.isShowing()) {
                        PD.dismiss();
                    }
                }
            }
        }.start();

    }

    /**
     * Stops the refresh loop, writes the site key into the shared session object, then opens
     * Stock_Wood_Overview. clickLogBranch and clickLogOther differ only in the key they write.
     */
    public void clickLogAA(View view){
        mHandler.removeCallbacks(m_Runnable);

        session.Wood_Site = "AA";

        Intent intent = new Intent(Stock_Wood_Overview1.this, Stock_Wood_Overview.class);
        startActivity(intent);
    }

    public void clickLogBranch(View view){
        mHandler.removeCallbacks(m_Runnable);

        session.Wood_Site = "Branch";

        Intent intent = new Intent(Stock_Wood_Overview1.this, Stock_Wood_Overview.class);
        startActivity(intent);
    }
    public void clickLogOther(View view){
        mHandler.removeCallbacks(m_Runnable);

        session.Wood_Site = "Other";

        Intent intent = new Intent(Stock_Wood_Overview1.this, Stock_Wood_Overview.class);
        startActivity(intent);
    }

    /**
     * Each run sends both stock requests again, resets session.IsUpdateData to "0", then re-posts
     * itself. One pending post keeps the loop alive until removeCallbacks drops it.
     */
    private final Runnable m_Runnable = new Runnable()
    {
        // Reloads both stock charts and schedules itself again
        public void run()
        {


            String strKeyHost = getResources().getString(R.string.hostWSName);
            session.IsUpdateData = "0";
            Calendar now = Calendar.getInstance();
            SimpleDateFormat formatter_day = new SimpleDateFormat("yyyyMMdd");
            String Date = formatter_day.format(now.getTime());

            SimpleDateFormat formatter_year = new SimpleDateFormat("yyyy");
            String Year = formatter_year.format(now.getTime());

            SimpleDateFormat formatter_hour = new SimpleDateFormat("HH");
            String Hour = formatter_hour.format(now.getTime());


            SimpleDateFormat formatter_min = new SimpleDateFormat("mm");
            // Same shift as in onCreate: only Minute is taken three minutes back.
            now.add(Calendar.MINUTE, -3);
            String Minute = formatter_min.format(now.getTime());


            String strKeyFunWS2 = "https://wms.example/WS2/api/IPS/MainWoodReceive";

            MyUtilities.StartWebService(Stock_Wood_Overview1.this,strKeyFunWS2,"GetWoodStockAll");

            String strKeyFunWS3 = ""+
                    "https://wms.example/WS2/api/IPS/MainChipReceive";

            MyUtilities.StartWebService(Stock_Wood_Overview1.this,strKeyFunWS3,"GetWoodChipStockAll");

            // Re-posting last makes the 60 seconds count from the end of this run.
            mHandler.postDelayed(Stock_Wood_Overview1.this.m_Runnable, 60000);

        }
    };

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        //noinspection SimplifiableIfStatement
        if (id == android.R.id.home) {

            // Cancels the pending refresh before finish, so no post fires after the screen closes.
            mHandler.removeCallbacks(m_Runnable);

            finish();

            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed ()
    {
        mHandler.removeCallbacks(m_Runnable);
        finish();
    }

    @Override
    protected void onResume() {
        // Marks the activity active, restarts the refresh loop, sends an app-usage log request and
        // registers the receiver; onPause undoes the loop and the receiver, so each resume and
        // pause pair stays balanced.
        active = true;

        mHandler.postDelayed(m_Runnable,60000);


        String strKeyHost = this.getResources().getString(R.string.hostWSName);
        String str_agentid= this.getResources().getString(R.string.agentid);
        String str_agentcode = this.getResources().getString(R.string.agentcode);

        // The log address is built on the host resource. Only the account name goes through
        // Uri.encode, so the other appended values must not contain reserved query characters.
        String strKeyFunWS2 = strKeyHost +
                "/ws" + "/api/IPS/AppLog/";

        strKeyFunWS2 += "?AppName=" + getResources().getString(R.string.app_name2);
        strKeyFunWS2 += "&PageName=" + "Stock_Wood_Overview";
        strKeyFunWS2 += "&EmpId=" +  session.EmpId;
        strKeyFunWS2 += "&Account=" +  Uri.encode(session.UserAccount);
        strKeyFunWS2 += "&agentid=" +  str_agentid;
        strKeyFunWS2 += "&agentcode=" +  str_agentcode;
        MyUtilities.StartWebService(this,strKeyFunWS2,"IpsLog");

        // Only broadcasts with action "IPSWebService" sent through the same LocalBroadcastManager
        // in this process reach MyReceiver, and only between onResume and onPause.
        IntentFilter intentFilter = new IntentFilter("IPSWebService");
        LocalBroadcastManager.getInstance(this).registerReceiver(myReceiverObj, intentFilter);
        super.onResume();

    }

    @Override
    protected void onPause() {
        // With the receiver gone, replies that arrive while paused are dropped and the charts are
        // not redrawn until the next resume and refresh.
        mHandler.removeCallbacks(m_Runnable);
        LocalBroadcastManager.getInstance(Stock_Wood_Overview1.this).unregisterReceiver(myReceiverObj);
        super.onPause();

    }

    @Override
    protected void onDestroy() {
        // Hands the countdown and the progress dialog to MyUtilities.release before the activity
        // is torn down.
        MyUtilities.release(mCount1, PD);
        super.onDestroy();
    }



    /**
     * Handles each "IPSWebService" broadcast. The "return" extra picks the branch and the "data"
     * extra holds JSON array text. A broadcast without "return" throws NullPointerException at the
     * first equals, and unknown names fall through every branch unhandled.
     */
    private class MyReceiver extends BroadcastReceiver {

        public MyReceiver() {
            super();
        }
        @Override
        public void onReceive(Context context, Intent intent) {

            String strAction = intent.getStringExtra("return");
            String strData = intent.getStringExtra("data");

            // Wood reply: only array elements 0, 1 and 2 are read, in that order, for the
            // StockWood, StockWoodBranch and StockWoodVendor charts. Extra elements are skipped,
            // and a missing element leaves its figures as empty strings.
            if (strAction.equals("GetWoodStockAll")) {

                try {
                    JSONArray jsonArray = new JSONArray(strData);

                    String TotalReceive1 ="";
                    String Stock1 ="";
                    String Reject1 ="";
                    String Transfers1 ="";
                    String TotalProduce1 ="";

                    String TotalReceive2 ="";
                    String Stock2 ="";
                    String Reject2 ="";
                    String Transfers2 ="";
                    String TotalProduce2 ="";

                    String TotalReceive3 ="";
                    String Stock3 ="";
                    String Reject3 ="";
                    String Transfers3 ="";
                    String TotalProduce3 ="";

                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jsonObject = null;
                        jsonObject = jsonArray.getJSONObject(i);
                        // All six keys must be present, or getString throws JSONException. Control
                        // then jumps to the catch, so none of the three charts is redrawn.
                        if(i == 0) {
                            String Branch1 = jsonObject.getString("Branch");
                            TotalReceive1 = jsonObject.getString("TotalReceive");
                            Stock1 = jsonObject.getString("Stock");
                            Reject1 = jsonObject.getString("Reject");
                            Transfers1 = jsonObject.getString("Transfers");
                            TotalProduce1 = jsonObject.getString("TotalProduce");


                            // A literal "Null" from the service becomes "0" for figures and empty
                            // for the branch name, so addDataPie sees a zero and can show the
                            // placeholder.
                            if(Branch1.equals("Null")){Branch1 = "";}
                            if(TotalReceive1.equals("Null")){TotalReceive1 = "0";}
                            if(Stock1.equals("Null")){Stock1 = "0";}
                            if(Reject1.equals("Null")){Reject1 = "0";}
                            if(Transfers1.equals("Null")){Transfers1 = "0";}
                            if(TotalProduce1.equals("Null")){TotalProduce1 = "0";}
                        }
                        else if(i == 1){
                            String Branch2 = jsonObject.getString("Branch");
                            TotalReceive2 = jsonObject.getString("TotalReceive");
                            Stock2 = jsonObject.getString("Stock");
                            Reject2 = jsonObject.getString("Reject");
                            Transfers2 = jsonObject.getString("Transfers");
                            TotalProduce2 = jsonObject.getString("TotalProduce");


                            if(Branch2.equals("Null")){Branch2 = "";}
                            if(TotalReceive2.equals("Null")){TotalReceive2 = "0";}
                            if(Stock2.equals("Null")){Stock2 = "0";}
                            if(Reject2.equals("Null")){Reject2 = "0";}
                            if(Transfers2.equals("Null")){Transfers2 = "0";}
                            if(TotalProduce2.equals("Null")){TotalProduce2 = "0";}
                        }
                        else if(i == 2){
                            String Branch3 = jsonObject.getString("Branch");
                            TotalReceive3 = jsonObject.getString("TotalReceive");
                            Stock3 = jsonObject.getString("Stock");
                            Reject3 = jsonObject.getString("Reject");
                            Transfers3 = jsonObject.getString("Transfers");
                            TotalProduce3 = jsonObject.getString("TotalProduce");


                            if(Branch3.equals("Null")){Branch3 = "";}
                            if(TotalReceive3.equals("Null")){TotalReceive3 = "0";}
                            if(Stock3.equals("Null")){Stock3 = "0";}
                            if(Reject3.equals("Null")){Reject3 = "0";}
                            if(Transfers3.equals("Null")){Transfers3 = "0";}
                            if(TotalProduce3.equals("Null")){TotalProduce3 = "0";}
                        }
                    }



                    Calendar now = Calendar.getInstance();
                    SimpleDateFormat formatter = new SimpleDateFormat("dd-MM-yyyy:HH:mm");
                    String updated = formatter.format(now.getTime());

                    // The stamp follows the pattern day-month-year, then hour and minute after a
                    // colon.
                    TextView txtUeptate = (TextView) findViewById(R.id.txtUpdate);
                    txtUeptate.setText("Updated:" + updated);

                    PieChart chart1 = (PieChart) findViewById(R.id.StockWood);
                    // Arguments follow the order TotalReceive, Stock, Reject, Transfers,
                    // TotalProduce, which fills input1 to input5 of addDataPie.
                    addDataPie(chart1,"AA",TotalReceive1
                            ,Stock1
                            ,Reject1
                            ,Transfers1
                            ,TotalProduce1);

                    PieChart chart2 = (PieChart) findViewById(R.id.StockWoodBranch);
                    addDataPie(chart2,"โรงชิพ",TotalReceive2
                            ,Stock2
                            ,Reject2
                            ,Transfers2
                            ,TotalProduce2);

                    PieChart chart3 = (PieChart) findViewById(R.id.StockWoodVendor);
                    addDataPie(chart3,"HUB",TotalReceive3
                            ,Stock3
                            ,Reject3
                            ,Transfers3
                            ,TotalProduce3);


                } catch (JSONException e) {
                    // A parse error is logged and shown as a short toast; the charts keep their
                    // earlier data.
                    e.printStackTrace();
                    Log.d("err",e.getMessage());
                    Toast.makeText(Stock_Wood_Overview1.this, e.getMessage(), Toast.LENGTH_SHORT).show();
                }
            }

            else if (strAction.equals("GetWoodChipStockAll")) {
                // Closes the progress dialog as soon as any chip reply arrives, before parsing, so
                // it also closes when the chip data fails to parse.
                PD.dismiss();
                try {
                    JSONArray jsonArray = new JSONArray(strData);

                    String TotalReceive1 ="";
                    String ChipBuy1 ="";
                    String ChipTransferIn1 ="";
                    String ChipTransferOut1 ="";

                    String TotalReceive2 ="";
                    String ChipBuy2 ="";
                    String ChipTransferIn2 ="";
                    String ChipTransferOut2 ="";

                    String TotalReceive3 ="";
                    String ChipBuy3 ="";
                    String ChipTransferIn3 ="";
                    String ChipTransferOut3 ="";


                    // Same mapping of the first three elements as the wood reply, here onto
                    // chartStockWoodChip, StockWoodChipBranch and StockWoodChipVendor with four
                    // figures each.
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jsonObject = null;
                        jsonObject = jsonArray.getJSONObject(i);
                        if(i == 0) {
                            String Branch1 = jsonObject.getString("Branch");
                            TotalReceive1 = jsonObject.getString("TotalReceive");
                            ChipBuy1 = jsonObject.getString("ChipBuy");
                            ChipTransferIn1 = jsonObject.getString("ChipTransferIn");
                            ChipTransferOut1 = jsonObject.getString("ChipTransferOut");


                            if(Branch1.equals("Null")){Branch1 = "";}
                            if(TotalReceive1.equals("Null")){TotalReceive1 = "0";}
                            if(ChipBuy1.equals("Null")){ChipBuy1 = "0";}
                            if(ChipTransferIn1.equals("Null")){ChipTransferIn1 = "0";}
                            if(ChipTransferOut1.equals("Null")){ChipTransferOut1 = "0";}

                        }
                        else if(i == 1){
                            String Branch2 = jsonObject.getString("Branch");
                            TotalReceive2 = jsonObject.getString("TotalReceive");
                            ChipBuy2 = jsonObject.getString("ChipBuy");
                            ChipTransferIn2 = jsonObject.getString("ChipTransferIn");
                            ChipTransferOut2 = jsonObject.getString("ChipTransferOut");


                            if(Branch2.equals("Null")){Branch2 = "";}
                            if(TotalReceive2.equals("Null")){TotalReceive2 = "0";}
                            if(ChipBuy2.equals("Null")){ChipBuy2 = "0";}
                            if(ChipTransferIn2.equals("Null")){ChipTransferIn2 = "0";}
                            if(ChipTransferOut2.equals("Null")){ChipTransferOut2 = "0";}

                        }
                        else if(i == 2){
                            String Branch3 = jsonObject.getString("Branch");
                            TotalReceive3 = jsonObject.getString("TotalReceive");
                            ChipBuy3 = jsonObject.getString("ChipBuy");
                            ChipTransferIn3 = jsonObject.getString("ChipTransferIn");
                            ChipTransferOut3 = jsonObject.getString("ChipTransferOut");


                            if(Branch3.equals("Null")){Branch3 = "";}
                            if(TotalReceive3.equals("Null")){TotalReceive3 = "0";}
                            if(ChipBuy3.equals("Null")){ChipBuy3 = "0";}
                            if(ChipTransferIn3.equals("Null")){ChipTransferIn3 = "0";}
                            if(ChipTransferOut3.equals("Null")){ChipTransferOut3 = "0";}
                        }
                    }



                    Calendar now = Calendar.getInstance();
                    SimpleDateFormat formatter_day = new SimpleDateFormat("dd-MM-yyyy:HH:mm");
                    String updated = formatter_day.format(now.getTime());

                    SimpleDateFormat formatter_hour = new SimpleDateFormat("HH");
                    String Hour = formatter_hour.format(now.getTime());


                    SimpleDateFormat formatter_min = new SimpleDateFormat("mm");
                    // As elsewhere, only Minute is moved three minutes back.
                    now.add(Calendar.MINUTE, -3);
                    String Minute = formatter_min.format(now.getTime());

                    TextView txtUeptate = (TextView) findViewById(R.id.txtUpdate);
                    txtUeptate.setText("Updated:" + updated);


                    PieChart chart4 = (PieChart) findViewById(R.id.chartStockWoodChip);
                    // Arguments follow the order TotalReceive, ChipBuy, ChipTransferIn,
                    // ChipTransferOut, which fills input1 to input4 of addDataPieWoodChip.
                    addDataPieWoodChip(chart4,"AA",TotalReceive1
                                                ,ChipBuy1
                                                ,ChipTransferIn1
                                                ,ChipTransferOut1);

                    PieChart chart5 = (PieChart) findViewById(R.id.StockWoodChipBranch);
                    addDataPieWoodChip(chart5,"โรงชิพ",TotalReceive2
                                                ,ChipBuy2
                                                ,ChipTransferIn2
                                                ,ChipTransferOut2);

                    PieChart chart6 = (PieChart) findViewById(R.id.StockWoodChipVendor);
                    addDataPieWoodChip(chart6,"HUB",TotalReceive3
                                                ,ChipBuy3
                                                ,ChipTransferIn3
                                                ,ChipTransferOut3);


                } catch (JSONException e) {
                    e.printStackTrace();
                    Log.d("err",e.getMessage());
                    Toast.makeText(Stock_Wood_Overview1.this, e.getMessage(), Toast.LENGTH_SHORT).show();
                }
            }

            else if (strAction.equals("GetChanelType")) {

                try {
                    Log.d("GetChanelType",intent.getStringExtra("data"));
                    final JSONArray jsonArray = new JSONArray(intent.getStringExtra("data"));

                    // from and tempMenu are filled at the same index, so a list position in the
                    // click handler picks the matching MenuListItem.
                    final String[] from = new String[jsonArray.length()];
                    final ArrayList<MenuListItem> tempMenu = new ArrayList<MenuListItem>();
                    for (int i = 0; i < jsonArray.length(); i++) {

                        JSONObject jsonObject = jsonArray.getJSONObject(i);

                        String Id = jsonObject.getString("CustomerType_ID");
                        String ShowName = jsonObject.getString("CustomerTypeName") + ":" + jsonObject.getString("Balance");
                        String Name = jsonObject.getString("Balance");

                        tempMenu.add(new MenuListItem(Id, ShowName, Name));

                        from[i] = ShowName;

                    }

                    final ArrayAdapter adapter = new ArrayAdapter(Stock_Wood_Overview1.this,
                            android.R.layout.simple_list_item_1, from);

                    final Dialog dialog = new Dialog(Stock_Wood_Overview1.this);
                    dialog.setTitle("Please select item:");
                    dialog.setContentView(R.layout.dialog_1); // custom layout

                    ImageButton ib = (ImageButton) dialog.findViewById(R.id.ib);
                    ListView lv = (ListView) dialog.findViewById(R.id.lv);
                    lv.setAdapter(adapter);
                    lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        // et is filled through init in the same expression that creates the
                        // listener; onItemClick looks up txtLeaveType by id itself.
                        TextView et;

                        // Stores the target view and returns this listener
                        AdapterView.OnItemClickListener init(TextView _et) {
                            et = _et;
                            return this;
                        }

                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                            // Clicks are acted on only while the dialog is showing.
                            if (dialog.isShowing()) {
                                String value = (String) parent.getItemAtPosition(position);
                                String strRadioText = value;
                                //to get selected value to variable $strRadioText
                                MenuListItem sci = tempMenu.get(position);
                                // The chosen item's id and name go into the activity fields and
                                // the txtLeaveType view. The id and shown text then go into
                                // session, which is written before Stock_Wood_Detail starts.
                                ChanelId = sci.getId();
                                Chaneltype_str = sci.getName();

                                Log.d("Chaneltype_str", ChanelId);
                                Log.d("Chaneltype_str", Chaneltype_str);
                                TextView txtLeaveType = (TextView) findViewById(R.id.txtLeaveType);
                                txtLeaveType.setText(Chaneltype_str);


                                session.Chanel_Id = ChanelId;
                                session.Chanel_Balance = sci.getShowName();
                                if (1 == 1) {
                                    Intent intent = new Intent(Stock_Wood_Overview1.this, Stock_Wood_Detail.class);
                                    startActivity(intent);
                                }

                                // The dialog closes after the next screen is started, once per
                                // pick.
                                dialog.dismiss();
                            }
                        }
                    }
                            .init(txtLeaveType));
                    // The image button closes the dialog without making a choice.
                    ib.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                        }
                    });
                    // Window attributes are copied, widened to full width and applied after show,
                    // so the dialog spans the screen while keeping its other settings.
                    WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
                    lp.copyFrom(dialog.getWindow().getAttributes());
                    lp.width = WindowManager.LayoutParams.FILL_PARENT;
                    dialog.show();
                    dialog.getWindow().setAttributes(lp);
                } catch (Exception ex) {

                    // Any failure while building the dialog, JSON errors included, is logged and
                    // shown as a long toast with the exception message.
                    Log.d("ReadRdaJSONFeedTask", ex.getLocalizedMessage() == null ? "" : ex.getLocalizedMessage());
                    Log.d("test_recieve3", ex.getMessage().toString());

                    Toast.makeText(Stock_Wood_Overview1.this, "Error : " + ex.getMessage(), Toast.LENGTH_LONG).show();

                }

            }
        }

    }
}
