/*
 * Shows a list of wood-chip stock deliveries for the customer code held in
 * session.WoodChip_SubChanel_Id. onCreate URL-encodes that code, starts a web request through
 * MyUtilities.StartWebService tagged "GetWoodChipStockByCustomerCode", and shows a progress
 * dialog. MyReceiver listens for local broadcasts with action "IPSWebService" while the activity
 * is resumed. It reads the "return" and "data" extras, parses the JSON array into MyArrList, and
 * binds ImageAdapter to the list view. MyArrList is the state shared between receiver and adapter,
 * so the keys the receiver puts must match the keys the adapter reads.
 */
package com.aa.network.ips;

import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Stock_Woodchip_Subdetail extends AppCompatActivity{
    /**
     * Shown while the request is pending; the receiver dismisses it when the matching reply
     * arrives.
     */
    ProgressDialog PD;
    /**
     * Created once so that the same receiver object can be registered in onResume and unregistered
     * in onPause.
     */
    MyReceiver myReceiverObj;
    /**
     * Each map holds one JSON row, with every value stored as a string under its JSON key name.
     * The field stays null until the first matching reply, and the adapter is only created after
     * that.
     */
    ArrayList<HashMap<String,String>> MyArrList;
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_stock__woodchip__subdetail);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        toolbar.setNavigationIcon(R.drawable.ic_action_back);
        myReceiverObj = new MyReceiver();
        Resources res1 = this.getResources();
        String hostWSName = res1.getString(R.string.hostWSName);

        final Calendar c = Calendar.getInstance();
        SimpleDateFormat formattedDate = new SimpleDateFormat("yyyyMMdd");
        String currentdate = formattedDate.format(c.getTime());

        SimpleDateFormat formattedDate2 = new SimpleDateFormat("HH");
        String time = formattedDate2.format(c.getTime());

        SimpleDateFormat formattedDate3 = new SimpleDateFormat("mm");
        c.add(Calendar.MINUTE, -1*3);
        String mins = formattedDate3.format(c.getTime());

        Intent in = getIntent();
        String CustomerType = session.WoodChip_SubChanel_Id;

        String FinalDte = "";
        // Encoding keeps spaces and symbols from breaking the query string; for example "A B"
        // becomes "A+B". If encoding throws, FinalDte stays "" and the request goes out with an
        // empty CustomerCode.
        try {
            FinalDte = URLEncoder.encode(CustomerType,"UTF-8");
        }catch (Exception ex){}

        String exurl = "https://ws.example/WS2/api/IPS/StockChipDetails";
        String qPath2 = "";
        // For a code C01, the query appended to the endpoint is "?CustomerCode=C01".
        qPath2 = qPath2 + "?CustomerCode="+ FinalDte;

        exurl = exurl + qPath2;
        // The third argument is the tag that MyReceiver compares with the "return" extra. Both
        // strings must match exactly, or the reply only produces the Error25 toast.
        MyUtilities.StartWebService(this, exurl, "GetWoodChipStockByCustomerCode");
        // The dialog is opened right after the request starts, and MyReceiver closes it when the
        // reply comes in.
        PD = ProgressDialog.show(this, "IPS","Connecting server....");
    }

    @Override
    protected void onResume() {
        // Registration is paired with the unregister in onPause. LocalBroadcastManager only
        // delivers to registered receivers, so a reply sent while the screen is paused is not seen
        // here.
        IntentFilter intentFilter = new IntentFilter("IPSWebService");
        LocalBroadcastManager.getInstance(this).registerReceiver(myReceiverObj, intentFilter);
        super.onResume();
    }
    @Override
    protected void onPause() {
        LocalBroadcastManager.getInstance(this).unregisterReceiver(myReceiverObj);
        super.onPause();
    }
    @Override
    protected void onDestroy() {
        MyUtilities.release(null, PD);
        super.onDestroy();
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The home case is the toolbar back arrow enabled in onCreate, and it closes the screen.
        // All other items go to the superclass.
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }
    @Override
    public void onBackPressed() {
        // Back closes the screen directly, just as the toolbar arrow does, without calling the
        // superclass.
        finish();
    }
    /**
     * Adapts MyArrList to the list view with one row per map. getItem and getItemId return the
     * position itself, not the map.
     */
    public class ImageAdapter extends BaseAdapter {
        private Context context;
        public ImageAdapter(Context c){
            context = c;
        }
        /**
         * Reads the outer field directly. The receiver creates the list before it constructs this
         * adapter, so the list is non-null whenever the adapter is in use.
         */
        public int getCount() {
            return MyArrList.size();

        }

        @Override
        public Object getItem(int position) {
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

            // A recycled row from the ListView is reused, and a new column_woodchip row is
            // inflated only when none is supplied. Every text view below is then overwritten, so a
            // reused row keeps no values from its earlier position.
            if (convertView == null) {

                convertView = inflater.inflate(R.layout.column_woodchip, null);
            }

            ((TextView) convertView.findViewById(R.id.txt_No))
                    .setText(MyArrList.get(position).get("No"));
            ((TextView) convertView.findViewById(R.id.txt_customer_typename))
                    .setText(MyArrList.get(position).get("Customer_Name"));
            ((TextView) convertView.findViewById(R.id.txt_CustomerType))
                    .setText(MyArrList.get(position).get("CustomerTypeName"));
            ((TextView) convertView.findViewById(R.id.txt_DeliveryID))
                    .setText(MyArrList.get(position).get("DeliveryID"));
            ((TextView) convertView.findViewById(R.id.txt_Receive_queueno))
                    .setText(MyArrList.get(position).get("Receive_queueno"));
            ((TextView) convertView.findViewById(R.id.txt_Delivery_No))
                    .setText(MyArrList.get(position).get("Delivery_No"));
            ((TextView) convertView.findViewById(R.id.txt_Weight_no))
                    .setText(MyArrList.get(position).get("Weight_no"));

            ((TextView) convertView.findViewById(R.id.txt_ProductName))
                    .setText(MyArrList.get(position).get("ProductName"));
            ((TextView) convertView.findViewById(R.id.txt_store_name))
                    .setText(MyArrList.get(position).get("store_name"));
            ((TextView) convertView.findViewById(R.id.txt_aim_name))
                    .setText(MyArrList.get(position).get("aim_name"));
            ((TextView) convertView.findViewById(R.id.txt_driven_no))
                    .setText(MyArrList.get(position).get("driven_no"));
            ((TextView) convertView.findViewById(R.id.txt_receive_Timein))
                    .setText(MyArrList.get(position).get("receive_Timein"));
            ((TextView) convertView.findViewById(R.id.txt_receive_TimeOut))
                    .setText(MyArrList.get(position).get("receive_TimeOut"));
            ((TextView) convertView.findViewById(R.id.txt_receive_weightin))
                    .setText(MyArrList.get(position).get("receive_weightin"));
            ((TextView) convertView.findViewById(R.id.txt_receive_weightout))
                    .setText(MyArrList.get(position).get("receive_weightout"));
            ((TextView) convertView.findViewById(R.id.txt_receive_weightnet))
                    .setText(MyArrList.get(position).get("receive_weightnet"));
            ((TextView) convertView.findViewById(R.id.txt_receive_weightcut))
                    .setText(MyArrList.get(position).get("receive_weightcut"));
            ((TextView) convertView.findViewById(R.id.txt_CycleTime))
                    .setText(MyArrList.get(position).get("CycleTime"));
            ((TextView) convertView.findViewById(R.id.txt_CompanyName))
                    .setText(MyArrList.get(position).get("CompanyNameT"));
            return convertView;
        }
    }
    /**
     * Handles the web-service reply broadcast and is the only place where MyArrList is built.
     */
    private class MyReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {

            String ReturnString = intent.getStringExtra("return");
            String DataString = intent.getStringExtra("data");
            // Only a reply tagged GetWoodChipStockByCustomerCode is parsed. Any other "return"
            // value just shows the Error25 toast.
            if (ReturnString.equals("GetWoodChipStockByCustomerCode")) {

                // The dialog is dismissed before parsing, so it closes even when the JSON below
                // fails.
                PD.dismiss();
                JSONArray ResultArray=null;
                try {
                    // DataString must be JSON array text, or the JSONException goes to the error
                    // toast. A fresh list is made on each reply, so a repeated reply replaces the
                    // rows instead of adding to them.
                    ResultArray = new JSONArray(DataString);
                    MyArrList = new ArrayList<HashMap<String,String>>();
                    HashMap<String,String> map ;

                    for (int i = 0; i < ResultArray.length(); i++) {
                        // getString throws when a key is absent, which ends the loop at that row.
                        // Rows already added stay in MyArrList and are shown through the adapter
                        // set on the previous pass. Numeric JSON values come back as their text,
                        // for example 12.5 as "12.5".
                        JSONObject ResultJSONObj = ResultArray.getJSONObject(i);
                        String Customer_Name =ResultJSONObj.getString("Customer_Name");
                        Log.d("Customer",Customer_Name);
                        map = new HashMap<String, String>();
                        map.put("No", ResultJSONObj.getString("No"));
                        map.put("DeliveryID", ResultJSONObj.getString("DeliveryID"));
                        map.put("Receive_queueno", ResultJSONObj.getString("Receive_queueno"));
                        map.put("Delivery_No", ResultJSONObj.getString("Delivery_No"));
                        map.put("Weight_no", ResultJSONObj.getString("Weight_no"));

                        map.put("ProductName", ResultJSONObj.getString("ProductName"));
                        map.put("store_name", ResultJSONObj.getString("store_name"));
                        map.put("aim_name", ResultJSONObj.getString("aim_name"));
                        map.put("aim_no",ResultJSONObj.getString("aim_no"));
                        map.put("driven_no", ResultJSONObj.getString("driven_no"));

                        map.put("Customer_Name", ResultJSONObj.getString("Customer_Name"));
                        map.put("CustomerTypeName", ResultJSONObj.getString("CustomerTypeName"));

                        map.put("DateRegister", ResultJSONObj.getString("DateRegister"));
                        map.put("receive_Timein", ResultJSONObj.getString("receive_Timein"));
                        map.put("receive_TimeOut", ResultJSONObj.getString("receive_TimeOut"));

                        map.put("receive_weightin", ResultJSONObj.getString("receive_weightin"));
                        map.put("receive_weightout", ResultJSONObj.getString("receive_weightout"));
                        map.put("receive_weightnet", ResultJSONObj.getString("receive_weightnet"));
                        map.put("receive_weightcut", ResultJSONObj.getString("receive_weightcut"));

                        map.put("CycleTime", ResultJSONObj.getString("CycleTime"));
                        map.put("CompanyNameT", ResultJSONObj.getString("CompanyNameT"));

                        MyArrList.add(map);
                        // The adapter and the "Updated" text are reset on every pass, so the final
                        // pass shows the full list. An empty array never enters the loop, and then
                        // both stay as they were.
                        ListView lv = (ListView) findViewById(R.id.listView1);
                        lv.setAdapter(new ImageAdapter(Stock_Woodchip_Subdetail.this));
                        registerForContextMenu(lv);
                        final Calendar c = Calendar.getInstance();
                        // The stamp is day-month-year, then a colon, then the 24-hour hour and
                        // minute.
                        SimpleDateFormat formattedDate = new SimpleDateFormat("dd-MM-yyyy:HH:mm");
                        String currentdate = formattedDate.format(c.getTime());
                        TextView txtUpdated = (TextView)findViewById(R.id.txtUpdate);
                        txtUpdated.setText("Updated:" +currentdate);
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                    // A malformed reply or a missing key ends here, with a short toast and the
                    // stack trace in the log.
                    Toast.makeText(Stock_Woodchip_Subdetail.this, "Error : stock data could not be read", Toast.LENGTH_SHORT).show();
                }
            } else {
                Toast.makeText(Stock_Woodchip_Subdetail.this, "Error25 : BroadcastReceiver unknown intent filter", Toast.LENGTH_SHORT).show();
            }
        }
    }

}
