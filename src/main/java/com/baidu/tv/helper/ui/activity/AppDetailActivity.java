/*
 * Shows the details of one recommended app with an install button. onCreate finds the views, sets
 * up a horizontal screenshot strip and its height, then sends a detail request whose id comes from
 * an intent extra; the response and error handler objects are given this activity. bindAppInfo
 * fills the text, icon and screenshot views from appInfo, switches to the details view, checks the
 * connected device and attaches the install listener, while showMessage shows the message layout
 * instead. Both are package-private, so other classes in this package can call them.
 */
package com.baidu.tv.helper.ui.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Display;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.android.volley.toolbox.ImageLoader;
import com.baidu.tv.helper.R;
import com.baidu.tv.helper.api.AssistApi;
import com.baidu.tv.helper.constants.StatusCodes;
import com.baidu.tv.helper.model.AppDetail;
import com.baidu.tv.helper.model.AppResponse;
import com.baidu.tv.helper.model.Device;
import com.baidu.tv.helper.util.DeviceUtils;
import com.baidu.tv.helper.util.TimeFormatUtils;
import com.baidu.tv.helper.util.ToastHelper;
import com.baidu.tv.helper.util.VolleyManager;
import com.baidu.tv.helper.util.NetworkUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AppDetailActivity extends BaseActionBarActivity {
	static String logTag = "aaa-AppDetailActivity";
	private RelativeLayout loadingLayout;
    private LinearLayout messageLayout;
    private RecyclerView.Adapter posterAdapter;
    private RecyclerView recyclerView;
	private LinearLayout listWrapper;
	private ScrollView scrollView;
    private TextView nameText;
    private TextView sizeText;
    private TextView versionText;
    private TextView updateText;
    private TextView introText;
    private ImageView iconView;
    /**
     * installButton, toaster and appInfo are package-private, so other classes in this package can
     * read or set them; appInfo must be set before bindAppInfo does anything.
     */
    Button installButton;
    ToastHelper toaster;
    AppDetail appInfo;
   
	/**
	 * Zero until onCreate derives it from the screen width; both the list wrapper and
	 * ScreenshotAdapter use it.
	 */
	private int screenshotHeight = 0;

	
	private void requestDetail(){
    	// A missing extra gives a null id, which is still put under the "id" key.
    	String appId = getIntent().getStringExtra(
				"com.baidu.tv.helper.EXTRA_RECOM_APP_ID");
    	HashMap<String, String> params  = new HashMap<String, String>();
    	params.put("id", appId);
    	AppDetailResponseHandler responseHandler = new AppDetailResponseHandler(this);
    	AppDetailErrorHandler errorHandler = new AppDetailErrorHandler(this);
    	
    	AssistApi.getInstance().getAppRecomDetail(this, responseHandler, errorHandler, params);
    }

	@SuppressWarnings("rawtypes")
	final void bindAppInfo(){
    	// With no appInfo nothing changes, so whatever layout was showing stays.
    	if(this.appInfo != null){
    		nameText.setText(this.appInfo.getName());
    		sizeText.setText(
                    String.format(getResources().getString(R.string.size_downloads),
                            this.appInfo.getSize(), NetworkUtils.getDownloadCount(this.appInfo.getDownloads())));
    		updateText.setText(
    				String.format(getResources().getString(R.string.update), 
    						TimeFormatUtils.getTimeYYMMDD(this.appInfo.getUtime() * 1000L)));
    		versionText.setText(
    				String.format(getResources().getString(R.string.version), 
    						this.appInfo.getVersion_name()));
    		// Null or empty icon URLs skip the image request; the 0, 0 arguments set no
    		// placeholder or error image.
    		if(!TextUtils.isEmpty(this.appInfo.getIcon())){
    			VolleyManager.getImageLoader().get(this.appInfo.getIcon(), ImageLoader.getImageListener(iconView, 0, 0));
    		}
    		introText.setText(this.appInfo.getIntro());
    		List<String> orderList = new ArrayList<String>();
    		// The poster array is copied into a list in the same order, and each bind replaces any
    		// earlier adapter with a new one.
    		for(int i=0; i<this.appInfo.getPoster().length; i++ ){
    			orderList.add(this.appInfo.getPoster()[i]);
    		}
    		this.posterAdapter = new ScreenshotAdapter(orderList, screenshotHeight);
    		recyclerView.setAdapter(posterAdapter);
    		
    		// showDetails hides the loading and message layouts and shows the scroll view with the
    		// details.
    		showDetails(); 
    		// checkDeviceInstall reads appInfo, so it has to stay inside the null check.
    		checkDeviceInstall();
    		
    		//添加监听事件
    		installButton.setOnClickListener(new InstallButtonClickListener(this));
    	}
    }
    
    private void checkDeviceInstall(){
    	Device device = DeviceUtils.getConnectedDevice(this);
    	
		// Without a connected device the button is set up locally as an idle install button; with
		// one, the device's app list is requested from its IP with this package name, and the
		// result goes to the listener objects.
		if(device == null){
			installButton.setText(getResources().getString(R.string.btn_install));
			installButton.setBackgroundResource(R.drawable.btn_primary_selector);
			installButton.setTextColor(Color.WHITE);
			this.appInfo.setStatus(StatusCodes.STATE_IDLE);
			installButton.setVisibility(View.VISIBLE);
		} else {
			HashMap<String, String> params = new HashMap<String, String>();
			params.put("pkg", this.appInfo.getPackage_name());
			
			AppDetailResponseListener responseListener = new AppDetailResponseListener(this);
			AppDetailErrorListener errorListener = new AppDetailErrorListener(this);
			
			AssistApi.getInstance().getAppMineList(this, responseListener, errorListener, AppResponse.class, device.getIp(), params);
		}
	}
    
    /**
     * Package-private counterpart of showDetails; each of the two leaves exactly one of the three
     * containers visible.
     */
    final void showMessage(){
    	loadingLayout.setVisibility(View.GONE);
    	messageLayout.setVisibility(View.VISIBLE);
    	scrollView.setVisibility(View.GONE);
    }
    
    private void showDetails(){
    	loadingLayout.setVisibility(View.GONE);
    	messageLayout.setVisibility(View.GONE);
    	scrollView.setVisibility(View.VISIBLE);
    }
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayShowTitleEnabled(true);
        actionBar.setDisplayHomeAsUpEnabled(true);
        
        toaster = new ToastHelper(this);
        setContentView(R.layout.activity_app_detail);
        loadingLayout = (RelativeLayout)findViewById(R.id.rlyt_loading);
        scrollView = (ScrollView) findViewById(R.id.scrollview);
        messageLayout = (LinearLayout) findViewById(R.id.llyt_msg);
        recyclerView = (RecyclerView) findViewById(R.id.recyclerview);
        nameText = (TextView) findViewById(R.id.tv_name);
        sizeText = (TextView) findViewById(R.id.tv_size);
        versionText = (TextView) findViewById(R.id.tv_version);
        updateText = (TextView) findViewById(R.id.tv_update);
	    iconView = (ImageView) findViewById(R.id.iv_logo);  
        introText = (TextView) findViewById(R.id.tv_info);
	    installButton = (Button) findViewById(R.id.btn_install); 
        
        recyclerView.setHasFixedSize(true);
        // The screenshot strip lays its items out left to right and scrolls sideways.
        LinearLayoutManager llm = new LinearLayoutManager(this);
        llm.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView.setLayoutManager(llm);
        
	     // 屏幕宽度3/4的位置的高度
	    Display display = getWindowManager().getDefaultDisplay();
        int width = display.getWidth();	
        // Three quarters of the width, scaled by 720/1280. The first steps are int arithmetic: a
        // width of 1080 gives 3240/4 = 810, times 720 = 583200, then /1280f = 455.625, truncated
        // to 455.
        screenshotHeight = (int) (width * 3/4 * 720/1280f);
       
        listWrapper = (LinearLayout) findViewById(R.id.layout_list_wrapper);
        // The wrapper takes the full width and exactly screenshotHeight in height.
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, screenshotHeight );
        listWrapper.setLayoutParams(params);
        
        // Sent last, since the reply binds into the views and uses screenshotHeight set above.
        requestDetail();
        
    }
    
    @Override
    protected void onDestroy(){
    	super.onDestroy();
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
