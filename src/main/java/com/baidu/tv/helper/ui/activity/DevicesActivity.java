/*
 * Shows the TV devices found on the current wifi network and the scan or connection state.
 * onCreate inflates the layout, starts the radar rotation and click handling in initViews, binds
 * DeviceService through DevicesServiceConnection and registers on the EventBus; onDestroy undoes
 * both. EventBus events arrive on the main thread and drive showView and refreshes of
 * deviceAdapter, and they are skipped while the adapter is null. The rescan buttons and the wifi
 * message button either post a RescanRequest or open the system wifi settings.
 */
package com.baidu.tv.helper.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v7.app.ActionBar;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.baidu.tv.helper.R;
import com.baidu.tv.helper.adapter.DeviceListAdapter;
import com.baidu.tv.helper.constants.DeviceStatus;
import com.baidu.tv.helper.device.DeviceFound;
import com.baidu.tv.helper.device.InstallingTvApp;
import com.baidu.tv.helper.device.DeviceStatusChanged;
import com.baidu.tv.helper.device.RescanRequest;
import com.baidu.tv.helper.device.ScanState;
import com.baidu.tv.helper.model.Device;
import com.baidu.tv.helper.service.DeviceBinder;
import com.baidu.tv.helper.service.DeviceService;
import com.baidu.tv.helper.stats.Analytics;
import com.baidu.tv.helper.util.NetworkUtils;
import com.baidu.tv.helper.util.ToastHelper;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class DevicesActivity extends BaseActionBarActivity implements View.OnClickListener{
    static String logTag = "aaa-DevicesActivity";
    private LinearLayout msgLayout;
    private ScrollView scrollView;
    private TextView msgText;
    private TextView wifiSettingsButton;
    private LinearLayout rescanLayout;
    private TextView wifiText;
    private Button rescanButton;
    private LinearLayout unfoundLayout;
    private TextView unfoundWifiText;
    private Button unfoundRescanButton;
    private FrameLayout radarLayout;
    private ImageView scanAnim;
    private TextView scanStatusText;
    ListView devicesList;
    DeviceListAdapter deviceAdapter;
    /**
     * Starts empty; showView reads its size to decide whether to show the nothing-found layout.
     */
    List<Device> devices= new ArrayList<Device>();
    DeviceBinder scanService = null;
    private ToastHelper toaster;
    private WifiManager wifiManager;
    /**
     * Created with this activity; the same instance is passed to bindService and unbindService so
     * the binding can be released.
     */
    private ServiceConnection serviceConnection = new DevicesServiceConnection(this);
    
    // scanStatus: 0 no wifi, 1 list only, 2 scanning, 3 scan finished; deviceStatus > 0 shows the connection state instead
    void showView(int scanStatus, int deviceStatus){
    	Log.d(logTag, "[showView] " + scanStatus + "  " + deviceStatus);
    	
    	// Without wifi the details are hidden and the message button is relabelled to open wifi;
    	// onClick compares against that label to decide what the button does.
    	if(scanStatus == 0){
    		scrollView.setVisibility(View.GONE);
    		msgText.setText(getResources().getText(R.string.msg_no_wifi));
    		wifiSettingsButton.setText(getResources().getText(R.string.open_wifi));
            msgLayout.setVisibility(View.VISIBLE);
    	}else{
    		
    		scrollView.setVisibility(View.VISIBLE);
    		msgLayout.setVisibility(View.GONE);
    		
    		// A positive device status wins over the scan state: the radar and nothing-found
    		// layouts hide, and the rescan layout shows the connection text. A status matching
    		// none of the three constants leaves the text as it was.
    		if(deviceStatus > 0){
    			radarLayout.setVisibility(View.GONE);
        		rescanLayout.setVisibility(View.VISIBLE);
        		unfoundLayout.setVisibility(View.GONE);
        		
        		if(deviceStatus == DeviceStatus.CONNECTING){
        			scanStatusText.setText(getResources().getString(R.string.connecting_1));
        		}else if(deviceStatus == DeviceStatus.CONNECT_FAILED){
        			scanStatusText.setText(getResources().getString(R.string.connection_failed));
        		}else if(deviceStatus == DeviceStatus.CONNECTED){
        			scanStatusText.setText(getResources().getString(R.string.connected));
        		}
    		}else{	
	    		
		    	// Scan finished: the finished text is replaced when no devices were found, so an
		    	// empty list shows the unfound text and layout. With devices, unfoundLayout keeps
		    	// its earlier visibility; the scanning state and a device status are what hide it.
		    	if(scanStatus == 3){
		    		radarLayout.setVisibility(View.GONE);
		    		rescanLayout.setVisibility(View.VISIBLE);
		    		scanStatusText.setText(getResources().getString(R.string.scan_finished));
		    		if(devices.size() ==0){
		    			scanStatusText.setText(getResources().getString(R.string.unfound_devices));
		    			unfoundLayout.setVisibility(View.VISIBLE);
		    		}
		    	}else if(scanStatus == 2){
		    		radarLayout.setVisibility(View.VISIBLE);
		    		rescanLayout.setVisibility(View.GONE);
		    		scanStatusText.setText(getResources().getString(R.string.scanning));
		    		unfoundLayout.setVisibility(View.GONE);
		    	} else if(scanStatus == 1){
		    		scrollView.setVisibility(View.VISIBLE);
			        msgLayout.setVisibility(View.GONE);
			        return;
		    	}
    		}
	    	// Reached for scan states 2 and 3, for any positive device status, and for other codes
	    	// such as 4 with no status. An empty wifi name re-enters with 0, which ends without
	    	// reaching this check again.
	    	String wifiName = NetworkUtils.getWifiName(this);
	    	if(wifiName.equals("")){
	    		showView(0, -1);
	    	}else{
	    		wifiText.setText(wifiName);
	    	}
    	}
   
    }
    private void initViews(){
       	
    	scanAnim = (ImageView) findViewById(R.id.iv_scan_anim);
    	scanStatusText = (TextView) findViewById(R.id.tv_scan_status);
        devicesList = (ListView) findViewById(R.id.lv_devices);
        radarLayout = (FrameLayout) findViewById(R.id.flyt_radar);
        wifiText = (TextView) findViewById(R.id.tv_wifi);
        
        rescanLayout = (LinearLayout) findViewById(R.id.llyt_rescan);
        rescanButton = (Button) findViewById(R.id.btn_rescan);
        
        unfoundLayout = (LinearLayout) findViewById(R.id.llyt_unfound);
        unfoundRescanButton = (Button) findViewById(R.id.btn_unfound_rescan);
        unfoundWifiText = (TextView) findViewById(R.id.tv_unfound_wifi);

        msgLayout = (LinearLayout) findViewById(R.id.llyt_msg);
        scrollView = (ScrollView) findViewById(R.id.scrollview);
        wifiSettingsButton = (TextView) findViewById(R.id.btn_to_wifi);
        msgText = (TextView) findViewById(R.id.tv_msg);
        
        
        // The rotation starts once, when the views are set up.
        Animation operatingAnim = AnimationUtils.loadAnimation(this, R.anim.img_rotate);
        scanAnim.startAnimation(operatingAnim);
        
        wifiManager = (WifiManager) this.getSystemService(Context.WIFI_SERVICE);
        rescanButton.setOnClickListener(this);
        unfoundRescanButton.setOnClickListener(this);
        wifiSettingsButton.setOnClickListener(this);
    }
    
    @Override
    public void onClick(View v){

    	
    	if(v.getId() == R.id.btn_rescan || v.getId() == R.id.btn_unfound_rescan){
    		// With wifi off only a toast appears; with it on the view switches to scanning before
    		// the rescan request is posted. The analytics event is recorded in both cases.
    		if(!NetworkUtils.isWifiEnabled(this)){
                toaster.show("\u5f53\u524d\u6ca1\u6709\u8fde\u63a5WIFI\uff0c\u8bf7\u7a0d\u540e\u91cd\u8bd5");
    		}else{
    			// Switches to the scanning state first, then posts RescanRequest on the EventBus.
    			showView(2, -1);
    			EventBus.getDefault().post(new RescanRequest());
    		}
    		Analytics.onEvent(this,"device", "rescan");
    	}else if(v.getId() == R.id.btn_to_wifi){
    		// The button's text selects the action. The open-wifi label opens the system wifi
    		// settings; any other label posts RescanRequest.
    		if(wifiSettingsButton.getText().equals(
    				getResources().getString(R.string.open_wifi))){
				Intent intent = new Intent(Settings.ACTION_WIFI_SETTINGS);
				this.startActivityForResult(intent, 1);
			}else{
				EventBus.getDefault().post(new RescanRequest());
			}
    	}
    }
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayShowTitleEnabled(true);
        actionBar.setDisplayHomeAsUpEnabled(true);
		setContentView(R.layout.activity_devices);
		
		toaster = new ToastHelper(this);
		initViews();
		
		Intent intent = new Intent(this, DeviceService.class);
		bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE);
		// Registered after initViews, since the event handlers touch the views found there.
		EventBus.getDefault().register(this);
	}
	
	@Override
	protected void onStart(){
		super.onStart();
	}
	
	@Override
	protected void onDestroy(){
		super.onDestroy();
		Log.d(logTag, "onDestroy");
		// Releases what onCreate bound and registered, so the service connection and the EventBus
		// no longer refer to this activity.
		unbindService(serviceConnection);
		EventBus.getDefault().unregister(this);
	}
	
	public void onEventMainThread(DeviceStatusChanged evt) {
		if(deviceAdapter != null){
			deviceAdapter.notifyDataSetChanged();
			if(evt.getDevice() != null ){
				// Passes 4 as the scan state so showView skips the no-wifi branch and uses the
				// device's status; a status of 0 or below leaves only the wifi name update.
				showView(4, evt.getDevice().getStatus());
				Log.d(logTag, "[evt]DeviceStatusEvt");
			}
		}
	}
	

	public void onEventMainThread(DeviceFound evt) {
		if(deviceAdapter != null){
			// Only the list is refreshed; the scan state display is left unchanged.
			deviceAdapter.notifyDataSetChanged();
		}
	}
	

	public void onEventMainThread(InstallingTvApp evt) {
		toaster.show(getResources().getString(R.string.toast_installing_bdtv));
	}
	
	public void onEventMainThread(ScanState evt) {
		if(deviceAdapter != null){
			Log.d(logTag, "[get evt ScanStatusEvt]" + evt.getScanStatus());
			// Each scan code 0 to 4 goes to showView with no device status; the adapter is also
			// refreshed for scanning (2) and finished (3). Other codes are ignored.
			switch(evt.getScanStatus()){
			case 2:
				showView(2, -1);
				deviceAdapter.notifyDataSetChanged();
				break;
			case 1:
				showView(1, -1);
				break;
			case 3:
				showView(3, -1);
				deviceAdapter.notifyDataSetChanged();
				break;	
			case 4:
				showView(4, -1);
				break;	
			case 0:	
				showView(0, -1);
				break;
			default:
				break;
			}
		}
	}

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == android.R.id.home) {
        	// The up arrow finishes the screen; the item still reaches the superclass.
        	finish();
        }
        return super.onOptionsItemSelected(item);
    }

}
