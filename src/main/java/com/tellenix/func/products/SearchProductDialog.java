/*
 * Shows a search dialog that filters a product list, read from an assets JSON file, as the user
 * types, and reports the tapped product to the host activity. Each text change calls search, which
 * cancels the previous Rx pipeline. The new pipeline scores each product by how many key
 * characters appear in its lowercased display text, keeps those with at least one hit, sorts them
 * and takes eight on a computation thread. The adapter receives them on the main thread. The
 * product list is read once and cached in allProducts, and the host must implement
 * ProductChangeListener, which onAttach checks.
 */
package com.tellenix.func.products;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.reflect.TypeToken;
import com.tellenix.bean.ProductCategory;
import com.tellenix.global.AppProductManager;
import com.tellenix.ui.dialog.BaseDialogFragment;
import com.tellenix.util.GsonUtil;
import com.tellenix.util.StreamUtil;
import com.tellenix.util.rx.CancelableSubscriber;
import com.tellenix.util.ui.ActivityUtils;
import com.xinghengedu.escode.R;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Type;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.Validate;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.functions.Func2;
import rx.schedulers.Schedulers;

public class SearchProductDialog extends BaseDialogFragment {

    private static final String TAG = "SearchProductDialog";
    @BindView(R.id.iv_back)
    View mIvBack;
    @BindView(R.id.search_view)
    SearchView mSearchView;
    @BindView(R.id.recyclerview)
    RecyclerView mRecyclerView;
    /**
     * Set by ButterKnife.bind in onCreateView and released in onDestroyView.
     */
    Unbinder unbinder;

    /**
     * The host activity, cast in onAttach after the Validate check passes.
     */
    private ProductChangeListener productChangeListener;

    /**
     * Created with the fragment, so search can fill it whether or not onViewCreated has attached
     * it to the RecyclerView yet.
     */
    private final ProductSearchAdapter searchAdapter = new ProductSearchAdapter();
    /**
     * Latest search pipeline; unsubscribed at the start of each search so a slower earlier query
     * cannot overwrite newer results.
     */
    private Subscription searchSubscription;

    /**
     * Filled on the first non-empty search and reused afterwards; stays null if reading the asset
     * fails.
     */
    private ArrayList<ProductCategory.ProductBean> allProducts;

    /**
     * Creates the dialog with an empty argument bundle, shows it under TAG and returns the
     * instance.
     */
    public static SearchProductDialog show(FragmentManager fragmentManager) {
        Bundle args = new Bundle();
        final SearchProductDialog fragment = new SearchProductDialog();
        fragment.setArguments(args);
        fragment.show(fragmentManager, TAG);
        return fragment;
    }

