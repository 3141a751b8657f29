package activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.aa.network.ips.R;

/**
 * Main menu reached after sign-in: lists the top-level screens and opens the one tapped. Labels
 * and screens are the two parallel arrays main_menu_labels and main_menu_screens.
 */
public class MainActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_menu);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        final String[] screens = getResources().getStringArray(R.array.main_menu_screens);
        ListView list = (ListView) findViewById(R.id.listMainMenu);
        list.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1,
                getResources().getStringArray(R.array.main_menu_labels)));
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent();
                intent.setClassName(MainActivity.this, "com.aa.network.ips." + screens[position]);
                startActivity(intent);
            }
        });
        // Callers pass the list position to show first as a string extra.
        String position = getIntent().getStringExtra("position");
        if (position != null) {
            list.setSelection(Integer.parseInt(position));
        }

        startService(new Intent(this, com.aa.network.ips.SyncNotifyService.class));
    }
}
