/*
 * Lets the user type or pick a search keyword and passes it to SearchResultActivity, together with
 * the code of the list the search came from. onCreate reads that source code from the intent and
 * closes the screen at once if it is missing. Otherwise it wires up the keyboard search action,
 * the cancel/clear button and the history list. Past keywords are stored in a private preferences
 * file as one comma-joined string, newest first. The same keywords are kept in mHistoryKeywords,
 * which backs the list adapter, and initSearchHistory, save and cleanHistory keep the two in step.
 */
package com.brabeno.app.activity.BusinessCircleClient;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.brabeno.app.R;
import com.brabeno.app.activity.NormalActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 商家搜索
 *
 */
public class SearchActivity extends NormalActivity {

    /**
     * Intent extra keys shared with SearchResultActivity, which reads the source code and the
     * keyword under these same names.
     */
    public static final String SEARCH_FROM = "searchfrom";
    public static final String SEARCH_STRING = "searchstr";

    public static final String EXTRA_KEY_TYPE = "extra_key_type";
    public static final String EXTRA_KEY_KEYWORD = "extra_key_keyword";

    /**
     * Preference key for the whole history, stored as one comma-joined string with the newest
     * keyword first.
     */
    public static final String KEY_SEARCH_HISTORY_KEYWORD = "key_search_history_keyword";

    /**
     * Source codes sent in SEARCH_FROM. Any value other than -1 passes the check in onCreate, and
     * SearchResultActivity chooses its request by these codes.
     */
    public static final int FROM_SHOPCIRCLE = 1;
    public static final int FROM_PRODUCT = 2;
    public static final int FROM_COUPON = 3;
    public static final int FROM_CARD = 4;
    /**
     * Forwarded to the results screen only when the source is FROM_PRODUCT. It is null if the
     * caller sent no businessId extra.
     */
    private String businessId="";
    /**
     * -1 is the default read back when the SEARCH_FROM extra is absent.
     */
    private int mFrom = -1;

    private EditText mKeywordEt;
    private TextView mOperationTv;

