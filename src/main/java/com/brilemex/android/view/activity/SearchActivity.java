package com.brilemex.android.view.activity;

import com.brilemex.android.model.response.ServiceResponse;
import com.brilemex.android.model.response.search.Search;

public class SearchActivity extends BaseActivity {

    public String mSearchUrl;

    @Override
    public void updateSearchData() {
    }

    public Search getSearchDataIfDataIsExist() {
        return null;
    }

    public void updateSearchIfDataIsFound() {
    }

    public void updateSearchIfNoDataIsFound() {
    }

    @Override
    public String updateUi(ServiceResponse response) {
        return null;
    }
}
