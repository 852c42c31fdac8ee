package com.brilemex.android.view.activity;

import android.os.Bundle;
import android.view.MenuItem;
import android.widget.ListView;

import com.brilemex.android.R;
import com.brilemex.android.dao.StaticDataDao;
import com.brilemex.android.model.response.ServiceResponse;
import com.brilemex.android.view.adapter.FaqAdapter;

/**
 * The questions and answers of the init data (getFaq()), one header per segment, through
 * FaqAdapter. The drawer's FAQ entry opens it.
 */
public class FaqActivity extends BaseActivity {

    private ListView mFaqList;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_faq);
        mFaqList = findViewById(R.id.listview_faq);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(true);
        setActionBarTitle(getString(R.string.faq_title));
    }

    @Override
    protected boolean isDataExists() {
        return StaticDataDao.getInitApiResponse() != null && getFaq() != null;
    }

    @Override
    protected void requestData(int eventType, Object params) {
        populateViews();
    }

    @Override
    protected void populateViews() {
        // FaqAdapter counts its rows from faq, so it is attached only once there is data.
        if (isDataExists()) {
            FaqAdapter adapter = new FaqAdapter(this);
            adapter.faq = getFaq();
            mFaqList.setAdapter(adapter);
        }
    }

    @Override
    public String updateUi(ServiceResponse response) {
        return null;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