    private List<String> mHistoryKeywords;
    private ArrayAdapter<String> mArrAdapter;
    private SharedPreferences mPref;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        businessId=getIntent().getStringExtra("businessId");
        mFrom = getIntent().getIntExtra(SEARCH_FROM, -1);
        // Without a source code the results screen cannot choose a request, so this screen closes
        // before any view is set up.
        if (mFrom == -1) {
            showCustomToast( "参数传递错误");
            finish();
        } else {
            mPref = getSharedPreferences("searchhistory", MODE_PRIVATE);

            String keyword = getIntent().getStringExtra(EXTRA_KEY_KEYWORD);

            mHistoryKeywords = new ArrayList<String>();

            setContentView(R.layout.activity_search);
            mKeywordEt = (EditText) findViewById(R.id.tab_bar_keyword_et);
            if (!TextUtils.isEmpty(keyword)) {
                mKeywordEt.setText(keyword);
            }
            mKeywordEt.setOnEditorActionListener(new TextView.OnEditorActionListener() {

                @Override
                public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                    boolean ret = false;
                    if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                        InputMethodManager imm = (InputMethodManager) v.getContext().getSystemService(
                                Context.INPUT_METHOD_SERVICE);
                        // The keyboard is hidden before the results screen opens.
                        if (imm.isActive()) {
                            imm.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0);
                        }
                        // Empty or whitespace-only input, such as "   ", only shows a prompt and
                        // starts no search.
                        if (mKeywordEt.getText() == null || mKeywordEt.getText().toString().trim().equals("")) {
                            showCustomToast( "请输入查询条件");
                        } else {
                            // The keyword is saved before the search, so the history is already
                            // updated when the user comes back.
                            save();

                            dosearch(mKeywordEt.getText().toString().trim());
                        }
                        // Returning true consumes the search action. Every other IME action
                        // returns false and gets default handling.
                        ret = true;
                    }
                    return ret;
                }
            });

            mKeywordEt.addTextChangedListener(new TextWatcher() {
                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                }
            });

            mKeywordEt.requestFocus();

            mOperationTv = (TextView) findViewById(R.id.tab_bar_cancel_tv);
            mOperationTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The same button clears non-empty text and closes the screen only when the
                    // box is already empty. With text present, two taps are needed to leave.
                    if (mKeywordEt.getText() == null || mKeywordEt.getText().toString().trim().equals("")) {
                        finish();
                    } else {
                        mKeywordEt.setText("");
                    }

                }
            });

            initSearchHistory();
        }

    }

    public     void  initSearchHistory(){
        ListView listView = (ListView) findViewById(R.id.search_history_lv);

        // The activity itself is the click listener here; onClick sends this button to
        // cleanHistory.
        findViewById(R.id.btn_clear_history).setOnClickListener(this);

        String history = mPref.getString(KEY_SEARCH_HISTORY_KEYWORD, "");
        // With no stored history, the empty list created in onCreate stays as the adapter's data.
        if (!TextUtils.isEmpty(history)) {
            List<String> list = new ArrayList<>();
            // A stored string of "tea,coffee" gives the list ["tea", "coffee"], newest first.
            String[] strs = history.split(",");
            for (Object object : strs) {
                list.add((String) object);
            }
            // The list is replaced before the adapter is built, so the adapter and this field
            // share one list, which save and cleanHistory then change in place.
            mHistoryKeywords = list;
        }

        mArrAdapter = new ArrayAdapter<String>(this, R.layout.item_search_history, mHistoryKeywords);
        listView.setAdapter(mArrAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                InputMethodManager imm = (InputMethodManager) parent.getContext().getSystemService(
                        Context.INPUT_METHOD_SERVICE);
                if (imm.isActive()) {
                    imm.hideSoftInputFromWindow(parent.getApplicationWindowToken(), 0);
                }
                // The position indexes mHistoryKeywords directly because it is the adapter's
                // backing list. Choosing a history item searches without saving it again.
                mKeywordEt.setText(mHistoryKeywords.get(position));
                dosearch(mKeywordEt.getText().toString().trim());
            }
        });

        mArrAdapter.notifyDataSetChanged();
    }

    /**
     * Only the product source carries businessId on to the results screen.
     */
    private void dosearch(String keywords) {
        Intent intent = new Intent(context,SearchResultActivity.class);
        intent.putExtra(SEARCH_FROM, mFrom);
        intent.putExtra(SEARCH_STRING, keywords);
        if(mFrom==FROM_PRODUCT){
            intent.putExtra("businessId", businessId);
        }
        startActivity(intent);
    }

    /**
     * Prepends the raw, untrimmed text to both the stored string and the list. A keyword is
     * skipped whenever the stored string already contains it anywhere. For example, with
     * "coffee,tea" stored, both "tea" and "cof" are skipped.
     */
    public void save() {
        String str = mKeywordEt.getText().toString();
        String string = mPref.getString(KEY_SEARCH_HISTORY_KEYWORD, "");
        if (!TextUtils.isEmpty(str) && !string.contains(str)) {
            mPref.edit().putString(KEY_SEARCH_HISTORY_KEYWORD, str + "," + string).commit();
            mHistoryKeywords.add(0, str);
        }
        mArrAdapter.notifyDataSetChanged();
    }

    public void cleanHistory() {
        // clear() removes every key in the searchhistory preferences file, not just the keyword
        // entry; the shown list is then emptied.
        mPref.edit().clear().commit();
        mHistoryKeywords.clear();
        mArrAdapter.notifyDataSetChanged();
        Toast.makeText(this, "清除搜索历史成功", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_clear_history:
                cleanHistory();
                break;
        }
    }
   /**
    * 屏幕按下触摸事件
    */
   @Override
   public boolean onTouchEvent(MotionEvent event) {
      return super.onTouchEvent(event);
   }
}
