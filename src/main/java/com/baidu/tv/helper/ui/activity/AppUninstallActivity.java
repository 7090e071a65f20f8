/*
 * Lists the apps installed on the connected device so the user can uninstall them. onCreate
 * inflates the layout and calls initViews, which finds the views and either loads the list or
 * shows the no-device tip. loadApps shows the loading layout and requests the device's app list by
 * its IP, handing this activity to the response and error listener objects. showApps builds the
 * adapter from the apps field, and each show method leaves exactly one of the loading, message and
 * list containers visible.
 */
package com.baidu.tv.helper.ui.activity;

import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.view.MenuItem;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.baidu.tv.helper.R;
import com.baidu.tv.helper.adapter.AppUninstallListAdapter;
import com.baidu.tv.helper.api.AssistApi;
import com.baidu.tv.helper.constants.TipsCode;
import com.baidu.tv.helper.model.AppInfo;
import com.baidu.tv.helper.model.AppResponse;
import com.baidu.tv.helper.model.Device;
import com.baidu.tv.helper.util.DeviceUtils;
import com.baidu.tv.helper.util.ListViewUtils;
import com.baidu.tv.helper.util.ToastHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AppUninstallActivity extends BaseActionBarActivity {
	static String logTag = "aaa-AppUninstallActivity";
	private RelativeLayout loadingLayout; 
	private RelativeLayout msgLayout;
	private TextView msgText;
	private ListView appList;
	private ScrollView scrollView;

	/**
	 * Starts empty rather than null, so showApps before any data shows the no-apps message; it is
	 * package-private so other classes in this package can fill it.
	 */
	List<AppInfo> apps = new ArrayList<AppInfo>();
	private AppUninstallListAdapter appAdapter;
	private ToastHelper toaster;
	private void initViews() {
		
		loadingLayout = (RelativeLayout) findViewById(R.id.layout_loading);
		msgLayout = (RelativeLayout) findViewById(R.id.layout_msg);
		scrollView = (ScrollView) findViewById(R.id.scrollview);
		appList = (ListView) findViewById(R.id.lv_apps);
		msgText = (TextView) findViewById(R.id.tv_msg);
		
    	// With no connected device nothing is loaded here, and the no-device tip shows.
    	Device device = DeviceUtils.getConnectedDevice(this);
    	if(device != null){
    		loadApps();
    	}else{
    		showDeviceError();
    	}
	}
	
	
	private void loadApps(){
    	// The device is looked up again, so a call made later than initViews still falls back to
    	// the no-device tip if the device is gone.
    	Device device = DeviceUtils.getConnectedDevice(this);
    	if(device == null){
    		showDeviceError();
    	}else{
    		showLoading();
    			
    		// No query parameters are sent; the device is addressed only by its IP.
    		HashMap<String, String> params  = new HashMap<String, String>();
    		AppUninstallResponseListener responseListener = new AppUninstallResponseListener(this);
    		AppUninstallErrorListener errorListener = new AppUninstallErrorListener(this);
    		AssistApi.getInstance().getAppMineList(this, responseListener,
    				errorListener, AppResponse.class,  device.getIp(), params);
    	}
    }
    
    final void showApps() { 
        // Null and empty lists both lead to the no-apps message. Each call replaces the adapter
        // with a new one over the current apps.
        if (this.apps!=null && !apps.isEmpty()) {
            appAdapter = new AppUninstallListAdapter(this, this.apps);
            appList.setAdapter(appAdapter);
            ListViewUtils.setListViewHeightBasedOnChildren(appList);
            showList(); 
        }else{
        	showNoApps();
        }
    } 
    
    private void showLoading(){
    	loadingLayout.setVisibility(View.VISIBLE);
    	msgLayout.setVisibility(View.GONE);
    	scrollView.setVisibility(View.GONE);
    }
    
    final void showDeviceError(){
    	loadingLayout.setVisibility(View.GONE);
    	msgText.setText(DeviceUtils.getTipsText(this, TipsCode.NO_DEVICE, null));
    	msgLayout.setVisibility(View.VISIBLE);
    	scrollView.setVisibility(View.GONE);
    }
    
    private void showNoApps() {
    	loadingLayout.setVisibility(View.GONE);
    	msgText.setText(getResources().getString(R.string.msg_no_app_install));
    	msgLayout.setVisibility(View.VISIBLE);
    	scrollView.setVisibility(View.GONE);
    }
    
    private void showList() {
    	loadingLayout.setVisibility(View.GONE);
    	msgLayout.setVisibility(View.GONE);
    	scrollView.setVisibility(View.VISIBLE);
    }
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayShowTitleEnabled(true);
        actionBar.setDisplayHomeAsUpEnabled(true);
		
		setContentView(R.layout.activity_app_uninstall);
		toaster = new ToastHelper(this);
		
		initViews();
	}

	@Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // The up arrow finishes the screen; the item still reaches the superclass.
        if (id == android.R.id.home) {
        	finish();
        }
        return super.onOptionsItemSelected(item);
    }

}
