package com.zbar.lib;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.baidu.tv.helper.ui.activity.WebActivity;

/**
 * Stand-in for the QR scanner, which needs a camera: the scanned text is typed in a field in the
 * camera's place, and the button opens it in the web screen as a scan does, then closes.
 */
public class CaptureActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final EditText scanned = new EditText(this);
        scanned.setId(android.R.id.edit);
        scanned.setHint("QR code text");
        Button scan = new Button(this);
        scan.setId(android.R.id.button1);
        scan.setText("Scan");
        scan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(CaptureActivity.this, WebActivity.class)
                        .putExtra("com.baidu.tv.helper.EXTRA_WEBVIEW_URL", scanned.getText().toString())
                        .putExtra("com.baidu.tv.helper.EXTRA_WEBVIEW_REF", "scanner"));
                finish();
            }
        });
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.addView(scanned);
        layout.addView(scan);
        setContentView(layout);
    }
}
