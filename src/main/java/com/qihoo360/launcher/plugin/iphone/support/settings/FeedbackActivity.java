/*
 * Screen for writing and sending feedback plus optional contact details. Both fields are restored
 * from the default SharedPreferences keys "feedback" and "contact" on create, and both are written
 * back on back press. Before a send only the contact is saved, and cancel clears the saved
 * feedback but keeps the contact. FeedbackSendTask is given this activity, and the static
 * accessors at the end of the class expose its private fields, including the progressDialog slot,
 * to code outside the class.
 */
package com.qihoo360.launcher.plugin.iphone.support.settings;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;

import com.qihoo360.launcher.plugin.iphone.R;

import unnamed.ContactLengthWatcher;
import unnamed.FeedbackRunnable;
import unnamed.FeedbackSendTask;
import unnamed.HttpUtils;
import unnamed.MessageLengthWatcher;
import unnamed.StorageUtils;
import unnamed.ToastUtils;

public class FeedbackActivity extends Activity implements View.OnClickListener {

	private Context context;

	private EditText contactContent;
	private EditText feedbackContent;

	private Button positiveButton;
	private Button negativeButton;

	private ProgressDialog progressDialog = null;
	private SharedPreferences preferences;

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		StorageUtils.initialize(this);

		setContentView(R.layout.settings_feedback_layout);
		preferences = PreferenceManager.getDefaultSharedPreferences(this);

		context = this;
		setTitle(R.string.menu_feedback);

		positiveButton = (Button) findViewById(R.id.positive_button);
		positiveButton.setText(R.string.feedback_send);
		positiveButton.setOnClickListener(this);

		negativeButton = (Button) findViewById(R.id.negative_button);
		negativeButton.setText(R.string.cancel);
		negativeButton.setOnClickListener(this);

		feedbackContent = (EditText) findViewById(R.id.feedback_content);
		// An empty string is used when no draft was saved.
		feedbackContent.setText(preferences.getString("feedback", ""));
		feedbackContent.addTextChangedListener(new MessageLengthWatcher(this));

		contactContent = (EditText) findViewById(R.id.contact_content);
		contactContent.setText(preferences.getString("contact", ""));
		contactContent.addTextChangedListener(new ContactLengthWatcher(this));

		Handler handler = new Handler();
		// The Handler is created in onCreate, so FeedbackRunnable runs on this thread's looper
		// about 500 ms later.
		handler.postDelayed(new FeedbackRunnable(this), 500);
	}


	public void showSoftInput() {
		InputMethodManager inputManager =
			(InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
		// Uses the feedback field's window token; because this is a toggle, a second call hides
		// the keyboard again.
		inputManager.toggleSoftInputFromWindow(feedbackContent.getWindowToken(), 0, InputMethodManager.SHOW_FORCED);
	}

	public void onClick(View v) {

		if (v == positiveButton) {

			// The text is trimmed only for the emptiness test, so "   " counts as empty and just
			// shows a toast, saving nothing.
			String cont = feedbackContent.getText().toString().trim();
			if (cont.length() == 0) {
				ToastUtils.showToast(v.getContext(), R.string.feedback_not_be_empty);
			} else {
				// 保存常用联系方式
				preferences.edit().putString("contact", contactContent.getText().toString()).commit();

				// The contact is already committed at this point, so it survives even when sending
				// is refused for lack of network.
				if (!HttpUtils.isNetworkAvailable(context)) {
					ToastUtils.showToast(context, R.string.feedback_msg_network_disconnected);
					return;
				} else {
					FeedbackSendTask task = new FeedbackSendTask(this, this);
					task.execute();
				}

			}

		} else if (v == negativeButton) {

			// 清空反馈内容
			// 保留联系方式
			preferences.edit().putString("feedback", "").commit();
			// finish() is called directly here, so the saving in onBackPressed does not run for
			// cancel.
			finish();

		}

	}

	@Override
	public void onBackPressed() {
		// 保存反馈意见
		preferences.edit().putString("feedback", feedbackContent.getText().toString()).commit();

		// 保存常用联系方式
		preferences.edit().putString("contact", contactContent.getText().toString()).commit();

		// Both fields are committed before the default back handling ends the activity.
		super.onBackPressed();
	}

	@Override
	public void finish() {
		super.finish();

	}
	
	/**
	 * Returns its argument so a caller can store and use the dialog in one expression.
	 */
	public static ProgressDialog setProgressDialog(FeedbackActivity activity, ProgressDialog progressDialog) {
		activity.progressDialog = progressDialog;
		return progressDialog;
	}
	
	public static Context getContext(FeedbackActivity activity) {
		return activity.context;
	}
	
	public static EditText getFeedbackContent(FeedbackActivity activity) {
		return activity.feedbackContent;
	}
	
	public static EditText getContactContent(FeedbackActivity activity) {
		return activity.contactContent;
	}
	
	public static ProgressDialog getProgressDialog(FeedbackActivity activity) {
		return activity.progressDialog;
	}
	
	public static SharedPreferences getPreferences(FeedbackActivity activity) {
		return activity.preferences;
	}
	
}
