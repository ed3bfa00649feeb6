/*
 * Binds the views of the activity_home layout, whose root is a DrawerLayout, into one object. The
 * inflate overloads inflate that layout, optionally attach it to a parent and hand the root to
 * bind. bind looks up each required child by id in a fixed order, wraps the bottom navigation in
 * its own nested binding, and stops at the first view it cannot find. Callers reach the layout
 * through getRoot or the LayoutBinding method getRootView, which both return the same
 * DrawerLayout.
 */
package app.support;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.core.widget.NestedScrollView;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBindings;

import com.evrovo.matka.R;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.navigation.NavigationView;

/**
 * Instances come only from the static inflate and bind methods, because the constructor is
 * private. Each instance holds the DrawerLayout the layout was bound from.
 */
public final class HomeBinding implements LayoutBinding {

/**
 * The layout's root view, set once in the constructor and returned unchanged by both getRoot and
 * getRootView.
 */
public final DrawerLayout root;

/**
 * Receives every view that bind found, in the order bind collects them, plus the nested bottom
 * navigation binding. rootView and drawerLayout are the same object, because bind passes the root
 * cast to DrawerLayout for both. Only rootView is assigned to a field.
 */
private HomeBinding(@NonNull DrawerLayout rootView, @NonNull AppBarLayout appBarLayout,
    @NonNull TextView appNameText, @NonNull ImageView bellNotificationsButton,
    @NonNull FrameLayout bellNotificationsContainer,
    @NonNull BottomNavBinding bottomNavigation, @NonNull LinearLayout btnDeposit,
    @NonNull LinearLayout btnLiveChat, @NonNull FrameLayout btnMainJackpot,
    @NonNull FrameLayout btnMainStarline, @NonNull LinearLayout btnRawData,
    @NonNull CardView btnTelegram, @NonNull LinearLayout btnWhatsappContact,
    @NonNull LinearLayout btnWhatsappOwner, @NonNull LinearLayout btnWithdrawal,
    @NonNull LinearLayout dotsIndicator, @NonNull DrawerLayout drawerLayout,
    @NonNull ImageButton goToTopButton, @NonNull TextView homeBonusText,
    @NonNull RecyclerView imageSliderRecycler, @NonNull View livePulseDot,
    @NonNull NestedScrollView mainContentScroll,
    @NonNull LinearLayout mainStarlineJackpotContainer,
    @NonNull RecyclerView marketResultsRecycler,
    @NonNull RecyclerView marketsRecyclerView, @NonNull FrameLayout menuButton,
    @NonNull LinearLayout menuIconContainer, @NonNull View menuLine1,
    @NonNull View menuLine2, @NonNull View menuLine3, @NonNull NavigationView navView,
    @NonNull ImageView newsControlIcon, @NonNull TextView newsMarqueeText,
    @NonNull CardView refreshButton, @NonNull LinearLayout shimmerLoading,
    @NonNull SwipeRefreshLayout swipeRefresh, @NonNull LinearLayout tabContainer,
    @NonNull TextView tabGaliDisawar, @NonNull TextView tabStarline,
    @NonNull CardView walletAmountCard, @NonNull TextView walletAmountText,
    @NonNull LinearLayout whatsappButton, @NonNull TextView whatsappNumberText,
    @NonNull TextView whatsappOwnerNumberText, @NonNull TextView withdrawalText) {
  this.root = rootView;
}

@NonNull
public DrawerLayout getRoot() {
  return root;
}

/**
 * Satisfies LayoutBinding by delegating to getRoot, so code written against the interface gets the
 * same DrawerLayout as callers of the concrete type.
 */
@NonNull
@Override
public View getRootView() {
  return getRoot();
}

@NonNull
public static HomeBinding inflate(@NonNull LayoutInflater inflater) {
  // With no parent, the root's layout params are not generated from any container, and nothing is
  // attached. The caller must add the returned root to a hierarchy itself.
  return inflate(inflater, null, false);
}

@NonNull
public static HomeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
    boolean attachToParent) {
  // The inflater is always told not to attach, which leaves attaching to the check below. Passing
  // parent still lets the inflater build layout params suited to that parent.
  View root = inflater.inflate(R.layout.activity_home, parent, false);
  // When attachToParent is true, parent must be non-null, because addView is called on it
  // directly. For example, inflate(inflater, container, true) adds the new root to container
  // before bind runs.
  if (attachToParent) {
    parent.addView(root);
  }
  // Binding happens only after any attach. If bind throws for a missing view, the root has already
  // been added to parent.
  return bind(root);
}

/**
 * Returns a binding only if every required view is present. rootView must be a DrawerLayout, since
 * it is cast to one once the earlier lookups succeed.
 */
