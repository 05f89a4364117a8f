package com.oblelio.changingfaces;

public final class R {
	public static final class drawable {
		public static final int cf_ic_empty = 0x7f0800a5;
		public static final int cf_ic_error = 0x7f0800a6;
		public static final int cf_ic_loading = 0x7f0800a7;
		public static final int cf_ic_loading_anim = 0x7f0800a8;
		public static final int cf_ic_loading_anim_old = 0x7f0800a9;
		public static final int cf_ic_net_error = 0x7f0800aa;
		public static final int loading_1 = 0x7f080286;
		public static final int loading_2 = 0x7f080287;
		public static final int loading_3 = 0x7f080288;
		public static final int loading_4 = 0x7f080289;
		public static final int loading_5 = 0x7f08028a;
		public static final int loading_6 = 0x7f08028b;
		public static final int loading_7 = 0x7f08028c;
		public static final int loading_8 = 0x7f08028d;
		public static final int shape_bg__everstar_progress_dialog_day = 0x7f08040f;
		public static final int shape_bg__everstar_progress_dialog_night = 0x7f080410;
	}
	public static final class layout {
		public static final int cc_loadingview = 0x7f0b0087;
		public static final int cc_loadingview_dialog_day = 0x7f0b0088;
		public static final int cc_loadingview_dialog_night = 0x7f0b0089;
		public static final int layout_test = 0x7f0b0169;
	}
	public static final class dimen {
		public static final int cc_loading_dialog_size = 0x7f07005b;
		public static final int cc_loading_size = 0x7f07005c;
	}
	public static final class id {
		public static final int CustomView1 = 0x7f09001c;
		public static final int CustomView2 = 0x7f09001d;
		public static final int CustomView3 = 0x7f09001e;
		public static final int CustomView4 = 0x7f09001f;
		public static final int CustomView5 = 0x7f090020;
		public static final int EmptyView = 0x7f090021;
		public static final int ErrorView = 0x7f090022;
		public static final int LoadingView = 0x7f09002f;
		public static final int NetErrorView = 0x7f090033;
		public static final int SuccessView = 0x7f09003c;
		public static final int cc_loading_message = 0x7f0900e6;
		public static final int cc_loading_progressbar = 0x7f0900e7;
		public static final int space_center = 0x7f090494;
	}
	public static final class attr {
		public static final int customView1 = 0x7f0400ad;
		public static final int customView1Alias = 0x7f0400ae;
		public static final int customView2 = 0x7f0400af;
		public static final int customView2Alias = 0x7f0400b0;
		public static final int customView3 = 0x7f0400b1;
		public static final int customView3Alias = 0x7f0400b2;
		public static final int customView4 = 0x7f0400b3;
		public static final int customView4Alias = 0x7f0400b4;
		public static final int customView5 = 0x7f0400b5;
		public static final int customView5Alias = 0x7f0400b6;
		public static final int emptyDrawable = 0x7f0400ca;
		public static final int emptyMessage = 0x7f0400cb;
		public static final int emptyView = 0x7f0400cc;
		public static final int errorDrawable = 0x7f0400cd;
		public static final int errorMessage = 0x7f0400cf;
		public static final int errorView = 0x7f0400d1;
		public static final int initStatus = 0x7f040104;
		public static final int loadingDrawable = 0x7f040158;
		public static final int loadingMessage = 0x7f040159;
		public static final int loadingView = 0x7f04015a;
		public static final int needRemoveFromParent = 0x7f040176;
		public static final int netErrorDrawable = 0x7f040177;
		public static final int netErrorMessage = 0x7f040178;
		public static final int netErrorView = 0x7f040179;
		public static final int successView = 0x7f0402cb;
	}
	public static final class styleable {
		public static final int[] ChangingFaces = { 
			0x7f0400ad, 0x7f0400ae, 0x7f0400af, 0x7f0400b0,
			0x7f0400b1, 0x7f0400b2, 0x7f0400b3, 0x7f0400b4,
			0x7f0400b5, 0x7f0400b6, 0x7f0400ca, 0x7f0400cb,
			0x7f0400cc, 0x7f0400cd, 0x7f0400cf, 0x7f0400d1,
			0x7f040104, 0x7f040158, 0x7f040159, 0x7f04015a,
			0x7f040176, 0x7f040177, 0x7f040178, 0x7f040179,
			0x7f0402cb
		};
		public static final int ChangingFaces_customView1 = 0;
		public static final int ChangingFaces_customView1Alias = 1;
		public static final int ChangingFaces_customView2 = 2;
		public static final int ChangingFaces_customView2Alias = 3;
		public static final int ChangingFaces_customView3 = 4;
		public static final int ChangingFaces_customView3Alias = 5;
		public static final int ChangingFaces_customView4 = 6;
		public static final int ChangingFaces_customView4Alias = 7;
		public static final int ChangingFaces_customView5 = 8;
		public static final int ChangingFaces_customView5Alias = 9;
		public static final int ChangingFaces_emptyDrawable = 10;
		public static final int ChangingFaces_emptyMessage = 11;
		public static final int ChangingFaces_emptyView = 12;
		public static final int ChangingFaces_errorDrawable = 13;
		public static final int ChangingFaces_errorMessage = 14;
		public static final int ChangingFaces_errorView = 15;
		public static final int ChangingFaces_initStatus = 16;
		public static final int ChangingFaces_loadingDrawable = 17;
		public static final int ChangingFaces_loadingMessage = 18;
		public static final int ChangingFaces_loadingView = 19;
		public static final int ChangingFaces_needRemoveFromParent = 20;
		public static final int ChangingFaces_netErrorDrawable = 21;
		public static final int ChangingFaces_netErrorMessage = 22;
		public static final int ChangingFaces_netErrorView = 23;
		public static final int ChangingFaces_successView = 24;
	};
	public static final class string {
		public static final int viewstatusEmpty = 0x7f0e02f8;
		public static final int viewstatusError = 0x7f0e02f9;
		public static final int viewstatusLoading = 0x7f0e02fa;
		public static final int viewstatusNetError = 0x7f0e02fb;
	}
	public static final class integer {
		public static final int CC_LoadingAnimDuration = 0x7f0a0000;
	}
}
