/*
 * Drives the VPN main screen. onCreate binds every view from activity_main, wires click, insets
 * and layout listeners, registers the back callback and starts a background coroutine, and
 * onResume re-reads the stored account. Account state comes from the "account" shared preferences
 * (email and token) plus the accountPlan field, and updateMenu turns it into the side menu's
 * email, login/logout and plan lines. updateStats fills in rates, ping and a flag-plus-label
 * location only while VpnState holds VpnConnected. setMenuOpen slides the side panel and fades its
 * scrim, keeping menuState's enabled flag in step.
 */
package com.braratro.vpn;

import android.Manifest;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.braratro.vpn.ui.GlobeBackgroundView;
import com.braratro.vpn.ui.PowerButtonView;

import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

import site.netstack.nexton.R;

import unnamed.AccountPlan;
import unnamed.ActivityContract;
import unnamed.AnimationEndAction;
import unnamed.AppCompatHost;
import unnamed.BackgroundTaskCoroutine;
import unnamed.Checks;
import unnamed.ClickListener;
import unnamed.CoroutineLauncher;
import unnamed.LabelWithColor;
import unnamed.LayoutChangeListener;
import unnamed.LifecycleScopes;
import unnamed.LoginStateCoroutine;
import unnamed.MenuState;
import unnamed.PaddingInsetsListener;
import unnamed.Platform;
import unnamed.ResultLauncher;
import unnamed.SimpleHandler;
import unnamed.StringUtils;
import unnamed.ViewInsets;
import unnamed.VoidAction;
import unnamed.VpnConnected;
import unnamed.VpnPermissionCallback;
import unnamed.VpnState;
import unnamed.VpnStats;

/**
 * Main screen: the power button, connection status, throughput / ping / location
 * panel, and a side menu with account and plan information.
 */
public final class MainActivity extends AppCompatHost {
    public static final int DEFAULT_FLAGS = 0;
    /**
     * View fields stay null until onCreate binds them from activity_main; every later read checks
     * for null and ends in the uninitialized path, so updateMenu, updateStats and setMenuOpen must
     * not run before onCreate.
     */
    public TextView status;
    public ImageView statusIcon;
    public TextView download;
    public TextView upload;
    public TextView ping;
    public TextView location;

    // side menu
    public View menuScrim;
    /**
     * setMenuOpen shifts this panel horizontally by its measured width, so its width decides how
     * far it slides.
     */
    public View menuPanel;
    public TextView menuEmail;
    public TextView menuPlan;
    public Button menuLogin;
    public View menuLogout;

    /**
     * Set to null by refreshAccount when no token is stored; while it is null, updateMenu hides
     * the plan line even for a logged-in user.
     */
    public AccountPlan accountPlan;
    public PowerButtonView power;
    /**
     * Both launchers are registered in the constructor, so they exist before onCreate; the
     * notification one is launched from onCreate on API 33 and above.
     */
    public final ResultLauncher vpnPermissionLauncher;
    public final ResultLauncher notificationPermissionLauncher;
    /**
     * Shared by the back dispatcher (registered in onCreate) and setMenuOpen, which writes its
     * enabled flag on every open or close.
     */
    public final MenuState menuState;

    public MainActivity() {
        ActivityContract vpnContract = new ActivityContract((byte) 2);
        this.vpnPermissionLauncher = registerForResult(new VpnPermissionCallback(this), vpnContract);
        ActivityContract notificationContract = new ActivityContract((byte) 1);
        this.notificationPermissionLauncher = registerForResult(new SimpleHandler((byte) 16), notificationContract);
        this.menuState = new MenuState(this, (byte) 1);
    }

    /**
     * Turns a byte rate into a bit rate text using decimal units; Locale.US keeps the decimal
     * point a dot on any device. A negative input falls through to the bps branch, which is why
     * updateStats filters negative rates before calling it.
     */
    public static String formatRate(long bytesPerSecond) {
        double bits = bytesPerSecond * 8.0d;
        // Example: 250,000 B/s is 2,000,000 bits, giving "2.0 Mbps"; 150 B/s is 1,200 bits, giving
        // "1 Kbps"; 100 B/s is 800 bits, giving "800 bps".
        if (bits >= 1.0E6d) {
            return String.format(Locale.US, "%.1f Mbps", bits / 1.0E6d);
        }

        if (bits >= 1000.0d) {
            return String.format(Locale.US, "%.0f Kbps", bits / 1000.0d);
        }

        return String.format(Locale.US, "%.0f bps", bits);
    }

