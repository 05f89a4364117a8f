/*
 * Search screen that inflates activity_search on creation. startFromSelectProduct opens it from
 * any Context, passing a product list under the extra "DATA1". @Keep keeps the class from being
 * removed or renamed by code shrinking.
 */
package com.tellenix.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Keep;

import com.tellenix.bean.God;
import com.tellenix.bean.TkApkDetail;
import com.tellenix.ui.activity.base.TrackedActivity;
import com.xinghengedu.escode.R;

import java.util.ArrayList;

@Keep
public class SearchActivity extends TrackedActivity {

    public static class SearchResult extends God {
    }

    public interface Provider2 {

        String get();
    }

    /**
     * The list travels as a Serializable extra, so its elements must serialize.
     */
    public static void startFromSelectProduct(Context context, ArrayList<TkApkDetail.DataBean.ProductDetail> products) {
        Intent intent = new Intent(context, SearchActivity.class);
        intent.putExtra("DATA1", products);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);
    }
}
