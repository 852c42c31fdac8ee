/*
 * Fetches one page's HTML from the server and renders it into a TextView. isDataExists reports
 * whether the HTML has arrived. updateUi stores the HTML and then calls populateViews to render
 * it.
 */
package com.brilemex.android.view.activity;

import android.os.Bundle;
import android.text.Html;
import android.view.MenuItem;
import android.widget.TextView;

import com.brilemex.android.R;
import com.brilemex.android.model.response.ServiceResponse;
import com.brilemex.android.utils.StringUtils;

/**
 * A landing page of the shop (/app-page/&lt;key&gt;), opened by showLink and the app-page deep link
 * with page_slug and landing_page_title. It shows the page's text from the static page answer
 * (event 54), titled by landing_page_title or else the page's own title.
 */
public class CustomisedLandingPageActivity extends BaseActivity {

    private String mPageSlug;
    private TextView mPageText;
    private String mPageHtml;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_landing_page);
        mPageText = findViewById(R.id.landing_page_text);
        // The slug extra is required, since requestData calls startsWith on it.
        mPageSlug = getIntent().getExtras().getString("page_slug");

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(true);
        setActionBarTitle(getIntent().getExtras().getString("landing_page_title"));
    }

    @Override
    protected boolean isDataExists() {
        return mPageHtml != null;
    }

    /** "/app-page/about-us" is asked as {T}app-page/about-us.json. */
    @Override
    protected void requestData(int eventType, Object params) {
        // Only one leading slash is dropped; a slug without one is used as given.
        String path = mPageSlug.startsWith("/") ? mPageSlug.substring(1) : mPageSlug;
        showProgressDialog(getString(R.string.loading_dialog_string));
        fetchData(getTagBaseUrl() + path + ".json", 54, null);
    }

    @Override
    protected void populateViews() {
        // Html.fromHtml converts the page's markup into styled text for the TextView.
        mPageText.setText(Html.fromHtml(mPageHtml));
    }

    @Override
    public String updateUi(ServiceResponse response) {
        removeProgressDialog();
        // The progress dialog is removed for every answer, but only the page answer is processed
        // further.
        if (response.getEventType() != 54) {
            return null;
        }
        if (response.getErrorCode() == 6) {
            mPageHtml = (String) response.getResponseObject();
            // The answer's message becomes the title only when the caller gave no title.
            if (StringUtils.isNullOrEmpty(getIntent().getExtras().getString("landing_page_title"))) {
                setActionBarTitle(response.getMessage());
            }
            populateViews();
        } else if (response.getErrorMessages() != null && !response.getErrorMessages().isEmpty()) {
            showCommonError(response.getErrorMessages().get(0));
        }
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