    /**
     * Runs on every onResume. With no stored token, the menu is refreshed at once with no plan;
     * otherwise the menu refresh is left to the launched coroutine, which gets the token.
     */
    public final void refreshAccount() {
        String token = getSharedPreferences("account", MODE_PRIVATE).getString("token", null);
        if (token == null) {
            this.accountPlan = null;
            updateMenu();
            return;
        }

        // The coroutine is tied to this activity's lifecycle scope and receives the stored token.
        CoroutineLauncher.launch(LifecycleScopes.of(this), null, new LoginStateCoroutine(this, token, null, (byte) 1), 3);
    }

    /**
     * Rebuilds the side menu from shared preferences and accountPlan; it reads the bound menu
     * views, so it must run after onCreate has set them.
     */
    public final void updateMenu() {
        int planVisibility = View.VISIBLE;
        String emailText = getSharedPreferences("account", MODE_PRIVATE).getString("email", null);

        // Logged in needs both email and token; an email left without a token still counts as
        // logged out and shows the not-logged-in text.
        boolean loggedIn = (emailText != null && getSharedPreferences("account", MODE_PRIVATE).getString("token", null) != null);
        TextView textView = this.menuEmail;
        // If the field is unset, the helper is called with its name, and the path never continues,
        // because throw null raises a NullPointerException if the helper returns.
        if (textView == null) {
            Checks.throwUninitialized("menuEmail");
            throw null;
        }
        if (!loggedIn) {
            emailText = getString(R.string.menu_not_logged_in);
        }
        textView.setText(emailText);
        View view = this.menuLogin;
        if (view == null) {
            Checks.throwUninitialized("menuLogin");
            throw null;
        }
        // Login and logout are shown for opposite states.
        view.setVisibility(loggedIn ? View.GONE : View.VISIBLE);

        View view2 = this.menuLogout;
        if (view2 == null) {
            Checks.throwUninitialized("menuLogout");
            throw null;
        }
        view2.setVisibility(loggedIn ? View.VISIBLE : View.GONE);

        AccountPlan plan = this.accountPlan;
        View view3 = this.menuPlan;
        if (view3 == null) {
            Checks.throwUninitialized("menuPlan");
            throw null;
        }

        // The plan line is shown only when both conditions hold; otherwise it is hidden and its
        // old text and colour are left untouched.
        if (!loggedIn || plan == null) {
            planVisibility = View.GONE;
        }

        view3.setVisibility(planVisibility);
        if (loggedIn && plan != null) {
            long remainingSeconds = plan.remainingSeconds;
            long remainingBytes = plan.remainingBytes;
            String trialState = plan.trialState;
            String planType = plan.planType;
            int labelColor = getColor(R.color.stat_label);

            LabelWithColor labelWithColor;
            // paid shows the expiry date; trial splits on trialState; any other plan type gets an
            // amber-coloured warning line instead of the stat_label colour.
            if (planType.equals("paid")) {
                // expiresAt is in epoch seconds; Date needs milliseconds. The date is in the
                // device locale.
                String format = DateFormat.getDateInstance(DateFormat.MEDIUM).format(new Date(plan.expiresAt * 1000L));
                labelWithColor = new LabelWithColor(getString(R.string.plan_active, format), labelColor);
            } else if (planType.equals("trial") && trialState.equals("none")) {
                // Decimal megabytes rounded to whole numbers, so 2,400,000 remaining bytes shows
                // as "2 MB".
                String trialData = String.format(Locale.US, "%.0f MB", remainingBytes / 1.0E6d);
                // remaining seconds rounded up to whole minutes
                String label = getString(R.string.plan_trial_unused, trialData, (int) ((remainingSeconds + 59L) / 60L));
                labelWithColor = new LabelWithColor(label, labelColor);
            } else if (planType.equals("trial")) {
                String trialData = String.format(Locale.US, "%.0f MB", remainingBytes / 1.0E6d);
                // Example: 61 remaining seconds gives (61 + 59) / 60 = 2 minutes, exactly 60 gives
                // 1, and 0 gives 0.
                String label = getString(R.string.plan_trial_left, trialData, (int) ((remainingSeconds + 59L) / 60L));
                labelWithColor = new LabelWithColor(label, labelColor);
            } else {
                // For non-paid, non-trial plans, trialState "used" picks the used-trial text and
                // every other value picks the no-plan text.
                if (trialState.equals("used")) {
                    labelWithColor = new LabelWithColor(getString(R.string.plan_trial_used), 0xFFFFB547);
                } else {
                    labelWithColor = new LabelWithColor(getString(R.string.plan_none), 0xFFFFB547);
                }
            }

            // LabelWithColor carries the text in first and the colour in second; the colour is
            // unboxed through Number.
            String planText = (String) labelWithColor.first;
            int colorInt = ((Number) labelWithColor.second).intValue();
            TextView textView2 = this.menuPlan;
            if (textView2 == null) {
                Checks.throwUninitialized("menuPlan");
                throw null;
            }

            textView2.setText(planText);
            TextView textView3 = this.menuPlan;
            if (textView3 == null) {
                Checks.throwUninitialized("menuPlan");
                throw null;
            }

            textView3.setTextColor(colorInt);
        }
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        Platform.setupWindow(getWindow());
        setContentView(R.layout.activity_main);
        View content = findViewById(R.id.content);

        // The layout's own left padding is read once here and handed to the insets listener.
        int padding = content.getPaddingLeft();
        ViewInsets.setListener(content, new PaddingInsetsListener(padding));

        View power = findViewById(R.id.power);
        // getClass() throws NullPointerException when findViewById returns null, so a missing id
        // fails at once rather than later in a cast or listener. The same check guards each view
        // below.
        power.getClass();
        this.power = (PowerButtonView) power;

        View status = findViewById(R.id.status);
        status.getClass();
        this.status = (TextView) status;

        View statusIcon = findViewById(R.id.statusIcon);
        statusIcon.getClass();
        this.statusIcon = (ImageView) statusIcon;

        View download = findViewById(R.id.download);
        download.getClass();
        this.download = (TextView) download;

        View upload = findViewById(R.id.upload);
        upload.getClass();
        this.upload = (TextView) upload;

        View ping = findViewById(R.id.ping);
        ping.getClass();
        this.ping = (TextView) ping;

        View location = findViewById(R.id.location);
        location.getClass();
        this.location = (TextView) location;

        View menuScrim = findViewById(R.id.menuScrim);
        menuScrim.getClass();
        this.menuScrim = menuScrim;

        View menuPanel = findViewById(R.id.menuPanel);
        menuPanel.getClass();
        this.menuPanel = menuPanel;

        View menuEmail = findViewById(R.id.menuEmail);
        menuEmail.getClass();
        this.menuEmail = (TextView) menuEmail;

        View menuPlan = findViewById(R.id.menuPlan);
        menuPlan.getClass();
        this.menuPlan = (TextView) menuPlan;

        View menuLogin = findViewById(R.id.menuLogin);
        menuLogin.getClass();
        this.menuLogin = (Button) menuLogin;

        View menuLogout = findViewById(R.id.menuLogout);
        menuLogout.getClass();
        this.menuLogout = menuLogout;

        ((TextView) findViewById(R.id.menuVersion)).setText(getString(R.string.menu_version, "1.2.0"));

        // All views are bound by this point, so the listeners below and the updateMenu call can
        // read them.
        View panel = this.menuPanel;
        if (panel == null) {
            Checks.throwUninitialized("menuPanel");
            throw null;
        }

        ViewInsets.setListener(panel, new SimpleHandler((byte) 17));
        // Each ClickListener gets this activity and its own byte tag, one per control: menu
        // button, scrim, login, contact, logout and power.
        findViewById(R.id.menuButton).setOnClickListener(new ClickListener(this, (byte) 4));

        View scrim = this.menuScrim;
        if (scrim == null) {
            Checks.throwUninitialized("menuScrim");
            throw null;
        }

        scrim.setOnClickListener(new ClickListener(this, (byte) 5));

        View login = this.menuLogin;
        if (login == null) {
            Checks.throwUninitialized("menuLogin");
            throw null;
        }

        login.setOnClickListener(new ClickListener(this, (byte) 0));

        findViewById(R.id.menuContact).setOnClickListener(new ClickListener(this, (byte) 1));

        View logout = this.menuLogout;
        if (logout == null) {
            Checks.throwUninitialized("menuLogout");
            throw null;
        }

        logout.setOnClickListener(new ClickListener(this, (byte) 2));

        // The callback is bound to this activity's lifecycle; setMenuOpen later toggles its
        // enabled flag.
        backDispatcher.addCallback(this, this.menuState);
        // Fills the menu once from stored preferences; accountPlan is still null here, so the plan
        // line starts hidden.
        updateMenu();

        GlobeBackgroundView globeBackgroundView = findViewById(R.id.background);

        View powerButton = this.power;
        if (powerButton == null) {
            Checks.throwUninitialized("power");
            throw null;
        }

        // Layout changes of the power button are passed to the globe background view.
        powerButton.addOnLayoutChangeListener(new LayoutChangeListener(globeBackgroundView));
        // POST_NOTIFICATIONS is a runtime permission only from API 33 (TIRAMISU), so older
        // versions skip the request.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            this.notificationPermissionLauncher.launch(Manifest.permission.POST_NOTIFICATIONS);
        }