    /**
     * Builds the ranked result list for one query: lazily load products, split them into single
     * items, score, filter, sort, take the first eight, then collect them on the main thread.
     * sorted buffers the whole stream before emitting, so take(8) keeps the eight best, not the
     * first eight read.
     */
    private void search(String key) {
        // Cancelling before the empty check also drops pending results when the box is cleared.
        if (searchSubscription != null) {
            searchSubscription.unsubscribe();
        }
        // Text of only spaces passes this check, trims to an empty key and gives no tokens, so
        // every item scores 0 and the adapter gets an empty list.
        if (TextUtils.isEmpty(key)) {
            searchAdapter.setNewData(null);
        } else {
            // Each character becomes its own token, so matching is per character, not by
            // substring: "ab" gives ["a", "b"].
            key = key.trim().toLowerCase();
            final List<String> charList = new ArrayList<>();
            char[] chars = key.toCharArray();
            for (char s : chars) {
                charList.add(String.valueOf(s));
            }

            //根据charList内容，把allProducts转换成searchItem，并对searchItem进行排序。
            searchSubscription = Observable.create(new Observable.OnSubscribe<List<ProductCategory.ProductBean>>() {
                @Override
                public void call(Subscriber<? super List<ProductCategory.ProductBean>> subscriber) {
                    try {
                        //首次搜索时读取assets文件。
                        if (allProducts == null) {
                            // Runs on the computation thread because of subscribeOn, so the file
                            // read stays off the main thread.
                            InputStream stream = getContext().getAssets().open("allProductList.json");
                            Type type = new TypeToken<List<ProductCategory.ProductBean>>
                                    () {
                            }.getType();
                            String content = StreamUtil.readString(stream);
                            allProducts = new ArrayList<>((List<ProductCategory
                                    .ProductBean>) GsonUtil.fromJsonToList
                                    (content, type));
                        }
                    } catch (IOException e) {
                        // On a read failure allProducts stays null, and that null is still emitted
                        // below.
                        e.printStackTrace();
                    }
                    subscriber.onNext(allProducts);
                    subscriber.onCompleted();
                }
            })
                    .flatMap(new Func1<List<ProductCategory.ProductBean>, Observable<ProductCategory.ProductBean>>() {
                        @Override
                        public Observable<ProductCategory.ProductBean> call(List<ProductCategory.ProductBean> beens) {
                            // Splits the list into single products so each can be scored and
                            // filtered on its own.
                            return Observable.from(beens);
                        }
                    })
                    .map(new Func1<ProductCategory.ProductBean, SearchItem>() {
                        @Override
                        public SearchItem call(ProductCategory.ProductBean productBean) {
                            SearchItem searchItem = new SearchItem();
                            searchItem.productType = productBean.getProductType();
                            searchItem.extras.putString("name", productBean.getSampleName());
                            // Gives "name(type)" in lower case, so the lowercased key can match
                            // it. For example, name "X" and type "ABC" give "x(abc)".
                            searchItem.displayText = MessageFormat.format("{0}({1})", productBean.getSampleName(),
                                    productBean.getProductType()).toLowerCase();
                            return searchItem;
                        }
                    })
                    .doOnNext(new Action1<SearchItem>() {
                        @Override
                        public void call(SearchItem searchItem) {
                            // Adds one position per token, -1 when absent, and counts the tokens
                            // found. Key "xa" against "x(abc)": 'x' at 0, 'a' at 2, matchCount 2.
                            // Repeated key characters count separately, so "aa" scores 2 on any
                            // text containing 'a'.
                            for (int i = 0, charListSize = charList.size(); i < charListSize; i++) {
                                String s = charList.get(i);
                                int index = searchItem.displayText.indexOf(s);
                                searchItem.matchPositions.add(index);
                                if (index >= 0) {
                                    searchItem.matchCount++;
                                }
                            }
                        }
                    })
                    .filter(new Func1<SearchItem, Boolean>() {
                        @Override
                        public Boolean call(SearchItem searchItem) {
                            // Drops products that share no character with the key.
                            return searchItem.matchCount > 0;
                        }
                    })
                    .sorted(new Func2<SearchItem, SearchItem, Integer>() {
                        @Override
                        public Integer call(SearchItem searchItem, SearchItem searchItem2) {
                            // Higher matchCount sorts first; ties go to the shorter sample name
                            // and stay equal if either name is null. Counts 3 and 2 give 2 - 3 =
                            // -1, so the 3-hit item comes first.
                            int c = searchItem2.matchCount - searchItem.matchCount;
                            if (c == 0) {
                                String name1 = searchItem.extras.getString("name");
                                String name2 = searchItem2.extras.getString("name");
                                if (name1 != null && name2 != null) {
                                    c = name1.length() - name2.length();
                                }
                            }
                            return c;
                        }
                    })
                    .take(8)
                    .subscribeOn(Schedulers.computation())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new CancelableSubscriber<SearchItem>() {
                        // A new list per subscriber, so each query's results stay separate.
                        private final List<SearchItem> items = new ArrayList<>();

                        @Override
                        public void onCompleted() {
                            // Called once the stream ends after at most eight items, so the
                            // adapter gets one complete list per query.
                            searchAdapter.setNewData(items);
                        }

                        @Override
                        public void onNext(SearchItem searchItem) {
                            items.add(searchItem);
                        }
                    });

            getSubscriptionManager().add(searchSubscription);
        }
    }

    /**
     * Scored view of one product. displayText is matched and shown, and matchPositions holds one
     * index per key character. extras holds the sample name under "name", read by the sort and the
     * click callback.
     */
    public class SearchItem {
        public String displayText;
        public String productType;
        public int matchCount;
        public final List<Integer> matchPositions = new ArrayList<>();
        public final Bundle extras = new Bundle();
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // Restores adjust-resize soft input mode on the host activity after closing.
        ActivityUtils.setSoftInputAdjustResize(getActivity());
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Validate throws IllegalArgumentException when the host does not implement
        // ProductChangeListener, so the cast below cannot fail.
        Validate.isInstanceOf(ProductChangeListener.class, getActivity(), " activity must impl IChangeProductAble");
        productChangeListener = (ProductChangeListener) getActivity();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // No title bar; the DialogWhenLarge theme shows a dialog on large screens and full screen
        // on others.
        setStyle(STYLE_NO_TITLE, android.R.style.Theme_DeviceDefault_DialogWhenLarge_NoActionBar);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_search_product, container, false);
        unbinder = ButterKnife.bind(this, view);
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        getDialog().requestWindowFeature(Window.FEATURE_SWIPE_TO_DISMISS);
        // The transparent window background lets the layout's own background show through;
        // PopupAnimation sets the enter and exit animations.
        getDialog().getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        getDialog().getWindow().setWindowAnimations(R.style.PopupAnimation);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound views so the destroyed view hierarchy is not held by this fragment.
        unbinder.unbind();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mIvBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
                ActivityUtils.setSoftInputAdjustResize(getActivity());
            }
        });
        SpannableString spannableString = new SpannableString("请输入要查找的科目");
        // The span draws the hint in translucent white.
        spannableString.setSpan(new ForegroundColorSpan(0x5DFFFFFF), 0, spannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        mSearchView.setQueryHint(spannableString);
        // Every keystroke runs search, so results follow the text live; returning false leaves
        // submit and text handling to the SearchView defaults.
        mSearchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String s) {
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                search(newText);
                return false;
            }
        });
        mSearchView.setOnCloseListener(new SearchView.OnCloseListener() {
            @Override
            public boolean onClose() {
                return false;
            }
        });
        // Catches clicks on the list itself; item taps go through the adapter's item listener
        // instead.
        mRecyclerView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });


        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mRecyclerView.setAdapter(searchAdapter);
    }


    /**
     * Renders each SearchItem with item_product_search; a tap closes the dialog and passes the
     * item's product type and sample name to the host.
     */
    private class ProductSearchAdapter extends BaseQuickAdapter<SearchItem, BaseViewHolder> {
        public ProductSearchAdapter() {
            super(R.layout.item_product_search);
            setOnItemClickListener(new OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    // The dialog is dismissed before the callback, so the host handles the change
                    // after the dialog is closed.
                    if (productChangeListener != null) {
                        dismiss();
                        SearchItem item = getItem(position);
                        productChangeListener.changeProduct(item.productType, item.extras.getString("name"));
                    }
                }
            });
        }

        protected void bindItem(BaseViewHolder helper, SearchItem item) {
            // Shows the lowercased text in upper case, so "x(abc)" appears as "X(ABC)"; the
            // original casing is not kept.
            helper.setText(R.id.text, item.displayText.toUpperCase());
            // The product currently selected in AppProductManager is drawn blue and all others
            // white, so the active product stands out.
            if (TextUtils.equals(item.productType, AppProductManager.getCurrentProduct().getProductType())) {
                helper.setTextColor(R.id.text,getResources().getColor(R.color.textColorBlue));
            }else {
                helper.setTextColor(R.id.text,getResources().getColor(R.color.textColorWhite));
            }
        }

        @Override
        protected void convert(BaseViewHolder helper, SearchItem item) {
            // Rebinds text and colour on every bind, so recycled holders never keep a previous
            // item's colour.
            bindItem(helper, item);
        }
    }
}