@NonNull
public static HomeBinding bind(@NonNull View rootView) {
  // Each lookup records its id first so that a missing view can be named in the exception.
  int id;
  // Every failed lookup breaks out of this labelled block, skipping the return and landing on the
  // throw below; the return is reached only when all lookups succeed. Lookups run in a fixed order
  // and the first missing view ends the search. If both app_name_text and btn_deposit were absent,
  // the message would name only app_name_text.
  missingId: {
    id = R.id.app_bar_layout;
    // Each cast assumes the layout declares that id with a compatible type. A view of another
    // class under the same id throws ClassCastException rather than the missing-view exception.
    AppBarLayout appBarLayout = (AppBarLayout) ViewBindings.findChildViewById(rootView, id);
    if (appBarLayout == null) {
      break missingId;
    }

    id = R.id.app_name_text;
    TextView appNameText = (TextView) ViewBindings.findChildViewById(rootView, id);
    if (appNameText == null) {
      break missingId;
    }

    id = R.id.bell_notifications_button;
    ImageView bellNotificationsButton = (ImageView) ViewBindings.findChildViewById(rootView, id);
    if (bellNotificationsButton == null) {
      break missingId;
    }

    id = R.id.bell_notifications_container;
    FrameLayout bellNotificationsContainer = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
    if (bellNotificationsContainer == null) {
      break missingId;
    }

    id = R.id.bottom_navigation;
    // Looked up as a plain View, because it is turned into its own binding below instead of being
    // kept as a widget.
    View bottomNavigation = ViewBindings.findChildViewById(rootView, id);
    if (bottomNavigation == null) {
      break missingId;
    }
    // The nested binding, not the raw view, is what reaches the constructor. This call runs only
    // after the null check above, so it never receives a null view.
    BottomNavBinding binding_bottomNavigation = BottomNavBinding.bind(bottomNavigation);

    id = R.id.btn_deposit;
    LinearLayout btnDeposit = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
    if (btnDeposit == null) {
      break missingId;
    }

    id = R.id.btn_live_chat;
    LinearLayout btnLiveChat = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
    if (btnLiveChat == null) {
      break missingId;
    }

    id = R.id.btn_main_jackpot;
    FrameLayout btnMainJackpot = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
    if (btnMainJackpot == null) {
      break missingId;
    }

    id = R.id.btn_main_starline;
    FrameLayout btnMainStarline = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
    if (btnMainStarline == null) {
      break missingId;
    }

    id = R.id.btn_raw_data;
    LinearLayout btnRawData = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
    if (btnRawData == null) {
      break missingId;
    }

    id = R.id.btn_telegram;
    CardView btnTelegram = (CardView) ViewBindings.findChildViewById(rootView, id);
    if (btnTelegram == null) {
      break missingId;
    }

    id = R.id.btn_whatsapp_contact;
    LinearLayout btnWhatsappContact = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
    if (btnWhatsappContact == null) {
      break missingId;
    }

    id = R.id.btn_whatsapp_owner;
    LinearLayout btnWhatsappOwner = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
    if (btnWhatsappOwner == null) {
      break missingId;
    }

    id = R.id.btn_withdrawal;
    LinearLayout btnWithdrawal = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
    if (btnWithdrawal == null) {
      break missingId;
    }

    id = R.id.dots_indicator;
    LinearLayout dotsIndicator = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
    if (dotsIndicator == null) {
      break missingId;
    }

    // The drawer is the root itself, so no lookup or id update is needed. id still holds the
    // dots_indicator value here, but no break can happen before the next id assignment.
    DrawerLayout drawerLayout = (DrawerLayout) rootView;

    id = R.id.go_to_top_button;
    ImageButton goToTopButton = (ImageButton) ViewBindings.findChildViewById(rootView, id);
    if (goToTopButton == null) {
      break missingId;
    }

    id = R.id.home_bonus_text;
    TextView homeBonusText = (TextView) ViewBindings.findChildViewById(rootView, id);
    if (homeBonusText == null) {
      break missingId;
    }

    id = R.id.image_slider_recycler;
    RecyclerView imageSliderRecycler = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
    if (imageSliderRecycler == null) {
      break missingId;
    }

    id = R.id.live_pulse_dot;
    // Kept as a plain View with no cast, so a widget of any type under this id is accepted; the
    // three menu lines below are handled the same way.
    View livePulseDot = ViewBindings.findChildViewById(rootView, id);
    if (livePulseDot == null) {
      break missingId;
    }

    id = R.id.main_content_scroll;
    NestedScrollView mainContentScroll = (NestedScrollView) ViewBindings.findChildViewById(rootView, id);
    if (mainContentScroll == null) {
      break missingId;
    }

    id = R.id.main_starline_jackpot_container;
    LinearLayout mainStarlineJackpotContainer = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
    if (mainStarlineJackpotContainer == null) {
      break missingId;
    }

    id = R.id.market_results_recycler;
    RecyclerView marketResultsRecycler = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
    if (marketResultsRecycler == null) {
      break missingId;
    }

    id = R.id.markets_recycler_view;
    RecyclerView marketsRecyclerView = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
    if (marketsRecyclerView == null) {
      break missingId;
    }

    id = R.id.menu_button;
    FrameLayout menuButton = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
    if (menuButton == null) {
      break missingId;
    }

    id = R.id.menu_icon_container;
    LinearLayout menuIconContainer = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
    if (menuIconContainer == null) {
      break missingId;
    }

    id = R.id.menu_line_1;
    View menuLine1 = ViewBindings.findChildViewById(rootView, id);
    if (menuLine1 == null) {
      break missingId;
    }

    id = R.id.menu_line_2;
    View menuLine2 = ViewBindings.findChildViewById(rootView, id);
    if (menuLine2 == null) {
      break missingId;
    }

    id = R.id.menu_line_3;
    View menuLine3 = ViewBindings.findChildViewById(rootView, id);
    if (menuLine3 == null) {
      break missingId;
    }

    id = R.id.nav_view;
    NavigationView navView = (NavigationView) ViewBindings.findChildViewById(rootView, id);
    if (navView == null) {
      break missingId;
    }

    id = R.id.news_control_icon;
    ImageView newsControlIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
    if (newsControlIcon == null) {
      break missingId;
    }

    id = R.id.news_marquee_text;
    TextView newsMarqueeText = (TextView) ViewBindings.findChildViewById(rootView, id);
    if (newsMarqueeText == null) {
      break missingId;
    }

    id = R.id.refresh_button;
    CardView refreshButton = (CardView) ViewBindings.findChildViewById(rootView, id);
    if (refreshButton == null) {
      break missingId;
    }

    id = R.id.shimmer_loading;
    LinearLayout shimmerLoading = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
    if (shimmerLoading == null) {
      break missingId;
    }

    id = R.id.swipe_refresh;
    SwipeRefreshLayout swipeRefresh = (SwipeRefreshLayout) ViewBindings.findChildViewById(rootView, id);
    if (swipeRefresh == null) {
      break missingId;
    }

    id = R.id.tab_container;
    LinearLayout tabContainer = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
    if (tabContainer == null) {
      break missingId;
    }

    id = R.id.tab_gali_disawar;
    TextView tabGaliDisawar = (TextView) ViewBindings.findChildViewById(rootView, id);
    if (tabGaliDisawar == null) {
      break missingId;
    }

    id = R.id.tab_starline;
    TextView tabStarline = (TextView) ViewBindings.findChildViewById(rootView, id);
    if (tabStarline == null) {
      break missingId;
    }

    id = R.id.wallet_amount_card;
    CardView walletAmountCard = (CardView) ViewBindings.findChildViewById(rootView, id);
    if (walletAmountCard == null) {
      break missingId;
    }

    id = R.id.wallet_amount_text;
    TextView walletAmountText = (TextView) ViewBindings.findChildViewById(rootView, id);
    if (walletAmountText == null) {
      break missingId;
    }

    id = R.id.whatsapp_button;
    LinearLayout whatsappButton = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
    if (whatsappButton == null) {
      break missingId;
    }

    id = R.id.whatsapp_number_text;
    TextView whatsappNumberText = (TextView) ViewBindings.findChildViewById(rootView, id);
    if (whatsappNumberText == null) {
      break missingId;
    }

    id = R.id.whatsapp_owner_number_text;
    TextView whatsappOwnerNumberText = (TextView) ViewBindings.findChildViewById(rootView, id);
    if (whatsappOwnerNumberText == null) {
      break missingId;
    }

    id = R.id.withdrawal_text;
    TextView withdrawalText = (TextView) ViewBindings.findChildViewById(rootView, id);
    if (withdrawalText == null) {
      break missingId;
    }

    // rootView is cast again for the first argument, so one DrawerLayout fills both the root and
    // the drawerLayout parameters.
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
  // Reached only through a break, so id holds the first id that was not found. getResourceName
  // turns it into a full name of the form package:id/entry; a missing navigation view, for
  // instance, gives a message ending in :id/nav_view.
  String missingId = rootView.getResources().getResourceName(id);
  // Throwing here instead of returning null means callers of bind and inflate never get a partly
  // bound object.
  throw new NullPointerException("Missing required view with ID: ".concat(missingId));
}
}
