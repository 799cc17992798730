package com.fenvatia.scale.lib.umeng;

public final class R {
	public static final class layout {
		public static final int socialize_share_menu_item = 2131427488;

		public static final int umeng_socialize_oauth_dialog = 2131427497;
		public static final int umeng_socialize_share = 2131427498;
	}

	public static final class id {
		public static final int progress_bar_parent = 2131296658;
		public static final int root = 2131296690;
		public static final int socialize_image_view = 2131296729;
		public static final int socialize_text_view = 2131296730;
		public static final int umeng_back = 2131296841;
		public static final int umeng_del = 2131296842;
		public static final int umeng_image_edge = 2131296843;
		public static final int umeng_share_btn = 2131296844;
		public static final int umeng_share_icon = 2131296845;
		public static final int umeng_socialize_follow = 2131296846;
		public static final int umeng_socialize_follow_check = 2131296847;

		public static final int umeng_socialize_share_bottom_area = 2131296848;
		public static final int umeng_socialize_share_edittext = 2131296849;
		public static final int umeng_socialize_share_titlebar = 2131296850;
		public static final int umeng_socialize_share_word_num = 2131296851;

		public static final int umeng_socialize_titlebar = 2131296852;
		public static final int umeng_title = 2131296853;
		public static final int umeng_web_title = 2131296854;
		public static final int webView = 2131296874;
	}

	public static final class drawable {
		public static final int umeng_socialize_back_icon = 2131231044;
		public static final int umeng_socialize_btn_bg = 2131231045;
		public static final int umeng_socialize_copy = 2131231046;
		public static final int umeng_socialize_copyurl = 2131231047;
		public static final int umeng_socialize_delete = 2131231048;
		public static final int umeng_socialize_edit_bg = 2131231049;
		public static final int umeng_socialize_menu_default = 2131231050;

		public static final int umeng_socialize_more = 2131231051;
		public static final int umeng_socialize_share_music = 2131231054;
		public static final int umeng_socialize_share_video = 2131231055;
		public static final int umeng_socialize_share_web = 2131231056;
	}

	public static final class string {
		public static final int app_name = 2131623987;

		public static final int umeng_socialize_sharetodouban = 2131624461;
		public static final int umeng_socialize_sharetolinkin = 2131624462;
		public static final int umeng_socialize_sharetorenren = 2131624463;
		public static final int umeng_socialize_sharetosina = 2131624464;

		public static final int umeng_socialize_sharetotencent = 2131624465;
		public static final int umeng_socialize_sharetotwitter = 2131624466;
	}

	public static final class style {
		public static final int Theme_UMDefault = 2131689779;
		public static final int umeng_socialize_popup_dialog = 2131689913;
	}
}
