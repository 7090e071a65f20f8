/*
 * Builds a styled alert dialog step by step. The setters store the title, message, button texts
 * and listeners in fields, and onCreate inflates layout_dialog_alert and copies them into the
 * views. So a setter takes effect only if it is called before the dialog is first created; after
 * that, only setProgress and setProgressText reach the views. A button is shown only when its
 * listener is set. Clicks go through the separate Positive, Negative and Neutral button listener
 * classes, which read those listener fields.
 */
package com.baidu.tv.helper.ui.widget;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.baidu.tv.helper.R;

public class CustomAlertDialog extends Dialog {

  public CharSequence message;
  public CharSequence positiveText;
  public CharSequence negativeText;
  public CharSequence neutralText;
  public DialogInterface.OnClickListener positiveListener;
  public DialogInterface.OnClickListener negativeListener;
  public DialogInterface.OnClickListener neutralListener;
  private Activity activity;

  protected ProgressBar progressBar;
  public CharSequence title;
  protected TextView progressMessage;
  private boolean showProgress = false;

  /**
   * Keeps the Activity so bindViews can size the message to 80% of the display width; the Context
   * constructors leave it null and skip that sizing.
   */
  public CustomAlertDialog(Activity activity, int style) {
    this((Context) activity, style);
    this.activity = activity;
  }

  public CustomAlertDialog(Context context) {
    this(context, R.style.AlertDialog);
  }

  public CustomAlertDialog(Context context, int style) {
    super(context, style);
    configureDialog();
  }

  /**
   * The back key cancels the dialog, but touches outside it do not.
   */
  private void configureDialog() {
    setCancelable(true);
    setCanceledOnTouchOutside(false);
  }

  private void bindViews() {
    TextView messageView = (TextView) findViewById(R.id.txt_message);
    progressBar = (ProgressBar) findViewById(R.id.progressBar);
    progressMessage = (TextView) findViewById(R.id.progress_message);
    TextView tvTitle = (TextView) findViewById(R.id.txt_title);

    // The progress views are only ever made visible here, never hidden, so without showProgress
    // they keep the layout's own visibility.
    if (showProgress) {
      progressBar.setVisibility(View.VISIBLE);
      tvTitle.setVisibility(View.VISIBLE);
      progressMessage.setVisibility(View.VISIBLE);
    }

    if (activity != null) {
      // Example: on a 1080-pixel-wide display the message is 864 pixels wide, since 1080 * 0.8 is
      // cast to int.
      messageView.setLayoutParams(
          new LinearLayout.LayoutParams((int) (activity.getWindowManager().getDefaultDisplay().getWidth() * 0.8),
              LinearLayout.LayoutParams.MATCH_PARENT));
    }

    // Null or empty text leaves the layout's default text in place.
    if (!TextUtils.isEmpty(message)) {
      messageView.setText(message);
    }
    if (!TextUtils.isEmpty(title)) {
      tvTitle.setText(title);
    }

    Button btnPositive = (Button) findViewById(R.id.btn_positive);
    if (!TextUtils.isEmpty(positiveText)) {
      btnPositive.setText(positiveText);
    }

    // Setting a listener is what makes a button visible; text alone does not.
    if (positiveListener != null) {
      btnPositive.setVisibility(View.VISIBLE);
      btnPositive.setOnClickListener(new PositiveButtonListener(this));
    }

    Button btnNegative = (Button) findViewById(R.id.btn_negative);
    if (!TextUtils.isEmpty(negativeText)) {
      btnNegative.setText(negativeText);
    }

    if (negativeListener != null) {
      btnNegative.setVisibility(View.VISIBLE);
      btnNegative.setOnClickListener(new NegativeButtonListener(this));
    }

    Button btnNeutral = (Button) findViewById(R.id.btn_neutral);
    if (!TextUtils.isEmpty(neutralText)) {
      btnNeutral.setText(neutralText);
    }

    if (neutralListener != null) {
      btnNeutral.setVisibility(View.VISIBLE);
      btnNeutral.setOnClickListener(new NeutralButtonListener(this));
    }
  }

  public static CustomAlertDialog createDialog(Activity activity) {
    return new CustomAlertDialog(activity, R.style.AlertDialog);
  }

  /**
   * showProgress is set after construction but before onCreate, which is where bindViews reads it.
   */
  public static CustomAlertDialog createDialog(Activity activity, boolean showProgress) {
    CustomAlertDialog dialog = new CustomAlertDialog(activity, R.style.AlertDialog);
    dialog.showProgress = showProgress;
    return dialog;
  }

  public static CustomAlertDialog createDialog(Context context) {
    return new CustomAlertDialog(context, R.style.AlertDialog);
  }

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.layout_dialog_alert);
    bindViews();
  }

  public CustomAlertDialog setMessage(String message) {
    this.message = message;
    return this;
  }

  /**
   * Passing an empty label keeps the negative button's text from the layout.
   */
  public CustomAlertDialog setNegativeButton(DialogInterface.OnClickListener negativeListener) {
    return setNegativeButton("", negativeListener);
  }

  public CustomAlertDialog setNegativeButton(CharSequence negativeText,
      DialogInterface.OnClickListener negativeListener) {
    this.negativeText = negativeText;
    this.negativeListener = negativeListener;

    return this;
  }

  public CustomAlertDialog setNeutralButton(CharSequence neutralText,
      DialogInterface.OnClickListener neutralListener) {
    this.neutralText = neutralText;
    this.neutralListener = neutralListener;
    return this;
  }

  public CustomAlertDialog setPositiveButton(DialogInterface.OnClickListener positiveListener) {
    return setPositiveButton("", positiveListener);
  }

  public CustomAlertDialog setPositiveButton(CharSequence positiveText,
      DialogInterface.OnClickListener positiveListener) {
    this.positiveText = positiveText;
    this.positiveListener = positiveListener;
    return this;
  }

  /**
   * Does nothing before onCreate, while progressBar is still null, and does nothing while the bar
   * is not visible.
   */
  public void setProgress(int value) {
    if (progressBar != null) {
      if (progressBar.getVisibility() == View.VISIBLE) {
        progressBar.setProgress(value);
      }
    }
  }

  /**
   * Like setProgress, this is ignored until the views exist and applies only while the message
   * view is visible.
   */
  public void setProgressText(String message) {
    if (progressMessage != null) {
      if (progressMessage.getVisibility() == View.VISIBLE) {
        progressMessage.setText(message);
      }
    }
  }

  /**
   * Only stores the title; it reaches the view when bindViews runs in onCreate.
   */
  public void setTitleText(CharSequence title) {
    this.title = title;
  }
}
