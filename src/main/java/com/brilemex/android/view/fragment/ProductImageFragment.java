/*
 * Shows the large images of the product in the "pDetails" argument in a scrolling gallery with
 * thumbnails, opened at the position given by the "index" argument. Each image URL is the
 * configured base followed by a path from getLargeUrl, loaded through Picasso.
 */
package com.brilemex.android.view.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.brilemex.android.R;
import com.brilemex.android.constants.Config;
import com.brilemex.android.model.response.ServiceResponse;
import com.brilemex.android.model.response.product.ProductDetails;
import com.brilemex.android.utils.PicassoImageLoader;
import com.veinhorn.scrollgalleryview.MediaInfo;
import com.veinhorn.scrollgalleryview.ScrollGalleryView;

import java.util.ArrayList;
import java.util.List;

public class ProductImageFragment extends BaseFragment{
    public ProductDetails productDetails;
    public ScrollGalleryView mGallery;
    public int index = 0;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        productDetails = getArguments().getParcelable("pDetails");
        // A missing "index" gives 0, the first image.
        index = getArguments().getInt("index");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_product_image,
                container, false);
        mGallery = view.findViewById(R.id.scroll_gallery_view);
        drawGallery();
        return view;
    }

    @Override
    public String updateUi(ServiceResponse serviceResponse) {
        return null;
    }


    private void drawGallery() {
        List<MediaInfo> mediaInfos = new ArrayList<MediaInfo>(productDetails.getLargeUrl().size());
        mediaInfos.clear();
        for (String url:productDetails.getLargeUrl()) {
            // Adds one media item per large image, each with the configured base URL in front of
            // its path.
            mediaInfos.add(MediaInfo.mediaLoader(new PicassoImageLoader(Config.PV_DEV_URL+url)));
        }

        // Sets thumbnails to size 120 and turns zoom off; the gallery is given the activity's
        // support fragment manager.
        mGallery.setThumbnailSize(120)
                .setZoom(false)
                .setFragmentManager(getActivity().getSupportFragmentManager())
                .addMedia(mediaInfos);
        // Runs after addMedia, so the index points into the list just added.
        mGallery.setCurrentItem(index);
    }

    @Override
    public void onStart() {

        super.onStart();
    }


}
