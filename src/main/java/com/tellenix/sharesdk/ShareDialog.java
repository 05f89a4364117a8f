/*
 * Shows a bottom sheet listing the available share targets and, when one is tapped, fetches the
 * share content for the dialog's tag before handing it to that target. The text fields come from
 * the arguments Bundle, filled by newInstance or by the router, and onCreate reads them again
 * together with the image data. Each tap shows a loading dialog and requests the content on the IO
 * scheduler. When the response is missing or invalid it falls back to the dialog's own title,
 * description and URL, and the sheet is dismissed at once while the request runs.
 */
package com.tellenix.sharesdk;

import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.BottomSheetDialogFragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.oblelio.views.LoadingDialog;
import com.tellenix.bean.ShareContentResponse;
import com.tellenix.contract.rxjava1.ESSubscriber;
import com.tellenix.net.NetRequestManager;
import com.tellenix.util.LogUtil;
import com.tellenix.util.ToastHelper;
import com.xinghengedu.escode.R;

import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.apache.commons.lang3.Validate;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * Registered as a router destination, so it can also be opened by path with the fields passed as
 * arguments.
 */
@Route(path = "/basic_function/share", name = "分享的dialog")
public class ShareDialog extends BottomSheetDialogFragment {

    public static final String  TAG             = "ShareDialog";

                                                @Autowired(desc = "分享的tag", name = "tag", required = true)
    String                      tag;

                                                @Autowired(name = "title", required = true)
    String                      title;

                                                @Autowired(name = "desc", required = true)
    String                      desc;

                                                @Autowired(name = "url", required = true)
    String                      url;

                                                /**
                                                 * When image_uri is set, it takes precedence over
                                                 * the parcelable ShareImageData in onCreate.
                                                 */
                                                @Autowired(desc = "图片的uri，用来替代下面的ShareImageData", name = "image_uri", required = true)
    String                      imageUri;

    private RecyclerView        recyclerView;
    private ShareManager.ShareImageData shareImageData;
    private Subscription        subscription;

    /**
     * Stores the values under the same keys onCreate reads but sets no image_uri, so image data
     * passed here is used only through the ShareImageData parcelable; the extra bundle goes under
     * data.
     */
    public static ShareDialog newInstance(String tag, String title, String desc, String url, ShareManager.ShareImageData shareImageData, Bundle bundle){
        Bundle arguments = new Bundle();
        arguments.putString("tag",tag);
        arguments.putString("title",title);
        arguments.putString("desc",desc);
        arguments.putString("url",url);
        arguments.putParcelable("ShareImageData",shareImageData);
        arguments.putBundle("data",bundle);

        ShareDialog shareDialog = new ShareDialog();
        shareDialog.setArguments(arguments);
        return shareDialog;
    }

    public void showDialog(FragmentActivity activity) {
        show(activity.getSupportFragmentManager(), TAG);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments are required; a dialog created without them fails here before any field is
        // read.
        Validate.notNull(getArguments());
        title = getArguments().getString("title");
        tag = getArguments().getString("tag");
        desc = getArguments().getString("desc");
        url = getArguments().getString("url");
        imageUri = getArguments().getString("image_uri");
        // A non-empty image_uri wins: when it is set, the image data is built from the parsed Uri
        // and the ShareImageData parcelable is ignored.
        if (StringUtils.isNoneEmpty(imageUri)){
            shareImageData=new ShareManager.ShareImageData(Uri.parse(imageUri));
        }else{
            shareImageData = getArguments().getParcelable("ShareImageData");
        }

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_share_2, container, false);
        recyclerView = (RecyclerView) view.findViewById(R.id.recycler_view);

        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (null != subscription && subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }
    }
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        recyclerView.setLayoutManager(new LinearLayoutManager(requireContext()));


        // The same list backs the adapter and is indexed by the clicked position in onNext.
        final List<ShareManager.ShareItem> shareItems = ShareManager.getInstance(requireContext()).getShareItems();

        final BaseQuickAdapter.OnItemClickListener listener = new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, final int position) {
                // The activity is captured before dismiss closes the sheet, so onNext can still
                // share through it after the fragment is gone.
                final FragmentActivity activity = requireActivity();
                final LoadingDialog loadingDialog = LoadingDialog.show(requireContext());
                // The request runs on the IO scheduler and results arrive on the main thread;
                // doOnTerminate dismisses the loading dialog on both success and error.
                subscription = NetRequestManager.getShareContent(tag)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .doOnTerminate(new Action0() {
                            @Override
                            public void call() {
                                loadingDialog.dismiss();
                            }
                        })
                        .map(new Func1<ShareContentResponse, ShareContentResponse>() {
                            @Override
                            public ShareContentResponse call(ShareContentResponse response) {
                                //当网络出现异常,则使用当前手动填写的值
                                if (response == null || !response.isValid()) {
                                    // The fallback response is built from the dialog's own fields
                                    // with no icon URL, so onNext then uses the dialog's image
                                    // data.
                                    response = new ShareContentResponse(tag, title, desc, url, null);
                                }
                                return response;
                            }
                        })
                        .subscribe(new ESSubscriber<ShareContentResponse>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onNext(ShareContentResponse response) {
                        ShareManager.ShareItem shareItem = shareItems.get(position);
                        String iconUrl = response.getIconUrl();
                        ShareManager.ShareImageData shareImageData ;
                        // An icon URL from the server replaces the dialog's image; otherwise the
                        // image from onCreate is used, which may be null.
                        if (!StringUtils.isEmpty(iconUrl)){
                            shareImageData=new ShareManager.ShareImageData(iconUrl);
                        }else{
                            shareImageData = ShareDialog.this.shareImageData;
                        }
                        shareItem.share(activity, response.getTag(), response.getTitle(), response.getDesc(), response.getUrl(), shareImageData, null);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        LogUtil.logInfo(TAG, "获取分享数据内容" + tag);
                        // Errors only log and show a toast; the sheet is already dismissed, so the
                        // user must reopen it to retry.
                        ToastHelper.showToastLength("获取分享数据内容失败,请重试",true);
                    }
                });
                // Dismissal happens right after subscribing rather than after the result, so the
                // sheet closes while the loading dialog stays up.
                dismiss();
            }
        };

        RecyclerView.Adapter adapter = new BaseQuickAdapter<ShareManager.ShareItem, BaseViewHolder>(R.layout.item_share_dialog, shareItems) {

            {
                // The instance initializer attaches the click listener as soon as the adapter is
                // built.
                setOnItemClickListener(listener);
            }


            protected  void bindItem(BaseViewHolder baseViewHolder, ShareManager.ShareItem item) {
                baseViewHolder.setImageResource(R.id.tv_logo, item.getIconRes());
                baseViewHolder.setText(R.id.tv_title,item.getName());
            }

            @Override
            protected void convert(BaseViewHolder baseViewHolder, ShareManager.ShareItem item) {
                // convert delegates to bindItem, which sets each row's icon and name.
                bindItem(baseViewHolder, item);
            }
        };
        recyclerView.setAdapter(adapter);
    }
}
