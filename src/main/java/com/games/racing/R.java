package com.games.racing;

/** Application class holding resources. */
public final class R {
  public static final class style {
    public static final int BaseUnityTheme = 0x7f070000;
    public static final int UnityThemeSelector = 0x7f070001;
    public static final int UnityThemeSelector_Translucent = 0x7f070002;
  }

  /** Attributes and styleables referenced by RecyclerView. */
  public static final class styleable {
    public static final int[] RecyclerView = {
      android.R.attr.orientation, android.R.attr.descendantFocusability,
      R.attr.layoutManager, R.attr.reverseLayout,
      R.attr.spanCount, R.attr.stackFromEnd
    };
    public static final int RecyclerView_android_orientation = 0;
    public static final int RecyclerView_android_descendantFocusability = 1;
    public static final int RecyclerView_layoutManager = 2;
    public static final int RecyclerView_spanCount = 4;
    public static final int RecyclerView_reverseLayout = 3;
    public static final int RecyclerView_stackFromEnd = 5;
  }

  public static final class attr {
    public static final int layoutManager = 0x7f010000;
    public static final int reverseLayout = 0x7f010001;
    public static final int spanCount = 0x7f010002;
    public static final int stackFromEnd = 0x7f010003;
  }

  public static final class dimen {
    public static final int item_touch_helper_max_drag_scroll_per_frame = 0x7f020000;
    public static final int item_touch_helper_swipe_escape_max_velocity = 0x7f020001;
    public static final int item_touch_helper_swipe_escape_velocity = 0x7f020002;
  }

  public static final class id {
    public static final int item_touch_helper_previous_elevation = 0x7f030000;
    public static final int unitySurfaceView = 0x7f030001;
  }

  public static final class integer {
    public static final int google_play_services_version = 0x7f040000;
  }

  public static final class mipmap {
    public static final int app_icon = 0x7f050000;
    public static final int app_icon_round = 0x7f050001;
  }

  public static final class string {
    public static final int app_name = 0x7f060000;
    public static final int common_google_play_services_unknown_issue = 0x7f060001;
    public static final int game_view_content_description = 0x7f060002;
  }
}
