/*
 * Blocks progress until the user types the stored four-character app password, read from the
 * "UserDB" preferences with a recovery question and answer. onCreate builds a masked entry box.
 * Once four characters are in it, a watcher compares them with the stored password: a match writes
 * appPasswordCounter = 1 and closes the screen, while a mismatch shows a toast. A forgot-password
 * button opens a dialog that checks the typed answer against the stored one. The back key does
 * nothing here.
 */
package com.dalririx.apps.TeacherAideProLite;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.text.method.PasswordTransformationMethod;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

public class PasswordScreen extends Activity {

	// Shared Preferences
	// monitor actMode2
	int actMode2 = 0;
	public static final String MYPREFSID2 = "UserDB";

	String appPassword;
	String appPasswordQuestion;
	String appPasswordAnswer;
	String enteredPassword;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Define shared preferences object
		SharedPreferences myPrefs = this.getSharedPreferences(MYPREFSID2, actMode2);
		// Final so the text watcher below can write through it.
		final SharedPreferences.Editor myEditor = myPrefs.edit();

		appPassword = myPrefs.getString("appPassword", "");
		appPasswordQuestion = myPrefs.getString("appPasswordQuestion", "");
		appPasswordAnswer = myPrefs.getString("appPasswordAnswer", "");

		ViewGroup.LayoutParams param= new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT,1.0f);

		// LinearLayout creation
		LinearLayout view = new LinearLayout(this);
		view.setOrientation(LinearLayout.VERTICAL);
		// Color screen background light yellow
		view.setBackgroundColor(0xFFFFFFCC);


		LinearLayout llpassword = new LinearLayout(this);
		llpassword.setOrientation(LinearLayout.HORIZONTAL);


		InputFilter[] FilterArray= new InputFilter[1] ;
		// The length filter caps the box at one character.
		FilterArray[0] = new InputFilter.LengthFilter(1); // to restrict length of input box

		TextView spacer1 = new TextView(this);
		spacer1.setText(" ");
		spacer1.setLayoutParams(param);

		TextView spacer2 = new TextView(this);
		spacer2.setText(" ");
		spacer2.setLayoutParams(param);


		// editTextBox
		EditText character1 = new EditText(this);
		// Phone keypad input
		character1.setInputType(InputType.TYPE_CLASS_PHONE);
		character1.setFilters(FilterArray);
		character1.setLayoutParams(param);
		character1.setId(1);

		EditText character2 = new EditText(this);
		character2.setInputType(InputType.TYPE_CLASS_PHONE);
		character2.setFilters(FilterArray);
		character2.setLayoutParams(param);
		character2.setId(2);

		EditText character3 = new EditText(this);
		character3.setInputType(InputType.TYPE_CLASS_PHONE);
		character3.setFilters(FilterArray);
		character3.setLayoutParams(param); 

		InputFilter[] FilterArray1= new InputFilter[1] ;
		// Caps the visible password box at four characters, which is the length the watcher waits
		// for.
		FilterArray1[0] = new InputFilter.LengthFilter(4);

		EditText character4 = new EditText(this);
		character4.setInputType(InputType.TYPE_CLASS_PHONE);
		character4.setFilters(FilterArray1);
		character4.setLayoutParams(param); 
		// obscure password
		character4.setTransformationMethod(PasswordTransformationMethod.getInstance());
		character4.setGravity(Gravity.CENTER_HORIZONTAL); 
		character4.setTextSize(24); 
		// always show soft keyboard when the box has focus
		character4.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			public void onFocusChange(View v,boolean hasFocus) {
				if(hasFocus) {
					getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
				}  
			}
		});

		character4.addTextChangedListener(new TextWatcher() {

			public void afterTextChanged(Editable s) {
				// The check runs only when the length reaches four, the filter's cap. A wrong
				// entry is not cleared, so the user must delete characters before typing again.
				if (s.length() > 3) {
					String enteredPassword = character4.getText().toString();
					if (enteredPassword.equals(appPassword)) {
						// permit entry & clear password for pause
						myEditor.putInt("appPasswordCounter", 1);
						myEditor.commit();
						finish();
					}
					else { 
						toastMessage(getString(R.string.IncorrectPasswordMessage)); 
					}

				}

			}

			public void beforeTextChanged(CharSequence s, int start,int count, int after) {
			}

			public void onTextChanged(CharSequence s, int start, int before,int count) {
			}
		}); 

		LinearLayout llforgotpassword = new LinearLayout(this);
		llforgotpassword.setOrientation(LinearLayout.HORIZONTAL);

		Button forgotPasswordButton = new Button(this);
		forgotPasswordButton.setText(getString(R.string.ForgotPasswordMessage));
		forgotPasswordButton.setLayoutParams(param);
		// forgot password
		forgotPasswordButton.setOnClickListener(new View.OnClickListener()
		{
			public void onClick(View v) 
			{
				setForgotPassword(); 
			}  // end of onClick
		}); 

		TextView spacer3 = new TextView(this);
		spacer3.setText(" ");
		spacer3.setLayoutParams(param);
		TextView spacer4 = new TextView(this);
		spacer4.setText(" ");
		spacer4.setLayoutParams(param);

		llforgotpassword.addView(spacer3); 
		llforgotpassword.addView(forgotPasswordButton);
		llforgotpassword.addView(spacer4); 


		// addViews to linear layout
		llpassword.addView(spacer1);
		llpassword.addView(character4);
		llpassword.addView(spacer2);

		LinearLayout llspacer = new LinearLayout(this);
		llspacer.setOrientation(LinearLayout.HORIZONTAL);

		TextView llspacerTextView = new TextView(this);
		// spacer height
		llspacerTextView.setHeight(150);
		llspacer.addView(llspacerTextView);

		// Error message
		TextView incorrectMessage = new TextView(this); 
		incorrectMessage.setText(" ");  
		incorrectMessage.setTextColor(Color.BLACK);   
		incorrectMessage.setGravity(Gravity.CENTER_HORIZONTAL); 

		// add layouts to outer layout

		view.addView(llspacer);  

		view.addView(llpassword); 
		view.addView(incorrectMessage); 
		view.addView(llforgotpassword);

		setContentView(view);

	}

	// Add alert to recover password
	public void setForgotPassword() {

		SharedPreferences myPrefs = this.getSharedPreferences(MYPREFSID2, actMode2);
		SharedPreferences.Editor myEditor = myPrefs.edit();

		LinearLayout llview = new LinearLayout(this);
		llview.setOrientation(LinearLayout.VERTICAL);

		TextView passwordResetQuestion = new TextView(this); 
		passwordResetQuestion.setText(appPasswordQuestion);  
		passwordResetQuestion.setTextSize(18);   
		final EditText passwordResetAnswer = new EditText(this);

		llview.addView(passwordResetQuestion);
		llview.addView(passwordResetAnswer);


		AlertDialog.Builder alert = new AlertDialog.Builder(this);
		alert.setMessage(getString(R.string.RecoverPasswordMessage));
		alert.setView(llview);

		alert.setPositiveButton(getString(R.string.RecoverText), new DialogInterface.OnClickListener(){
			public void onClick(DialogInterface dialog, int whichButton) {

				// Compares the answer ignoring case, so "Blue" matches "blue"; on a match the
				// toast shows the stored password.
				if (passwordResetAnswer.getText().toString().equalsIgnoreCase(appPasswordAnswer)) {
					toastMessage(getString(R.string.YourPasswordIs)+ appPassword);
				}
				else {		
					toastMessage(getString(R.string.RecoverMessage));
				}


			}

		});

		alert.show();


	}

	/**
	 * Long toast, so the recovered password stays on screen longer than a short one.
	 */
	private void toastMessage(String message) {
		Toast toast = Toast.makeText(this, message, Toast.LENGTH_LONG);
		toast.show();
	}

	// back button disabled
	@Override
	public void onBackPressed() {
	}

}
