/*
 * Switches a FrameLayout between one content child and several status faces: loading, empty,
 * error, network error and five custom slots. The constructor only reads XML attributes into
 * per-status maps of layout ids, texts and icons; it builds no views. getView builds a view
 * through createView the first time it is needed, caches it in views, and setViewStatus shows its
 * target and hides every other cached view. applyFace writes the stored text and icon onto the
 * built-in faces, both when they are created and when setMessage changes them. onFinishInflate
 * applies the initial status after XML inflation, when the content child already exists.
 */
package com.oblelio.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.oblelio.views.interfaces.OnErrorReloadListener;
import com.xinghengedu.escode.R;

import java.util.EnumMap;

/**
 * 多状态布局。写在它里面的子 View（布局文件中或代码加入的第一个）就是内容界面（SuccessView）；加载中、空、错误、网络错误
 * 等界面在第一次用到时由代码加到它里面，同一时间只显示当前状态的那一个。
 * <p>
 * 属性 successView、loadingView、emptyView、errorView、netErrorView、customView1~5 可以指定各状态的布局，
 * 没有指定时加载中用 cc_loadingview，空、错误、网络错误用一行带图标的文字（文字和图标取 xxxMessage、
 * xxxDrawable 属性，没有时用 viewstatusXxx 和 cf_ic_xxx）。点击 ErrorView 或 NetErrorView 时回调
 * {@link OnErrorReloadListener}，状态本身不变，由回调决定显示什么。
 */
public class ChangingFaces extends FrameLayout {
    /**
     * Views built so far, at most one per status. No shown code removes an entry, so once a view
     * is cached getView keeps returning that same view.
     */
    private final EnumMap<ViewStatus, View> views = new EnumMap<>(ViewStatus.class);
    /**
     * Holds only statuses whose layout attribute was set. An entry makes createView inflate that
     * layout instead of a built-in face, and makes setMessage skip reapplying text and icon.
     */
    private final EnumMap<ViewStatus, Integer> layouts = new EnumMap<>(ViewStatus.class);
    /**
     * Has an entry for each of the four built-in faces from the constructor on, because readFace
     * falls back to a string resource when no message attribute is given.
     */
    private final EnumMap<ViewStatus, CharSequence> messages = new EnumMap<>(ViewStatus.class);
    private final EnumMap<ViewStatus, Drawable> drawables = new EnumMap<>(ViewStatus.class);
    /**
     * Read once in the constructor; it is SuccessView when the attribute is absent.
     */
    private final ViewStatus initStatus;
    /**
     * Null until the first setViewStatus. getView reads it to decide whether a freshly built view
     * starts visible.
     */
    private ViewStatus currentStatus;
    private OnErrorReloadListener onErrorReloadListener;

