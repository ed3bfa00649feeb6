package app.support;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.core.widget.NestedScrollView;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.support.gv3;
import app.support.sa6;
import app.support.st3;

import com.evrovo.matka.R;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.navigation.NavigationView;

/**
 * Binds the views of R.layout.activity_home, whose root must be a DrawerLayout. Instances come
 * only from bind, which checks every required id first.
 */
public final class HomeBinding implements LayoutBinding {

/**
 * Always the same object that was passed to bind, cast to DrawerLayout.
 */
public final DrawerLayout root;

private HomeBinding(@st3 DrawerLayout rootView, @st3 AppBarLayout appBarLayout,
    @st3 TextView appNameText, @st3 ImageView bellNotificationsButton,
    @st3 FrameLayout bellNotificationsContainer,
    @st3 BottomNavBinding bottomNavigation, @st3 LinearLayout btnDeposit,
    @st3 LinearLayout btnLiveChat, @st3 FrameLayout btnMainJackpot,
    @st3 FrameLayout btnMainStarline, @st3 LinearLayout btnRawData,
    @st3 CardView btnTelegram, @st3 LinearLayout btnWhatsappContact,
    @st3 LinearLayout btnWhatsappOwner, @st3 LinearLayout btnWithdrawal,
    @st3 LinearLayout dotsIndicator, @st3 DrawerLayout drawerLayout,
    @st3 ImageButton goToTopButton, @st3 TextView homeBonusText,
    @st3 RecyclerView imageSliderRecycler, @st3 View livePulseDot,
    @st3 NestedScrollView mainContentScroll,
    @st3 LinearLayout mainStarlineJackpotContainer,
    @st3 RecyclerView marketResultsRecycler,
    @st3 RecyclerView marketsRecyclerView, @st3 FrameLayout menuButton,
    @st3 LinearLayout menuIconContainer, @st3 View menuLine1,
    @st3 View menuLine2, @st3 View menuLine3, @st3 NavigationView navView,
    @st3 ImageView newsControlIcon, @st3 TextView newsMarqueeText,
    @st3 CardView refreshButton, @st3 LinearLayout shimmerLoading,
    @st3 SwipeRefreshLayout swipeRefresh, @st3 LinearLayout tabContainer,
    @st3 TextView tabGaliDisawar, @st3 TextView tabStarline,
    @st3 CardView walletAmountCard, @st3 TextView walletAmountText,
    @st3 LinearLayout whatsappButton, @st3 TextView whatsappNumberText,
    @st3 TextView whatsappOwnerNumberText, @st3 TextView withdrawalText) {
  this.root = rootView;
}

@st3
public DrawerLayout getRoot() {
  return root;
}

@st3
@Override
public View getRootView() {
  // Meets LayoutBinding by returning the same DrawerLayout as getRoot.
  return getRoot();
}

@st3
public static HomeBinding inflate(@st3 LayoutInflater inflater) {
  // With no parent, the root's layout_* attributes have nothing to resolve against.
  return inflate(inflater, null, false);
}

@st3
public static HomeBinding inflate(@st3 LayoutInflater inflater, @gv3 ViewGroup parent,
    boolean attachToParent) {
  // Always inflated unattached, so inflate returns the layout's own root rather than the parent,
  // which is what bind needs. The parent still supplies layout params, and attaching is done by
  // hand below.
  View root = inflater.inflate(R.layout.activity_home, parent, false);
  // When attachToParent is true, parent must be non-null.
  if (attachToParent) {
    parent.addView(root);
  }
  return bind(root);
}

@st3
public static HomeBinding bind(@st3 View rootView) {
  // Each lookup records its id first so that a missing view can be named in the exception.
  int id;
  // Any break out of this block lands on the exception below, with id holding the lookup that
  // failed. Only a pass where every view is found reaches the return.
  missingId: {
    id = R.id.app_bar_layout;
    // A view found under an id but of another class makes these casts throw ClassCastException
    // rather than the missing-view exception.
    AppBarLayout appBarLayout = (AppBarLayout) sa6.a(id, rootView);
    if (appBarLayout == null) {
      break missingId;
    }

    id = R.id.app_name_text;
    TextView appNameText = (TextView) sa6.a(id, rootView);
    if (appNameText == null) {
      break missingId;
    }

    id = R.id.bell_notifications_button;
    ImageView bellNotificationsButton = (ImageView) sa6.a(id, rootView);
    if (bellNotificationsButton == null) {
      break missingId;
    }

    id = R.id.bell_notifications_container;
    FrameLayout bellNotificationsContainer = (FrameLayout) sa6.a(id, rootView);
    if (bellNotificationsContainer == null) {
      break missingId;
    }

    id = R.id.bottom_navigation;
    // Kept as a plain View because it is handed whole to BottomNavBinding.bind instead of being
    // used directly.
    View bottomNavigation = sa6.a(id, rootView);
    if (bottomNavigation == null) {
      break missingId;
    }
    BottomNavBinding binding_bottomNavigation = BottomNavBinding.bind(bottomNavigation);

    id = R.id.btn_deposit;
    LinearLayout btnDeposit = (LinearLayout) sa6.a(id, rootView);
    if (btnDeposit == null) {
      break missingId;
    }

    id = R.id.btn_live_chat;
    LinearLayout btnLiveChat = (LinearLayout) sa6.a(id, rootView);
    if (btnLiveChat == null) {
      break missingId;
    }

    id = R.id.btn_main_jackpot;
    FrameLayout btnMainJackpot = (FrameLayout) sa6.a(id, rootView);
    if (btnMainJackpot == null) {
      break missingId;
    }

    id = R.id.btn_main_starline;
    FrameLayout btnMainStarline = (FrameLayout) sa6.a(id, rootView);
    if (btnMainStarline == null) {
      break missingId;
    }

    id = R.id.btn_raw_data;
    LinearLayout btnRawData = (LinearLayout) sa6.a(id, rootView);
    if (btnRawData == null) {
      break missingId;
    }

    id = R.id.btn_telegram;
    CardView btnTelegram = (CardView) sa6.a(id, rootView);
    if (btnTelegram == null) {
      break missingId;
    }

    id = R.id.btn_whatsapp_contact;
    LinearLayout btnWhatsappContact = (LinearLayout) sa6.a(id, rootView);
    if (btnWhatsappContact == null) {
      break missingId;
    }

    id = R.id.btn_whatsapp_owner;
    LinearLayout btnWhatsappOwner = (LinearLayout) sa6.a(id, rootView);
    if (btnWhatsappOwner == null) {
      break missingId;
    }

    id = R.id.btn_withdrawal;
    LinearLayout btnWithdrawal = (LinearLayout) sa6.a(id, rootView);
    if (btnWithdrawal == null) {
      break missingId;
    }

    id = R.id.dots_indicator;
    LinearLayout dotsIndicator = (LinearLayout) sa6.a(id, rootView);
    if (dotsIndicator == null) {
      break missingId;
    }

    // No lookup here, since the drawer is the root itself. id is left unchanged, and a root that
    // is not a DrawerLayout fails with ClassCastException.
    DrawerLayout drawerLayout = (DrawerLayout) rootView;

    id = R.id.go_to_top_button;
    ImageButton goToTopButton = (ImageButton) sa6.a(id, rootView);
    if (goToTopButton == null) {
      break missingId;
    }

    id = R.id.home_bonus_text;
    TextView homeBonusText = (TextView) sa6.a(id, rootView);
    if (homeBonusText == null) {
      break missingId;
    }

    id = R.id.image_slider_recycler;
    RecyclerView imageSliderRecycler = (RecyclerView) sa6.a(id, rootView);
    if (imageSliderRecycler == null) {
      break missingId;
    }

    id = R.id.live_pulse_dot;
    // Looked up as a plain View, like the three menu lines, so no cast can fail for these ids.
    View livePulseDot = sa6.a(id, rootView);
    if (livePulseDot == null) {
      break missingId;
    }

    id = R.id.main_content_scroll;
    NestedScrollView mainContentScroll = (NestedScrollView) sa6.a(id, rootView);
    if (mainContentScroll == null) {
      break missingId;
    }

    id = R.id.main_starline_jackpot_container;
    LinearLayout mainStarlineJackpotContainer = (LinearLayout) sa6.a(id, rootView);
    if (mainStarlineJackpotContainer == null) {
      break missingId;
    }

    id = R.id.market_results_recycler;
    RecyclerView marketResultsRecycler = (RecyclerView) sa6.a(id, rootView);
    if (marketResultsRecycler == null) {
      break missingId;
    }

    id = R.id.markets_recycler_view;
    RecyclerView marketsRecyclerView = (RecyclerView) sa6.a(id, rootView);
    if (marketsRecyclerView == null) {
      break missingId;
    }

    id = R.id.menu_button;
    FrameLayout menuButton = (FrameLayout) sa6.a(id, rootView);
    if (menuButton == null) {
      break missingId;
    }

    id = R.id.menu_icon_container;
    LinearLayout menuIconContainer = (LinearLayout) sa6.a(id, rootView);
    if (menuIconContainer == null) {
      break missingId;
    }

    id = R.id.menu_line_1;
    View menuLine1 = sa6.a(id, rootView);
    if (menuLine1 == null) {
      break missingId;
    }

    id = R.id.menu_line_2;
    View menuLine2 = sa6.a(id, rootView);
    if (menuLine2 == null) {
      break missingId;
    }

    id = R.id.menu_line_3;
    View menuLine3 = sa6.a(id, rootView);
    if (menuLine3 == null) {
      break missingId;
    }

    id = R.id.nav_view;
    NavigationView navView = (NavigationView) sa6.a(id, rootView);
    if (navView == null) {
      break missingId;
    }

    id = R.id.news_control_icon;
    ImageView newsControlIcon = (ImageView) sa6.a(id, rootView);
    if (newsControlIcon == null) {
      break missingId;
    }

    id = R.id.news_marquee_text;
    TextView newsMarqueeText = (TextView) sa6.a(id, rootView);
    if (newsMarqueeText == null) {
      break missingId;
    }

    id = R.id.refresh_button;
    CardView refreshButton = (CardView) sa6.a(id, rootView);
    if (refreshButton == null) {
      break missingId;
    }

    id = R.id.shimmer_loading;
    LinearLayout shimmerLoading = (LinearLayout) sa6.a(id, rootView);
    if (shimmerLoading == null) {
      break missingId;
    }

    id = R.id.swipe_refresh;
    SwipeRefreshLayout swipeRefresh = (SwipeRefreshLayout) sa6.a(id, rootView);
    if (swipeRefresh == null) {
      break missingId;
    }

    id = R.id.tab_container;
    LinearLayout tabContainer = (LinearLayout) sa6.a(id, rootView);
    if (tabContainer == null) {
      break missingId;
    }

    id = R.id.tab_gali_disawar;
    TextView tabGaliDisawar = (TextView) sa6.a(id, rootView);
    if (tabGaliDisawar == null) {
      break missingId;
    }

    id = R.id.tab_starline;
    TextView tabStarline = (TextView) sa6.a(id, rootView);
    if (tabStarline == null) {
      break missingId;
    }

    id = R.id.wallet_amount_card;
    CardView walletAmountCard = (CardView) sa6.a(id, rootView);
    if (walletAmountCard == null) {
      break missingId;
    }

    id = R.id.wallet_amount_text;
    TextView walletAmountText = (TextView) sa6.a(id, rootView);
    if (walletAmountText == null) {
      break missingId;
    }

    id = R.id.whatsapp_button;
    LinearLayout whatsappButton = (LinearLayout) sa6.a(id, rootView);
    if (whatsappButton == null) {
      break missingId;
    }

    id = R.id.whatsapp_number_text;
    TextView whatsappNumberText = (TextView) sa6.a(id, rootView);
    if (whatsappNumberText == null) {
      break missingId;
    }

    id = R.id.whatsapp_owner_number_text;
    TextView whatsappOwnerNumberText = (TextView) sa6.a(id, rootView);
    if (whatsappOwnerNumberText == null) {
      break missingId;
    }

    id = R.id.withdrawal_text;
    TextView withdrawalText = (TextView) sa6.a(id, rootView);
    if (withdrawalText == null) {
      break missingId;
    }

    // Every argument is non-null here, because each was checked above.
    return new HomeBinding((DrawerLayout) rootView, appBarLayout, appNameText,
        bellNotificationsButton, bellNotificationsContainer, binding_bottomNavigation, btnDeposit,
        btnLiveChat, btnMainJackpot, btnMainStarline, btnRawData, btnTelegram, btnWhatsappContact,
        btnWhatsappOwner, btnWithdrawal, dotsIndicator, drawerLayout, goToTopButton, homeBonusText, imageSliderRecycler,
        livePulseDot, mainContentScroll, mainStarlineJackpotContainer, marketResultsRecycler, marketsRecyclerView,
        menuButton, menuIconContainer, menuLine1, menuLine2, menuLine3, navView, newsControlIcon, newsMarqueeText, refreshButton,
        shimmerLoading, swipeRefresh, tabContainer, tabGaliDisawar, tabStarline, walletAmountCard, walletAmountText,
        whatsappButton, whatsappNumberText, whatsappOwnerNumberText, withdrawalText
    );
  }
  // Turns the numeric id into its package:type/entry name so the message says which view is
  // absent.
  String missingId = rootView.getResources().getResourceName(id);
  throw new NullPointerException("Missing required view with ID: ".concat(missingId));
}
}
