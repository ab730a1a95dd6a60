/*
 * Runs a two-tab sign-in and registration screen, where a header tap swaps which form is visible,
 * and hands form input to LoginRegisterModel. Results come back through the LoginRegisterPresenter
 * callbacks that this activity implements, which show a snackbar and may move on. The birth date
 * is picked with hidden spinners behind year, month and date labels. The fields year and month
 * gate the month and date pickers, and the month choice rebuilds the day list. Country names are
 * loaded on first tap from Config.countryData. In onStart a Branch session may switch to the
 * registration tab and prefill the sponsor field.
 */
package com.brisalin.go.activities.login_register;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.google.android.material.snackbar.Snackbar;
import com.brisalin.go.R;
import com.brisalin.go.activities.forgot_pass.ForgotPassActivity;
import com.brisalin.go.activities.loader.LoaderActivity;
import com.brisalin.go.apis.pojos.country_list.Body;
import com.brisalin.go.config.Config;
import com.brisalin.go.utils.CommonUtils;
import com.brisalin.go.utils.BrisalinPreferences;

import io.branch.referral.Branch;

import java.util.ArrayList;
import java.util.List;

/**
 * Serves as its own click, spinner-selection and presenter listener, so each handler below tells
 * events apart by view id.
 */
public class LoginRegisterActivity extends AppCompatActivity implements View.OnClickListener
        , AdapterView.OnItemSelectedListener, LoginRegisterPresenter {
    private static final String TAG = "LoginRegisterActivity";

    /**
     * Built in init with this activity as its presenter; its validation and network results arrive
     * through the callback methods below.
     */
    private LoginRegisterModel loginRegisterModel;
    private TextView tvEnter;
    private TextView tvRegister;
    private ImageView barEnter;
    private ImageView barRegister;
    private LinearLayout rootLayout;
    private LinearLayout llEnter;
    private LinearLayout llRegister;

    private LinearLayout llSignIn;
    private LinearLayout llForgotPass;
    private EditText edtEmail;
    private EditText edtPass;
    private TextView tvForgotPassword;


    private EditText edtEmailReg;
    private EditText edtPassReg;
    private LinearLayout llSignUP;

    private LinearLayout llAlreadySignUP;
    private LinearLayout llSignInReg;
    private TextView tvYear;
    private TextView tvMonth;
    private TextView tvDate;
    private TextView tvCountry;

    private EditText edtUserName;

    private Snackbar snackbar;
    private CheckBox checkBox;

    private EditText edtSponsorName;

    private Spinner spinYear;
    private Spinner spinMonth;
    private Spinner spinDate;
    private Spinner spinCountry;

    /**
     * Counts the initial spinner selection callbacks that onItemSelected swallows; once it reaches
     * 2 every later callback is handled.
     */
    private int spinnerCalledItself = 0;

    /**
     * Selected birth year; 0 means none chosen yet, and the month and date pickers refuse to open
     * while it is 0.
     */
    private int year;
    /**
     * Selected month from 1 to 12; 0 means none chosen, which blocks the date picker and tells the
     * year handler not to rebuild days.
     */
    private int month;
    /**
     * Number of days last put into the date spinner, for example 29 after month 2 of a leap year.
     */
    private int maxDates;

    /**
     * Makes the first date callback that arrives once year and month are set do nothing; every
     * later one writes the day label.
     */
    private boolean skipDateFirstTime = false;
    /**
     * Country entry at the position picked in spinCountry; null until a pick and after
     * resetFields, in which case sign-up sends an empty country.
     */
    private Body selectedCountryModel;
    private TextView tvTc;
    private boolean tcAccepted = false;

    /**
     * Display names built from Config.countryData in the same order, so a spinner position indexes
     * both lists alike.
     */
    private List<String> countryNames = new ArrayList<>();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The no-title request comes before setContentView because the window features must be set
        // before the content view is installed.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setContentView(R.layout.activity_login_register);


        init();


        // The launching intent's action and data are only logged here; deep-link data is handed to
        // Branch in onStart.
        Intent intent = getIntent();
        String action = intent.getAction();
        Uri data = intent.getData();
        Log.e(TAG, " -- action = " + action);
        Log.e(TAG, " -- data = " + data);
    }

    @SuppressLint("ClickableViewAccessibility")
    private void init() {
        // Created before the views are looked up; the touch listeners below call fetchCountryList
        // on it.
        loginRegisterModel = new LoginRegisterModel(LoginRegisterActivity.this, this, this);

        rootLayout = findViewById(R.id.root_layout);
        // Matches the initial state of the enter tab, whose tv_enter case sets the same
        // background.
        rootLayout.setBackground(getResources().getDrawable(R.drawable.bg_flower));

        tvEnter = findViewById(R.id.tv_enter);
        tvRegister = findViewById(R.id.tv_register);

        barEnter = findViewById(R.id.bar_enter);
        barRegister = findViewById(R.id.bar_reg);

        barEnter.setVisibility(View.VISIBLE);
        barRegister.setVisibility(View.INVISIBLE);

        llEnter = findViewById(R.id.ll_enter);
        llSignIn = findViewById(R.id.lay_sign_in);
        llForgotPass = findViewById(R.id.ll_forgot_pass);

        edtEmail = findViewById(R.id.edt_email);
        edtPass = findViewById(R.id.edt_pass);
        tvForgotPassword = findViewById(R.id.tv_forgot_password);


        edtEmailReg = findViewById(R.id.edt_email_reg);
        edtPassReg = findViewById(R.id.edt_pass_reg);
        edtUserName = findViewById(R.id.edt_user_name);
        edtSponsorName = findViewById(R.id.edt_sponsor);
        tvYear = findViewById(R.id.tv_year);
        tvMonth = findViewById(R.id.tv_month);
        tvDate = findViewById(R.id.tv_date);
        tvCountry = findViewById(R.id.tv_country);
        spinYear = findViewById(R.id.spinner_year);
        spinMonth = findViewById(R.id.spinner_month);
        spinDate = findViewById(R.id.spinner_date);
        spinCountry = findViewById(R.id.spinner_country);
        checkBox = findViewById(R.id.chkbx);

        tvTc = findViewById(R.id.tv_tc);


        // The labels sit over the spinners; a finger lift opens the matching spinner, and
        // returning true consumes every touch event so the label's own handling never runs.
        tvYear.setOnTouchListener((v, event) -> {

            if (event.getAction() == MotionEvent.ACTION_UP) {
                spinYear.performClick();

            }

            return true;
        });

        tvMonth.setOnTouchListener((v, event) -> {

            if (event.getAction() == MotionEvent.ACTION_UP) {

                // Month is locked until a year is chosen, because the day count derived from the
                // month needs the year for February.
                if (year == 0) {
                    snackbar = Snackbar.make(getWindow().getDecorView(), "please select year first!", Snackbar.LENGTH_LONG);
                    snackbar.show();
                    return true;
                }

                spinMonth.performClick();
            }

            return true;
        });

        tvDate.setOnTouchListener((v, event) -> {

            if (event.getAction() == MotionEvent.ACTION_UP) {
                if (year == 0 || month == 0) {

                    snackbar = Snackbar.make(getWindow().getDecorView(), "please select year and month first!", Snackbar.LENGTH_LONG);
                    snackbar.show();
                    return true;
                }
                spinDate.performClick();
            }

            return true;
        });

        tvCountry.setOnTouchListener((v, event) -> {
            if (event.getAction() == MotionEvent.ACTION_UP) {
                // Three cases: with no data the model fetches the list and onSuccessCountryFetched
                // later opens it; with data but no names the names and an adapter are built once;
                // otherwise the spinner just opens.
                if (Config.countryData.size() == 0) {
                    loginRegisterModel.fetchCountryList();
                } else if(countryNames.size() == 0){
                    for (int i = 0; i < Config.countryData.size(); i++) {
                        countryNames.add(Config.countryData.get(i).getName());
                    }
                    // CustomAdapter blanks the closed spinner's text so only tvCountry shows the
                    // choice, while the dropdown rows keep their names.
                    CustomAdapter<?> adapter = new CustomAdapter<>(this,
                            android.R.layout.simple_spinner_dropdown_item, countryNames);
                    spinCountry.setAdapter(adapter);
                    adapter.notifyDataSetChanged();
                    spinCountry.performClick();
                }
                else {
                    spinCountry.performClick();
                }

            }
            return true;
        });


        tvTc.setOnClickListener(this);

        checkBox.setOnCheckedChangeListener((buttonView, isChecked) -> {

            Log.e(TAG, " ----- onCheckedChanged , isChecked = " + isChecked);
            // Sign-up is allowed only while this is true; resetFields unchecking the box passes
            // through here as well.
            tcAccepted = isChecked;

        });


        llRegister = findViewById(R.id.ll_reg);
        llSignUP = findViewById(R.id.lay_sign_up);
        llAlreadySignUP = findViewById(R.id.ll_already_reg);
        llSignInReg = findViewById(R.id.lay_sign_in_reg);

        tvEnter.setOnClickListener(this);
        llSignIn.setOnClickListener(this);
        tvForgotPassword.setOnClickListener(this);
        tvRegister.setOnClickListener(this);
        llSignUP.setOnClickListener(this);
        llSignInReg.setOnClickListener(this);

        // One listener serves all four spinners; onItemSelected branches on the parent's id.
        spinYear.setOnItemSelectedListener(this);
        spinMonth.setOnItemSelectedListener(this);
        spinDate.setOnItemSelectedListener(this);
        spinCountry.setOnItemSelectedListener(this);

        // These repeat the label rules on the spinners themselves, so a tap that lands on a
        // spinner cannot skip the year and month order either.
        spinMonth.setOnTouchListener((v, event) -> {

            if (event.getAction() == MotionEvent.ACTION_UP) {

                if (year == 0) {
                    snackbar = Snackbar.make(getWindow().getDecorView(), "please select year first!", Snackbar.LENGTH_LONG);
                    snackbar.show();
                    return true;
                }

                spinMonth.performClick();
            }

            return true;
        });

        spinDate.setOnTouchListener((v, event) -> {

            if (event.getAction() == MotionEvent.ACTION_UP) {
                if (year == 0 || month == 0) {

                    snackbar = Snackbar.make(getWindow().getDecorView(), "please select year and month first!", Snackbar.LENGTH_LONG);
                    snackbar.show();
                    return true;
                }
                spinDate.performClick();
            }

            return true;
        });

        spinCountry.setOnTouchListener((v, event) -> {
            if (event.getAction() == MotionEvent.ACTION_UP) {

                if (Config.countryData.size() == 0) {
                    loginRegisterModel.fetchCountryList();
                } else if(countryNames.size() == 0){
                    for (int i = 0; i < Config.countryData.size(); i++) {
                        countryNames.add(Config.countryData.get(i).getName());
                    }
                    // This path uses a plain ArrayAdapter, so unlike the label path the closed
                    // spinner shows its own text; the country handler then makes that text
                    // transparent.
                    ArrayAdapter countryArray = new ArrayAdapter(this, android.R.layout.simple_spinner_item, countryNames);
                    countryArray.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    spinCountry.setAdapter(countryArray);
                    countryArray.notifyDataSetChanged();
                    spinCountry.performClick();
                }
                else {
                    spinCountry.performClick();
                }
            }
            return true;
        });

        // The sponsor field starts with a default value; resetFields restores it and a Branch
        // sponsor_id replaces it.
        edtSponsorName.setText("sponsoradmin");

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.tv_forgot_password: {
                startActivity(new Intent(LoginRegisterActivity.this,
                        ForgotPassActivity.class));
                break;
            }
            case R.id.lay_sign_up: {

                CommonUtils.hideKeyboard(LoginRegisterActivity.this);


                // All values are read as text; year, month and date come from the labels, so they
                // are zero-padded values or whatever placeholder the label shows.
                String userName = edtUserName.getText().toString();
                String email = edtEmailReg.getText().toString();
                String password = edtPassReg.getText().toString();
                String sponsorId = edtSponsorName.getText().toString();
                String country;
                if (selectedCountryModel != null) {
                    country = selectedCountryModel.getName();
                } else {
                    country = "";
                }
                String year = tvYear.getText().toString();
                String month = tvMonth.getText().toString();
                String date = tvDate.getText().toString();


                Log.e(TAG, " ----- user name = " + userName);
                Log.e(TAG, " ----- email = " + email);
                Log.e(TAG, " ----- sponsorId = " + sponsorId);
                Log.e(TAG, " ----- year = " + year);
                Log.e(TAG, " ----- month = " + month);
                Log.e(TAG, " ----- date = " + date);
                Log.e(TAG, " ----- country = " + country);

                // Validation runs only once the terms box is ticked; LoginRegisterModel then
                // reports each empty or invalid field through one of the callbacks below.
                if(tcAccepted){
                    loginRegisterModel.validateFields(email, password, userName,
                            sponsorId, year, month, date, country);
                }else {
                    snackbar = Snackbar.make(getWindow().getDecorView(), "Please accept terms and conditions first!",
                            Snackbar.LENGTH_LONG);
                    snackbar.show();

                }



                break;
            }
            case R.id.lay_sign_in: {

                CommonUtils.hideKeyboard(LoginRegisterActivity.this);


                loginRegisterModel.validateLoginFields(edtEmail.getText().toString(), edtPass.getText().toString());
                break;
            }
            case R.id.lay_sign_in_reg: {
                // Reuses the tv_enter case so that switching tabs stays in one place.
                tvEnter.callOnClick();
                break;
            }
            case R.id.tv_enter: {

                // Showing the enter tab means hiding every registration section and moving the
                // indicator bar; tv_register does the exact reverse.
                barRegister.setVisibility(View.INVISIBLE);
                barEnter.setVisibility(View.VISIBLE);

                tvEnter.setTextColor(getResources().getColor(R.color.white));
                tvRegister.setTextColor(getResources().getColor(R.color.light_gray));
                rootLayout.setBackground(getResources().getDrawable(R.drawable.bg_flower));

                llEnter.setVisibility(View.VISIBLE);
                llSignIn.setVisibility(View.VISIBLE);
                llForgotPass.setVisibility(View.VISIBLE);

                llRegister.setVisibility(View.GONE);
                llSignUP.setVisibility(View.GONE);
                llAlreadySignUP.setVisibility(View.GONE);

                break;
            }
            case R.id.tv_register: {

                barRegister.setVisibility(View.VISIBLE);
                barEnter.setVisibility(View.INVISIBLE);

                tvRegister.setTextColor(getResources().getColor(R.color.white));
                tvEnter.setTextColor(getResources().getColor(R.color.light_gray));
                rootLayout.setBackgroundColor(getResources().getColor(R.color.bg_color_reg));

                llEnter.setVisibility(View.GONE);
                llSignIn.setVisibility(View.GONE);
                llForgotPass.setVisibility(View.GONE);

                llRegister.setVisibility(View.VISIBLE);
                llSignUP.setVisibility(View.VISIBLE);
                llAlreadySignUP.setVisibility(View.VISIBLE);

                break;
            }

            case R.id.tv_tc: {
                snackbar = Snackbar.make(getWindow().getDecorView(), "Feature coming soon", Snackbar.LENGTH_LONG);
                snackbar.show();
                break;
            }
        }
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        Log.e(TAG, " ------ onItemSelected  , spinnerCalledItself = " + spinnerCalledItself);
        // The first two callbacks are fired by the spinners themselves during setup
        if (spinnerCalledItself < 2) {
            spinnerCalledItself++;
            return;
        }
        // The spinner's id picks the branch; the year branch re-enters this method with spinMonth
        // as the parent to reach the month branch.
        switch (parent.getId()) {

            case R.id.spinner_country: {
                Log.e(TAG, " ------ spinner_country , pos = " + position);
                tvCountry.setText(String.valueOf(parent.getSelectedItem()));
                // Child 0 is the spinner's displayed row; making its text transparent hides it
                // behind tvCountry.
                TextView childText = (TextView) parent.getChildAt(0);

                if (childText != null) {
                    childText.setTextColor(Color.TRANSPARENT);
                }
                // Relies on countryNames having been built from Config.countryData in the same
                // order, so the spinner position maps to the same entry.
                selectedCountryModel = Config.countryData.get(position);

                break;
            }
            case R.id.spinner_date: {

                Log.e(TAG, " ------ spinner_date ");

                /* Used when year and month were not selected correctly on the first hit */
                if (year == 0 || month == 0) {
                    return;
                }

                if (!skipDateFirstTime) {
                    skipDateFirstTime = true;
                }
                else {
                    // Days are padded to two digits, for example 7 becomes "07"; a new date
                    // adapter from the month branch can trigger this callback without a user tap.
                    String date = String.valueOf(parent.getSelectedItem());
                    if(date.length() == 1){
                        date = "0" + date;
                    }
                    tvDate.setText(date);
                }

                break;
            }
            case R.id.spinner_month: {

                Log.e(TAG, " ------ spinner_month ");
                // Items are the numbers shown in the month spinner, parsed back to int; the result
                // drives both the label and the day count.
                month = Integer.parseInt(String.valueOf(parent.getSelectedItem()));
                Log.e(TAG, " ------ year = " + year);
                Log.e(TAG, " ------ month = " + month);
                // For example month 2 with year 2024 gives 29 days, so the date spinner offers 1
                // to 29; the days list is rebuilt on every month or year change.
                int daysMax = CommonUtils.getDaysInMonth(month, year);

                Log.e(TAG, " ------ daysInMonth = " + daysMax);
                String monthText = String.valueOf(month);
                // Single-digit months get a leading zero, for example 3 becomes "03", matching the
                // padded date label.
                if(monthText.length() == 1){
                    monthText = "0" + monthText;
                }

                  tvMonth.setText(monthText);
                List<Integer> days = new ArrayList<>();

                  for (int i = 1; i <= daysMax; i++) {
                      days.add(i);
                }


                this.maxDates = daysMax;

                   ArrayAdapter<?> daysArray = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, days);

                daysArray.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                // Replacing the adapter discards the previous day choice, so a day beyond the new
                // month's length cannot remain selected in the spinner.
                spinDate.setAdapter(daysArray);
                daysArray.notifyDataSetChanged();

                break;
            }
            case R.id.spinner_year: {

                Log.e(TAG, " ------ spinner_year ");
                // The year is stored before the month check below, so the re-run month branch
                // computes days for the new year.
                year = Integer.parseInt(String.valueOf(parent.getSelectedItem()));

                Log.e(TAG, " ------ year = " + year);
                tvYear.setText(year + "");
                // A month already chosen gets its day list rebuilt for the new year (29 February).
                if (month != 0) {
                    // The same view and id are passed through; only the parent and the current
                    // month position matter to the month branch.
                    onItemSelected(spinMonth, view, spinMonth.getSelectedItemPosition(), id);
                }
                break;
            }
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
        // Resets all three date labels whichever spinner reported nothing selected.
        Log.e(TAG, " ------ onNothingSelected  ");
        tvYear.setText("YEAR");
        tvMonth.setText("MONTH");
        tvDate.setText("DATE");
    }

    @Override
    public void onError(String errorMsg) {
        // Shows the message the model passes for failures that have no dedicated callback.
        snackbar = Snackbar.make(getWindow().getDecorView(), errorMsg, Snackbar.LENGTH_LONG);
        snackbar.show();
    }

    @Override
    public void emptyEmail() {
        snackbar = Snackbar.make(getWindow().getDecorView(), "Email is empty!", Snackbar.LENGTH_LONG);
        snackbar.show();
    }

    @Override
    public void invalidEmail() {
        snackbar = Snackbar.make(getWindow().getDecorView(), "Invalid Email!", Snackbar.LENGTH_LONG);
        snackbar.show();
    }

    @Override
    public void emptyPass() {
        snackbar = Snackbar.make(getWindow().getDecorView(), "Password is empty!", Snackbar.LENGTH_LONG);
        snackbar.show();
    }

    @Override
    public void invalidPass() {
        snackbar = Snackbar.make(getWindow().getDecorView(), "Password must be at least of 8 digit length!", Snackbar.LENGTH_LONG);
        snackbar.show();
    }

    @Override
    public void onSuccessLogin() {
        snackbar = Snackbar.make(getWindow().getDecorView(), "Logged In Successfully!", Snackbar.LENGTH_LONG);
        snackbar.show();
        // Clears the stored logout flag before leaving; finishing removes this screen so back does
        // not return to it.
        BrisalinPreferences.setLogout(this, false);
        startActivity(new Intent(LoginRegisterActivity.this, LoaderActivity.class));
        this.finish();
    }

    @Override
    public void onSuccessRegister(String msg) {

        Log.e(TAG, " ---- onSuccessRegister() ");
        snackbar = Snackbar.make(getWindow().getDecorView(), msg, Snackbar.LENGTH_LONG);
        snackbar.show();
        // Clears the form before switching tabs, so a return to the registration tab shows an
        // empty form.
        resetFields();

        // Switches to the enter tab through the same click path the header uses.
        tvEnter.callOnClick();

    }

    private void resetFields() {
        Log.e(TAG, " ---- resetFields() ");
        edtUserName.setText("");
        edtEmailReg.setText("");
        edtPassReg.setText("");
        edtSponsorName.setText("sponsoradmin");
        // Empty labels count as unselected text for validation, unlike the YEAR, MONTH and DATE
        // placeholders set by onNothingSelected.
        tvYear.setText("");
        tvMonth.setText("");
        tvDate.setText("");

        // Zeroing year and month locks the month and date pickers again until a new year is
        // chosen.
        year = 0;
        month = 0;

        tvCountry.setText("");
        selectedCountryModel = null;

        tcAccepted = false;
        // Unchecking fires the checkbox listener, which sets tcAccepted to false as well.
        checkBox.setChecked(false);
    }

    @Override
    public void onSuccessCountryFetched() {

        Log.e(TAG, " ---- onSuccessCountryFetched() ");
        // Runs after the fetch started by a country tap; it builds the names in Config.countryData
        // order and opens the dropdown so that tap ends with the list shown.
        for (int i = 0; i < Config.countryData.size(); i++) {
            countryNames.add(Config.countryData.get(i).getName());
        }
        ArrayAdapter countryArray = new ArrayAdapter(this, android.R.layout.simple_spinner_item, countryNames);
        countryArray.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinCountry.setAdapter(countryArray);
        countryArray.notifyDataSetChanged();
        spinCountry.performClick();
    }

    @Override
    public void emptyUserName() {
        snackbar = Snackbar.make(getWindow().getDecorView(), "User Name is empty!", Snackbar.LENGTH_LONG);
        snackbar.show();
    }

    @Override
    public void emptySponsorId() {
        snackbar = Snackbar.make(getWindow().getDecorView(), "Sponsor id is empty!", Snackbar.LENGTH_LONG);
        snackbar.show();
    }

    @Override
    public void emptyCountry() {
        snackbar = Snackbar.make(getWindow().getDecorView(), "Country not selected!", Snackbar.LENGTH_LONG);
        snackbar.show();
    }

    @Override
    public void emptyBirthDate() {
        snackbar = Snackbar.make(getWindow().getDecorView(), "Birth date is empty!", Snackbar.LENGTH_LONG);
        snackbar.show();
    }

    @Override
    public void emptyYear() {
        snackbar = Snackbar.make(getWindow().getDecorView(), "Year not selected!", Snackbar.LENGTH_LONG);
        snackbar.show();
    }

    @Override
    public void emptyMonth() {
        snackbar = Snackbar.make(getWindow().getDecorView(), "Month not selected!", Snackbar.LENGTH_LONG);
        snackbar.show();
    }

    @Override
    public void emptyDate() {
        snackbar = Snackbar.make(getWindow().getDecorView(), "Date not selected!", Snackbar.LENGTH_LONG);
        snackbar.show();
    }

    @Override
    public void noSpecialChar() {
        snackbar = Snackbar.make(getWindow().getDecorView(), "Password should not contain any special character!", Snackbar.LENGTH_LONG);
        snackbar.show();
    }

    @Override
    protected void onStart() {
        super.onStart();

        Log.e(TAG, " ----- onStart() ");

        // Called by Branch once the session starts; referringParams holds the link data, and error
        // is non-null when the session failed.
        Branch.BranchReferralInitListener branchReferralInitListener = (referringParams, error) -> {

            Log.e(TAG, " ----- onInitFinished() ");
            if (error == null) {
                Log.e(TAG, " ----- referringParams = " + String.valueOf(referringParams));

                // A deep link carrying a sponsor opens the registration form prefilled
                if (referringParams.opt("sponsor_id") != null) {

                    // The tab switch runs first so the sponsor value lands in the visible
                    // registration form.
                    tvRegister.callOnClick();
                    edtSponsorName.setText(referringParams.opt("sponsor_id").toString());
                }

            } else {
                Log.e(TAG, " ----- BRANCH SDK , " +
                        "errMsg = " + error.getMessage());
            }
        };

        // The intent's data URI is passed in so a link that opened this activity can be matched by
        // Branch.
        Branch
                .getInstance()
                .initSession(branchReferralInitListener,
                        getIntent().getData(),
                        LoginRegisterActivity.this);


        Log.e(TAG, " ----- sessionParams = " + Branch.getInstance().getLatestReferringParams());
        Log.e(TAG, " ----- installParams = " + Branch.getInstance().getFirstReferringParams());

    }

    /**
     * Blanks the text of the closed spinner's selected view while leaving dropdown rows unchanged,
     * so only the label over the spinner shows the selection.
     */
    private static class CustomAdapter<T> extends ArrayAdapter<String> {

        public CustomAdapter(Context context, int textViewResourceId,
                             List<String> objects) {
            super(context, textViewResourceId, objects);
        }

        @NonNull
        @Override
        public View getView(int position, View convertView, @NonNull ViewGroup parent) {
            View v = super.getView(position, convertView, parent);
            // android.R.id.text1 is the text view inside the platform spinner item layouts used
            // with this adapter.
            TextView tv = v.findViewById(android.R.id.text1);
            tv.setText("");
            return v;
        }
    }
}