    /**
     * Shared by the error and network-error faces. It reports currentStatus, the status whose view
     * is visible, and changes no state itself; with no listener set, a click does nothing.
     */
    private final OnClickListener reloadClickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            if (onErrorReloadListener != null) {
                onErrorReloadListener.onReload(currentStatus);
            }
        }
    };

    public ChangingFaces(Context context) {
        this(context, null);
    }

    public ChangingFaces(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ChangingFaces(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.ChangingFaces, defStyleAttr, 0);
        readLayout(a, ViewStatus.SuccessView, R.styleable.ChangingFaces_successView);
        readLayout(a, ViewStatus.LoadingView, R.styleable.ChangingFaces_loadingView);
        readLayout(a, ViewStatus.EmptyView, R.styleable.ChangingFaces_emptyView);
        readLayout(a, ViewStatus.ErrorView, R.styleable.ChangingFaces_errorView);
        readLayout(a, ViewStatus.NetErrorView, R.styleable.ChangingFaces_netErrorView);
        readLayout(a, ViewStatus.CustomView1, R.styleable.ChangingFaces_customView1);
        readLayout(a, ViewStatus.CustomView2, R.styleable.ChangingFaces_customView2);
        readLayout(a, ViewStatus.CustomView3, R.styleable.ChangingFaces_customView3);
        readLayout(a, ViewStatus.CustomView4, R.styleable.ChangingFaces_customView4);
        readLayout(a, ViewStatus.CustomView5, R.styleable.ChangingFaces_customView5);
        // Loading passes 0 as its icon fallback, so no default drawable is loaded for it and its
        // progress bar keeps the look from its layout.
        readFace(a, ViewStatus.LoadingView, R.styleable.ChangingFaces_loadingMessage, R.string.viewstatusLoading,
                R.styleable.ChangingFaces_loadingDrawable, 0);
        readFace(a, ViewStatus.EmptyView, R.styleable.ChangingFaces_emptyMessage, R.string.viewstatusEmpty,
                R.styleable.ChangingFaces_emptyDrawable, R.drawable.cf_ic_empty);
        readFace(a, ViewStatus.ErrorView, R.styleable.ChangingFaces_errorMessage, R.string.viewstatusError,
                R.styleable.ChangingFaces_errorDrawable, R.drawable.cf_ic_error);
        readFace(a, ViewStatus.NetErrorView, R.styleable.ChangingFaces_netErrorMessage, R.string.viewstatusNetError,
                R.styleable.ChangingFaces_netErrorDrawable, R.drawable.cf_ic_net_error);
        // The integer attribute is used as an ordinal: value 2 gives values()[2], which is
        // LoadingView. A value outside 0..9 throws ArrayIndexOutOfBoundsException.
        initStatus = ViewStatus.values()[a.getInt(R.styleable.ChangingFaces_initStatus, ViewStatus.SuccessView.ordinal())];
        // Recycled only after every read, since the TypedArray must not be used afterwards.
        a.recycle();
    }

    private void readLayout(TypedArray a, ViewStatus status, int index) {
        // A resource id of 0 means the attribute was absent, so only real layouts are recorded and
        // createView falls back to its defaults for everything else.
        int layout = a.getResourceId(index, 0);
        if (layout != 0) {
            layouts.put(status, layout);
        }
    }

    private void readFace(TypedArray a, ViewStatus status, int messageIndex, int defaultMessage, int drawableIndex, int defaultDrawable) {
        CharSequence message = a.getText(messageIndex);
        // The message can only become null later, if setMessage is passed null.
        messages.put(status, message != null ? message : getResources().getText(defaultMessage));
        Drawable drawable = a.getDrawable(drawableIndex);
        // The fallback is skipped when defaultDrawable is 0, which happens only in the loading
        // case.
        if (drawable == null && defaultDrawable != 0) {
            drawable = ContextCompat.getDrawable(getContext(), defaultDrawable);
        }
        if (drawable != null) {
            drawables.put(status, drawable);
        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Runs once the XML children are attached, so getView(SuccessView) can find the content
        // child. A ChangingFaces built in code gets no status until setViewStatus is called.
        setViewStatus(initStatus);
    }

    /**
     * 显示 status 对应的界面，隐藏其他界面
     */
    public void setViewStatus(ViewStatus status) {
        currentStatus = status;
        // 先认出内容界面，切到其他状态时它也会被隐藏
        getView(ViewStatus.SuccessView);
        // target is null when the status has neither a layout nor a built-in face, such as a
        // custom slot without its attribute or content with no child. The loop then hides every
        // cached view.
        View target = getView(status);
        for (View view : views.values()) {
            view.setVisibility(view == target ? VISIBLE : GONE);
        }
    }

    /**
     * @return 当前状态的名字（{@link ViewStatus#name()}），还没有设置过状态时为 null
     */
    public String getCurrentViewStatus() {
        return currentStatus == null ? null : currentStatus.name();
    }

    /**
     * 取得 status 对应的界面，还没有时先创建（隐藏着加进来）；该状态没有界面时返回 null
     */
    public View getView(ViewStatus status) {
        View view = views.get(status);
        // Only a non-null result is cached, so a status with nothing to show is tried again on
        // every call.
        if (view == null) {
            view = createView(status);
            if (view != null) {
                // Visibility is set before the view is added, so a face built for a status other
                // than the current one never appears. setViewStatus assigns currentStatus before
                // it calls getView.
                view.setVisibility(status == currentStatus ? VISIBLE : GONE);
                // The content child found in the layout already has this as its parent and must
                // not be added twice. Inflated and code-built faces have no parent yet, because
                // inflate is called with attachToRoot false.
                if (view.getParent() == null) {
                    addView(view);
                }
                views.put(status, view);
            }
        }
        return view;
    }

    private View createView(ViewStatus status) {
        View view;
        Integer layout = layouts.get(status);
        if (status == ViewStatus.SuccessView && layout == null) {
            // 内容界面是写在布局里的子 View，已经在里面，不再加入
            for (int i = 0; i < getChildCount(); i++) {
                // Takes the first child not already claimed by a status. With children [content]
                // and nothing cached it returns content. Faces added later are skipped because
                // they are already in views.
                if (!views.containsValue(getChildAt(i))) {
                    return getChildAt(i);
                }
            }
            // No unclaimed child exists, so the content stays unresolved.
            return null;
        } else if (layout != null) {
            // A custom layout is inflated without the stored text or icon; what it shows is up to
            // that layout.
            view = LayoutInflater.from(getContext()).inflate(layout, this, false);
        } else if (status == ViewStatus.LoadingView) {
            // Default loading face. applyFace expects it to contain views with the ids
            // cc_loading_message and cc_loading_progressbar.
            view = LayoutInflater.from(getContext()).inflate(R.layout.cc_loadingview, this, false);
            applyFace(status, view);
        } else if (status == ViewStatus.EmptyView || status == ViewStatus.ErrorView || status == ViewStatus.NetErrorView) {
            TextView textView = new TextView(getContext());
            // Fills the whole frame, with the text and its top icon centered.
            textView.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            textView.setGravity(Gravity.CENTER);
            textView.setCompoundDrawablePadding(dp(12));
            view = textView;
            applyFace(status, view);
        } else {
            // Custom slots without a layout have no default face.
            return null;
        }
        // Runs after both the custom-layout and built-in branches, so custom error layouts also
        // get the reload click.
        if (status == ViewStatus.ErrorView || status == ViewStatus.NetErrorView) {
            view.setOnClickListener(reloadClickListener);
        }
        return view;
    }

    private void applyFace(ViewStatus status, View view) {
        if (status == ViewStatus.LoadingView) {
            ((TextView) view.findViewById(R.id.cc_loading_message)).setText(messages.get(status));
            // The spinner drawable is replaced only when one was stored; otherwise the layout's
            // own indicator stays.
            if (drawables.containsKey(status)) {
                ((ProgressBar) view.findViewById(R.id.cc_loading_progressbar)).setIndeterminateDrawable(drawables.get(status));
            }
        } else {
            TextView textView = (TextView) view;
            textView.setText(messages.get(status));
            // The icon goes on top. A missing drawable passes null, which removes any icon.
            textView.setCompoundDrawablesWithIntrinsicBounds(null, drawables.get(status), null, null);
        }
    }

    private int dp(int value) {
        // Converts dp to pixels and truncates: 12 dp gives 24 px at density 2.0 and 18 px at
        // density 1.5.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    /**
     * 设置加载中、空、错误、网络错误界面的文字，drawable 不为 null 时同时换掉图标。用属性指定了布局的界面不受影响。
     */
    public void setMessage(ViewStatus status, CharSequence message, Drawable drawable) {
        // Stored even when the view does not exist yet, so createView picks it up later. A null
        // drawable keeps the previous icon instead of clearing it.
        messages.put(status, message);
        if (drawable != null) {
            drawables.put(status, drawable);
        }
        View view = views.get(status);
        // Faces from a custom layout are left alone, because applyFace assumes the built-in
        // structure.
        if (view != null && !layouts.containsKey(status)) {
            applyFace(status, view);
        }
    }

    public void setOnErrorReloadListener(OnErrorReloadListener listener) {
        this.onErrorReloadListener = listener;
    }

    /**
     * The show methods are shorthands for setViewStatus with a fixed status.
     */
    public void showContentView() {
        setViewStatus(ViewStatus.SuccessView);
    }

    public void showLoadingView() {
        setViewStatus(ViewStatus.LoadingView);
    }

    public void showEmptyView() {
        setViewStatus(ViewStatus.EmptyView);
    }

    public void showErrorView() {
        setViewStatus(ViewStatus.ErrorView);
    }

    public void showNetErrorView() {
        setViewStatus(ViewStatus.NetErrorView);
    }
}