        View powerButton2 = this.power;
        if (powerButton2 == null) {
            Checks.throwUninitialized("power");
            throw null;
        }

        powerButton2.setOnClickListener(new ClickListener(this, (byte) 3));

        // A second coroutine, also tied to this activity's lifecycle scope.
        CoroutineLauncher.launch(LifecycleScopes.of(this), null, new BackgroundTaskCoroutine(this, null, (byte) 2), 3);
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Reloads the account on each return to the screen, so changes made elsewhere show up in
        // the menu.
        refreshAccount();
    }

    /**
     * Every field falls back to a placeholder unless VpnState currently holds VpnConnected, so
     * stale stats never show while disconnected.
     */
    public final void updateStats(VpnStats speedStats) {
        boolean connected = Checks.areEqual(VpnState.state.getValue(), VpnConnected.INSTANCE);

        String text;
        TextView downloadView = this.download;
        if (downloadView == null) {
            Checks.throwUninitialized("download");
            throw null;
        }

        // A negative rate means no reading and shows the dash; zero is still formatted and shows
        // "0 bps".
        if (!connected || speedStats.downloadRate < 0L) {
            text = getString(R.string.dash);
        } else {
            text = formatRate(speedStats.downloadRate);
        }

        downloadView.setText(text);
        TextView uploadView = this.upload;
        if (uploadView == null) {
            Checks.throwUninitialized("upload");
            throw null;
        }

        if (!connected || speedStats.uploadRate < 0L) {
            text = getString(R.string.dash);
        } else {
            text = formatRate(speedStats.uploadRate);
        }

        uploadView.setText(text);
        TextView pingView = this.ping;
        if (pingView == null) {
            Checks.throwUninitialized("ping");
            throw null;
        }
        // Unlike the rates, ping uses a dash for zero as well, so only positive milliseconds are
        // shown.
        if (!connected || speedStats.pingMs <= 0L) {
            text = getString(R.string.dash);
        }
        else {
            text = speedStats.pingMs + " ms";
        }

        pingView.setText(text);
        TextView locationView = this.location;
        if (locationView == null) {
            Checks.throwUninitialized("location");
            throw null;
        }
        // Disconnected clears the location entirely; connected without a country code shows the
        // locating text.
        if (!connected) {
            text = "";
        }
        else {
            String countryCode = speedStats.countryCode;

            if (countryCode == null) {
                text = getString(R.string.locating);
            }
            else {
                // Root locale keeps the uppercase mapping free of language-specific case rules.
                String uppercase = countryCode.toUpperCase(Locale.ROOT);
                StringBuilder builder = new StringBuilder();
                int length = uppercase.length();
                for (int i = 0; i < length; i++) {
                    char charAt = uppercase.charAt(i);
                    // '[' is the character right after 'Z', so only ASCII A to Z pass; for example
                    // "gb-x" becomes "GBX" before StringUtils.take is applied with 2.
                    if ('A' <= charAt && charAt < '[') {
                        builder.append(charAt);
                    }
                }
                String letters = StringUtils.take(builder.toString(), 2);
                // map each letter A-Z to its regional indicator symbol to form a flag emoji
                ArrayList<String> flagParts = new ArrayList<>(letters.length());
                for (int i = 0; i < letters.length(); i++) {
                    // Each letter is shifted into the regional indicator range: 'A' (65) plus
                    // 127397 is 127462. These code points lie outside the basic plane, so toChars
                    // returns a surrogate pair.
                    char[] cs = Character.toChars(letters.charAt(i) + 127397);
                    flagParts.add(new String(cs));
                }
                // The result is the flag, two spaces, then the label.
                text = String.join("", flagParts) + "  " + speedStats.locationLabel;
            }
        }

        locationView.setText(text);
    }

    /**
     * Shows or hides the side menu with an animation and keeps the back callback's enabled flag
     * equal to open.
     */
    public final void setMenuOpen(boolean open) {
        MenuState state = this.menuState;
        // The enabled flag is set first and its change listener, if one is set, runs before any
        // view changes.
        state.enabled = open;
        VoidAction onEnabledChanged = state.onEnabledChanged;
        if (onEnabledChanged != null) {
            onEnabledChanged.invoke();
        }

        View panel = this.menuPanel;
        if (panel == null) {
            Checks.throwUninitialized("menuPanel");
            throw null;
        }

        int width = panel.getWidth();

        // Before the panel is measured its width is 0, so a 300 dp fallback is used; at density
        // 2.0 that is 600 px.
        int offset = width > 0 ? width : (int) (300.0f * getResources().getDisplayMetrics().density);

        if (open) {
            // Refreshes the text before the panel becomes visible, so the menu never opens with
            // stale account data.
            updateMenu();

            View scrim = this.menuScrim;
            if (scrim == null) {
                Checks.throwUninitialized("menuScrim");
                throw null;
            }

            scrim.setVisibility(View.VISIBLE);
            View panel2 = this.menuPanel;
            if (panel2 == null) {
                Checks.throwUninitialized("menuPanel");
                throw null;
            }

            panel2.setVisibility(View.VISIBLE);
            View panel3 = this.menuPanel;
            if (panel3 == null) {
                Checks.throwUninitialized("menuPanel");
                throw null;
            }

            // The panel jumps to the offset first, then animates back to 0, so it always slides in
            // from the same side.
            panel3.setTranslationX(offset);
            View scrim2 = this.menuScrim;
            if (scrim2 == null) {
                Checks.throwUninitialized("menuScrim");
                throw null;
            }

            // The scrim fades in over 200 ms while the panel slides in over 220 ms.
            scrim2.animate().alpha(1.0f).setDuration(200L).start();

            View panel4 = this.menuPanel;
            if (panel4 == null) {
                Checks.throwUninitialized("menuPanel");
                throw null;
            }

            panel4.animate().translationX(0.0f).setDuration(220L).start();
            return;
        }

        View scrim3 = this.menuScrim;
        if (scrim3 == null) {
            Checks.throwUninitialized("menuScrim");
            throw null;
        }

        // On close the scrim fades out over 180 ms and the panel slides out over 200 ms; each
        // animation gets its own end action, tagged 0 and 1.
        scrim3.animate().alpha(0.0f).setDuration(180L).withEndAction(new AnimationEndAction(this, (byte) 0)).start();

        View panel5 = this.menuPanel;
        if (panel5 == null) {
            Checks.throwUninitialized("menuPanel");
            throw null;
        }

        panel5.animate().translationX(offset).setDuration(200L).withEndAction(new AnimationEndAction(this, (byte) 1)).start();
    }
}
