package com.aa.network.ips;

import static org.robolectric.Shadows.shadowOf;
import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import java.io.FileOutputStream;
import java.time.Duration;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w400dp-h800dp")
public class ScratchPic {
    @Test
    public void pics() throws Exception {
        StandIn.start();
        new java.io.File("target/screens").mkdirs();
        String[] names = System.getProperty("screens", "SB_monthly_biomass_receipts_1,SB_Monthly_Receips_by_Site_2,SB_Receipts_by_Product_3,GetIPS2,MnMenu,MonthYearPickerDialog").split(",");
        for (String n : names) {
            Activity a = Robolectric.buildActivity((Class<? extends Activity>) Class.forName("com.aa.network.ips." + n)).setup().get();
            StandIn.serve();
            for (int i = 0; i < 40; i++) { Thread.sleep(100); shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)); }
            View root = a.getWindow().getDecorView();
            root.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
            root.layout(0, 0, 400, 800);
            Bitmap b = Bitmap.createBitmap(400, 800, Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(b));
            try (FileOutputStream out = new FileOutputStream("target/screens/x_" + n + ".png")) { b.compress(Bitmap.CompressFormat.PNG, 100, out); }
        }
    }
}
